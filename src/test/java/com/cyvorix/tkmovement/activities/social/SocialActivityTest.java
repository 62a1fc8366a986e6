/*
 * Tests the social home screen, built fresh by home() for each case: the notification badge and
 * sign-in to the social server at start, the bottom tabs with the title each sets, the drawer's
 * items and logout, and the two header buttons. Inputs are the preferences and backend data that
 * SocialTestBase prepares, plus any extra preferences a test writes before calling home(), because
 * the screen reads them when it starts.
 */
package com.cyvorix.tkmovement.activities.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.activities.account.AccountActivity;
import com.cyvorix.tkmovement.activities.auth.LoginActivity;
import com.cyvorix.tkmovement.activities.chats.ChatActivity;
import com.cyvorix.tkmovement.activities.news.NewsActivity;
import com.cyvorix.tkmovement.backend.AccountEndpoints;
import com.cyvorix.tkmovement.fragments.SocialCommunityFragment;
import com.cyvorix.tkmovement.fragments.SocialHomeFragment;
import com.cyvorix.tkmovement.fragments.SocialProfileFragment;
import com.cyvorix.tkmovement.fragments.SocialSearchFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialActivityTest extends SocialTestBase {

    /**
     * setup() runs create, start and resume, so the screen has finished its start-up work before a
     * test touches it.
     */
    private SocialActivity home() {
        return Robolectric.buildActivity(SocialActivity.class).setup().get();
    }

    @Test
    public void homeShowsTheBadgeSignsInToTheSocialServerAndUpdatesTheProfile() throws Exception {
        // Written before home() so the screen finds the image when it starts; the last await
        // expects it to be copied to the member's backend account.
        prefs.edit().putString("image", "https://example.org/amani.png").commit();
        post(myToken, me, "like me");
        // The second member likes the signed-in member's only post, giving the signed-in member an
        // unread notification and therefore the new-notification badge.
        api.socialLikeCreate(bibiToken, "post", social.posts.keySet().iterator().next(), bibi).execute();
        SocialActivity home = home();
        ImageView badge = home.findViewById(R.id.image_view_notification);
        await(() -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.ic_notifications_new);
        // The social token the backend holds for the member must also be saved in the preferences
        // under social_token, which shows the screen fetched and kept it.
        await(() -> social.socialTokens.get(me) != null && social.socialTokens.get(me).equals(prefs.getString("social_token", "")));
        // The social server's sessions must hold the member's id once the screen has signed the
        // social SDK in; the display name sent with that sign-in is checked next.
        await(() -> socialServer.getSessions().containsValue(me));
        assertEquals("amani", socialServer.getUsers().get(me).get("displayName").getAsString());
        await(() -> "https://example.org/amani.png".equals(backend.endpoints(AccountEndpoints.class).accounts.get("0712345678").image));
    }

    @Test
    public void eachTabShowsItsFragmentAndTitle() {
        SocialActivity home = home();
        // The three arrays are read in step by index; home is last, so the loop also checks
        // returning to it after the other tabs.
        int[] tabs = {R.id.relative_layout_community, R.id.relative_layout_followers, R.id.relative_layout_profile, R.id.relative_layout_home};
        Class<?>[] shown = {SocialCommunityFragment.class, SocialSearchFragment.class, SocialProfileFragment.class, SocialHomeFragment.class};
        int[] titles = {R.string.community, R.string.search, R.string.profile, R.string.feeds};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            // Tab clicks commit fragment changes asynchronously; running them first lets
            // findFragmentById see the new fragment.
            home.getSupportFragmentManager().executePendingTransactions();
            assertTrue(shown[i].isInstance(home.getSupportFragmentManager().findFragmentById(R.id.frameLayout)));
            assertEquals(home.getString(titles[i]), ((TextView) home.findViewById(R.id.txtTitle)).getText().toString());
        }
    }

    @Test
    public void drawerFollowsMembershipOpensScreensAndLogsOut() {
        // With both flags true, the join and donation items are expected to be hidden and the
        // register item shown.
        prefs.edit().putBoolean("movement_member", true).putBoolean("tk_ambassador", true).commit();
        SocialActivity home = home();
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        assertFalse(menu.findItem(R.id.menu_join_tk_movement).isVisible());
        assertTrue(menu.findItem(R.id.menu_register_tk_member).isVisible());
        assertFalse(menu.findItem(R.id.menu_donation).isVisible());
        int[] items = {R.id.menu_message, R.id.menu_news, R.id.menu_account};
        Class<?>[] screens = {ChatActivity.class, NewsActivity.class, AccountActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the item as a tap would; getNextStartedActivity
            // consumes each intent, so each check sees only the screen started by its own item.
            menu.performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        menu.performIdentifierAction(R.id.menu_logout, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The defaults differ from the expected values, so these checks pass only if logout
        // actually wrote logged_in as false and an empty access token.
        assertFalse(prefs.getBoolean("logged_in", true));
        assertEquals("", prefs.getString("access_token", null));
        // Logout also finishes the home screen after starting the login screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void headerOpensNewPostAndNotifications() {
        SocialActivity home = home();
        home.findViewById(R.id.image_view_new_post).performClick();
        assertEquals(SocialPostCreateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.image_view_notification).performClick();
        assertEquals(SocialNotificationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
