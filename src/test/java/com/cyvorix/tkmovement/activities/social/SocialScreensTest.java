/*
 * Robolectric tests for the social screens: feed, posts, comments, notifications, people search,
 * profiles, communities and chat. Data is seeded through api calls and post from SocialTestBase,
 * using tokens and ids for the signed-in user (me) and a second user (bibi). Results are checked
 * in the social backend's posts, notes, communities and follow records. Fragments are shown inside
 * FeedHostActivity through show, and screens that need an id are opened through open with one
 * string extra. Lists are read through count and row, and row lays the RecyclerView out so its
 * view holders exist before a row is clicked.
 */
package com.cyvorix.tkmovement.activities.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.backend.SocialEndpoints;
import com.cyvorix.tkmovement.fragments.SocialCommunityFragment;
import com.cyvorix.tkmovement.fragments.SocialHomeFragment;
import com.cyvorix.tkmovement.fragments.SocialProfileFragment;
import com.cyvorix.tkmovement.fragments.SocialSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class SocialScreensTest extends SocialTestBase {

    /** The row view at position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        // Measures the list at a fixed width of 1080 pixels with unbounded height, then lays it
        // out to that measured height, at least 1 pixel. This lets view holders be bound, so
        // findViewHolderForAdapterPosition can return the row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns -1 while no adapter is set. A test can then tell a list that was never filled apart
     * from an empty result, which gives 0.
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Adds the fragment to the content frame of a fully set-up host with commitNow, so its views
     * are in place when show returns.
     */
    private FeedHostActivity show(Fragment fragment) {
        FeedHostActivity host = Robolectric.buildActivity(FeedHostActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /**
     * The intent carries a single string extra, such as post_id or user_id, set before the
     * activity runs setup.
     */
    private <T extends Activity> T open(Class<T> screen, String extra, String value) {
        Intent intent = new Intent().putExtra(extra, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void feedPagesLikesAndDeletes() throws Exception {
        // Following bibi first puts bibi's posts in my home feed. Eleven of bibi's posts plus one
        // of mine make 12 in all.
        api.socialFollowUser(myToken, me, "user", bibi).execute();
        for (int i = 0; i < 11; i++) post(bibiToken, bibi, "bibi " + i);
        post(myToken, me, "mine");
        FeedHostActivity host = show(new SocialHomeFragment());
        RecyclerView feed = host.findViewById(R.id.recycler_view_feed);
        // The feed shows 10 posts at first, and clicking more loads the remaining 2.
        await(() -> count(feed) == 10);
        host.findViewById(R.id.text_view_more).performClick();
        await(() -> count(feed) == 12);

        // Row 1 is expected to be the post "bibi 10" found below. The like is confirmed both in
        // the backend's likes set and in the row's count text.
        row(feed, 1).findViewById(R.id.text_view_like).performClick();
        SocialEndpoints.Post liked = social.posts.values().stream().filter(p -> p.text.equals("bibi 10")).findFirst().get();
        await(() -> liked.likes.contains(me) && ((android.widget.TextView) row(feed, 1).findViewById(R.id.text_view_like)).getText().toString().equals("1"));
        // Rebinding row 1 from the adapter checks that the count still reads 1 when drawn from the
        // list's data.
        feed.getAdapter().notifyItemChanged(1);
        assertEquals("1", ((android.widget.TextView) row(feed, 1).findViewById(R.id.text_view_like)).getText().toString());

        // Deleting row 0 through its popup must drop one post from both the list and the backend,
        // from 12 to 11. The popup's click listener is called with the menu_delete item, as a tap
        // on that entry would.
        row(feed, 0).findViewById(R.id.image_view_more).performClick();
        ShadowPopupMenu menu = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        menu.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.menu_delete));
        await(() -> count(feed) == 11 && social.posts.size() == 11);

        // Tapping the communities label must switch the host's tab field to 1.
        host.findViewById(R.id.text_view_communities).performClick();
        assertEquals(1, host.tab);
    }

    @Test
    public void createTextPost() throws Exception {
        SocialPostCreateActivity screen = Robolectric.buildActivity(SocialPostCreateActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_text_content)).setText("Habari za leo");
        screen.findViewById(R.id.button_submit).performClick();
        // The post must be stored under the signed-in user's id, not just with the right text.
        await(() -> social.posts.values().stream().anyMatch(p -> p.text.equals("Habari za leo") && p.userId.equals(me)));
    }

    @Test
    public void editPost() throws Exception {
        post(myToken, me, "old text");
        // The backend holds a single post here, so the first key is its id.
        String id = social.posts.keySet().iterator().next();
        SocialPostEditActivity screen = open(SocialPostEditActivity.class, "post_id", id);
        EditText text = screen.findViewById(R.id.edit_text_content);
        // The field must first show the stored text, which proves the screen loaded the post
        // before it is edited.
        await(() -> text.getText().toString().equals("old text"));
        text.setText("new text");
        screen.findViewById(R.id.button_submit).performClick();
        await(() -> social.posts.get(id).text.equals("new text"));
    }

    @Test
    public void commentsListAndAdd() throws Exception {
        post(bibiToken, bibi, "a post");
        String id = social.posts.keySet().iterator().next();
        // One comment is seeded so the list starts at 1. Sending from the screen must raise both
        // the backend and the list to 2.
        api.socialCommentCreate(bibiToken, bibi, "user", id, "first").execute();
        SocialPostCommentActivity screen = open(SocialPostCommentActivity.class, "post_id", id);
        RecyclerView comments = screen.findViewById(R.id.recycler_view_comments);
        await(() -> count(comments) == 1);
        ((EditText) screen.findViewById(R.id.edit_text_comment)).setText("second");
        screen.findViewById(R.id.image_view_send).performClick();
        await(() -> social.posts.get(id).comments.size() == 2 && count(comments) == 2);
        // Clicking like on a comment row must start an activity that carries the same post_id.
        row(comments, 0).findViewById(R.id.text_view_like).performClick();
        assertEquals(id, shadowOf(screen).getNextStartedActivity().getStringExtra("post_id"));
    }

    @Test
    public void notificationMarksReadAndOpensThePost() throws Exception {
        post(myToken, me, "like me");
        String id = social.posts.keySet().iterator().next();
        // bibi liking my post produces the single notification listed below.
        api.socialLikeCreate(bibiToken, "post", id, bibi).execute();
        SocialNotificationActivity screen = Robolectric.buildActivity(SocialNotificationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        await(() -> count(list) == 1);
        row(list, 0).findViewById(R.id.linear_layout).performClick();
        // Once the click has started an activity, the notification must be marked read. The
        // started screen must be the comment screen for the liked post.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(social.notes.get(0).read);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SocialPostCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("post_id"));
    }

    @Test
    public void searchPeopleOpensTheProfile() throws Exception {
        // A join time with whole seconds only is stored for bibi; the person must still be found
        // and opened.
        social.joinedAt.put(bibi, "2023-05-01T10:00:00Z");
        FeedHostActivity host = show(new SocialSearchFragment());
        ((EditText) host.findViewById(R.id.edit_text_search)).setText("b");
        RecyclerView people = host.findViewById(R.id.recycler_view_people);
        // Right after the one-letter query the people list has no adapter, so count reads -1.
        // After two letters, one person is found.
        assertEquals(-1, count(people));
        ((EditText) host.findViewById(R.id.edit_text_search)).setText("bi");
        await(() -> count(people) == 1);
        row(people, 0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SocialProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(bibi, next.getStringExtra("user_id"));
    }

    @Test
    public void otherProfileFollowsAndUnfollows() throws Exception {
        post(bibiToken, bibi, "hello");
        SocialProfileActivity screen = open(SocialProfileActivity.class, "user_id", bibi);
        RecyclerView posts = screen.findViewById(R.id.recycler_view);
        android.widget.TextView followers = screen.findViewById(R.id.text_view_followers_count);
        android.widget.TextView follow = screen.findViewById(R.id.text_view_follow);
        // The screen must show the posts, a follower count of 0 and a non-empty follow label
        // before the first click.
        await(() -> count(posts) == 1 && followers.getText().toString().equals("0")
                && follow.getText().length() > 0);
        follow.performClick();
        // The first click follows and relabels the button Unfollow; the second click removes the
        // follow on the backend.
        await(() -> social.followed(me).contains(bibi) && follow.getText().toString().equals("Unfollow"));
        follow.performClick();
        await(() -> !social.followed(me).contains(bibi));
    }

    @Test
    public void profileOpensWithAJoinDateWithoutMilliseconds() throws Exception {
        // The stored join time has no fractional seconds. The test passes once the username shows,
        // so the profile must load with this format.
        social.joinedAt.put(bibi, "2023-05-01T10:00:00Z");
        SocialProfileActivity screen = open(SocialProfileActivity.class, "user_id", bibi);
        await(() -> ((android.widget.TextView) screen.findViewById(R.id.text_view_username)).getText().toString().equals("bibi"));
    }

    @Test
    public void communityTabListsSearchesAndJoins() throws Exception {
        api.socialCommunityCreate(bibiToken, bibi, "user", "Wakulima", "Farmers", "").execute();
        api.socialCommunityCreate(myToken, me, "user", "Vijana", "Youth", "").execute();
        FeedHostActivity host = show(new SocialCommunityFragment());
        RecyclerView mine = host.findViewById(R.id.recycler_view_my_community);
        RecyclerView recommended = host.findViewById(R.id.recycler_view_community);
        await(() -> count(mine) == 1 && count(recommended) == 1);
        ((EditText) host.findViewById(R.id.edit_text_search)).setText("waku");
        RecyclerView found = host.findViewById(R.id.recycler_view_search);
        await(() -> count(found) == 1);
        row(found, 0).findViewById(R.id.text_view_join).performClick();
        await(() -> social.communities.values().stream().allMatch(c -> c.members.containsKey(me)));
        host.findViewById(R.id.fab_create_community).performClick();
        // The create button must start SocialCommunityCreateActivity.
        assertEquals(SocialCommunityCreateActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void communityProfileMembersLeaveAndAdminEdit() throws Exception {
        api.socialCommunityCreate(bibiToken, bibi, "user", "Wakulima", "Farmers", "").execute();
        String id = social.communities.keySet().iterator().next();
        // With bibi as creator and me joined, the members list holds 2, and the search "bib"
        // narrows it to 1.
        api.socialCommunityJoin(myToken, me, "user", id).execute();
        api.socialPostCreate(bibiToken, bibi, id, "user", "community", "karibu").execute();
        SocialCommunityProfileActivity screen = open(SocialCommunityProfileActivity.class, "community_id", id);
        RecyclerView posts = screen.findViewById(R.id.recycler_view);
        RecyclerView members = screen.findViewById(R.id.recycler_view_members);
        await(() -> count(posts) == 1 && count(members) == 2);
        ((EditText) screen.findViewById(R.id.edit_text_search)).setText("bib");
        await(() -> count(members) == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.text_view_edit).getVisibility());
        screen.findViewById(R.id.text_view_leave).performClick();
        await(() -> !social.communities.get(id).members.containsKey(me));

        // Storing bibi's user id and bibiToken without its first seven characters as the access
        // token makes the next screen act for the creator. The creator sees edit and not leave.
        prefs.edit().putString("access_token", bibiToken.substring(7)).putString("user_id", bibi).commit();
        SocialCommunityProfileActivity admin = open(SocialCommunityProfileActivity.class, "community_id", id);
        await(() -> admin.findViewById(R.id.text_view_edit).getVisibility() == View.VISIBLE);
        assertFalse(admin.findViewById(R.id.text_view_leave).getVisibility() == View.VISIBLE);
    }
    @Test
    public void myProfileCountsPostsAndNewAvatar() throws Exception {
        // This is the only test here that signs in to the social SDK before showing the screen.
        signInToSocialSdk();
        post(myToken, me, "one");
        api.socialFollowUser(bibiToken, bibi, "user", me).execute();
        SocialProfileFragment profile = new SocialProfileFragment();
        FeedHostActivity host = show(profile);
        RecyclerView posts = host.findViewById(R.id.recycler_view);
        android.widget.TextView followers = host.findViewById(R.id.text_view_followers_count);
        android.widget.TextView name = host.findViewById(R.id.text_view_username);
        await(() -> count(posts) == 1 && followers.getText().toString().equals("1") && name.getText().toString().equals("amani"));

        // onActivityResult is called directly with request code 1 and a picked picture, as if the
        // picker had returned. The new image URL must land in the image preference, contain
        // /profile/ followed by my id, and equal the image on the signed-in account record.
        profile.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picture("content://media/picked/1")));
        await(() -> prefs.getString("image", "").contains("/profile/" + me));
        assertEquals(prefs.getString("image", ""), backend.endpoints(com.cyvorix.tkmovement.backend.AccountEndpoints.class)
                .accounts.get("0712345678").image);
    }

    @Test
    public void chatFromAProfileCreatesTheChannelOnceThenFindsIt() throws Exception {
        SocialProfileActivity screen = open(SocialProfileActivity.class, "user_id", bibi);
        screen.findViewById(R.id.text_view_chat).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        String cid = shadowOf(screen).getNextStartedActivity().getStringExtra("cid");
        // The chat id must begin with "messaging:". A second click must return the same id, so the
        // channel is created once and then found.
        assertTrue(cid != null && cid.startsWith("messaging:"));
        screen.findViewById(R.id.text_view_chat).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(cid, shadowOf(screen).getNextStartedActivity().getStringExtra("cid"));
    }

    @Test
    public void createThenEditACommunity() throws Exception {
        SocialCommunityCreateActivity create = Robolectric.buildActivity(SocialCommunityCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.edit_text_name)).setText("Walimu");
        ((EditText) create.findViewById(R.id.edit_text_description)).setText("Teachers");
        create.findViewById(R.id.button_submit).performClick();
        // Creating a community must also make its creator a member.
        await(() -> social.communities.size() == 1);
        String id = social.communities.keySet().iterator().next();
        assertTrue(social.communities.get(id).members.containsKey(me));

        SocialCommunityEditActivity edit = open(SocialCommunityEditActivity.class, "community_id", id);
        EditText name = edit.findViewById(R.id.edit_text_name);
        // The edit screen must first show the stored name before the name is changed and
        // submitted.
        await(() -> name.getText().toString().equals("Walimu"));
        name.setText("Walimu wa Dodoma");
        edit.findViewById(R.id.button_submit).performClick();
        await(() -> social.communities.get(id).name.equals("Walimu wa Dodoma"));
    }
}
