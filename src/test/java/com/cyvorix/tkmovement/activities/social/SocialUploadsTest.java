/*
 * Drives the social post, comment and community-edit screens by feeding picked files straight into
 * onActivityResult, as a picker result would arrive, and then checks what the social server
 * recorded. Each test signs in, builds its screen with Robolectric and waits for the screen's file
 * ids to fill as uploads finish. It then submits and compares the stored post, comment or
 * community with those ids. Request codes 1, 2 and 3 go with image, video and document picks here.
 * A stored file entry is a string pair whose first item is the type and whose second is the file
 * id the server holds.
 */
package com.cyvorix.tkmovement.activities.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.backend.SocialEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The social screens' jobs that upload files through the social SDK to its server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialUploadsTest extends SocialTestBase {

    /**
     * The result intent carries nothing but the picked URI as its data.
     */
    private static Intent pick(android.net.Uri uri) {
        return new Intent().setData(uri);
    }

    /** The distinct types of the attachments a post or comment screen shows. */
    private static java.util.Set<String> shownTypes(Activity screen) throws Exception {
        // A renamed or missing field makes getDeclaredField throw NoSuchFieldException, which
        // fails the calling test.
        java.lang.reflect.Field field = screen.getClass().getDeclaredField("postAttachments");
        field.setAccessible(true);
        java.util.Set<String> types = new java.util.HashSet<>();
        // A set keeps only distinct types, so an image, a video and a PDF count 3, while two
        // pictures would count 1.
        for (Object attachment : (java.util.List<?>) field.get(screen)) types.add(((com.cyvorix.tkmovement.model.PostAttachment) attachment).getFileType());
        return types;
    }

    @Test
    public void createPostWithImageVideoAndFile() throws Exception {
        signInToSocialSdk();
        SocialPostCreateActivity screen = Robolectric.buildActivity(SocialPostCreateActivity.class).setup().get();
        screen.onActivityResult(1, Activity.RESULT_OK, pick(picked("photo.png", "image/png", new byte[] {1, 2, 3})));
        screen.onActivityResult(2, Activity.RESULT_OK, pick(picked("clip.mp4", "video/mp4", new byte[] {4, 5})));
        screen.onActivityResult(3, Activity.RESULT_OK, pick(picked("paper.pdf", "application/pdf", new byte[] {6})));
        // Waits until all three uploads have produced ids, because the screen refuses a submit
        // while an upload is still running, as the last test shows.
        await(() -> screen.getFileIds().size() == 3);
        assertEquals(3, shownTypes(screen).size());
        ((EditText) screen.findViewById(R.id.edit_text_content)).setText("Picha, video na faili");
        screen.findViewById(R.id.button_submit).performClick();
        await(() -> social.posts.size() == 1);
        SocialEndpoints.Post post = social.posts.values().iterator().next();
        assertEquals(3, post.files.size());
        // Every id the post carries must name a file the server really holds.
        for (String[] file : post.files) assertTrue(socialServer.getFiles().containsKey(file[1]));
    }

    @Test
    public void postWithOneOfTwoPicturesRemovedCarriesTheOther() throws Exception {
        signInToSocialSdk();
        SocialPostCreateActivity screen = Robolectric.buildActivity(SocialPostCreateActivity.class).setup().get();
        screen.onActivityResult(1, Activity.RESULT_OK, pick(picked("one.png", "image/png", new byte[] {1})));
        screen.onActivityResult(1, Activity.RESULT_OK, pick(picked("two.png", "image/png", new byte[] {2})));
        await(() -> screen.getFileIds().size() == 2);
        // Index 1 is the second picture, the one that survives when row 0 is removed.
        String kept = screen.getFileIds().get(1);
        // Tapping the first row's image opens a confirmation dialog, and only its confirm button
        // removes that attachment and its id.
        SocialScreensTest.row(screen.findViewById(R.id.recycler_view_attachment), 0).findViewById(R.id.image_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        await(() -> screen.getFileIds().size() == 1);
        ((EditText) screen.findViewById(R.id.edit_text_content)).setText("Picha moja");
        screen.findViewById(R.id.button_submit).performClick();
        await(() -> social.posts.size() == 1);
        // The stored post's single file must be the surviving id.
        assertEquals(kept, social.posts.values().iterator().next().files.get(0)[1]);
    }

    @Test
    public void commentWithAnImage() throws Exception {
        signInToSocialSdk();
        post(bibiToken, bibi, "a post");
        String id = social.posts.keySet().iterator().next();
        SocialPostCommentActivity screen = Robolectric.buildActivity(SocialPostCommentActivity.class, new Intent().putExtra("post_id", id)).setup().get();
        // A zero-byte image is refused with a toast, and since the later wait expects exactly two
        // ids, the empty pick must add none.
        screen.onActivityResult(1, Activity.RESULT_OK, pick(picked("empty.png", "image/png", new byte[0])));
        await(() -> "Error attaching files".equals(ShadowToast.getTextOfLatestToast()));
        screen.onActivityResult(1, Activity.RESULT_OK, pick(picked("photo.png", "image/png", new byte[] {1, 2, 3})));
        screen.onActivityResult(1, Activity.RESULT_OK, pick(picked("two.png", "image/png", new byte[] {4})));
        await(() -> screen.getFileIds().size() == 2);
        String kept = screen.getFileIds().get(1);
        SocialScreensTest.row(screen.findViewById(R.id.recycler_view_attachment), 0).findViewById(R.id.image_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        await(() -> screen.getFileIds().size() == 1);
        ((EditText) screen.findViewById(R.id.edit_text_comment)).setText("Angalia picha");
        screen.findViewById(R.id.image_view_send).performClick();
        await(() -> social.posts.get(id).comments.size() == 1);
        assertEquals(1, social.posts.get(id).comments.get(0).files.size());
        assertEquals(kept, social.posts.get(id).comments.get(0).files.get(0)[1]);
        assertTrue(socialServer.getFiles().containsKey(kept));
    }

    @Test
    public void commentWithAnImageThenAVideoShowsEachType() throws Exception {
        signInToSocialSdk();
        post(bibiToken, bibi, "a post");
        String id = social.posts.keySet().iterator().next();
        SocialPostCommentActivity screen = Robolectric.buildActivity(SocialPostCommentActivity.class, new Intent().putExtra("post_id", id)).setup().get();
        screen.onActivityResult(1, Activity.RESULT_OK, pick(picked("photo.png", "image/png", new byte[] {1, 2, 3})));
        await(() -> screen.getFileIds().size() == 1);
        screen.onActivityResult(2, Activity.RESULT_OK, pick(picked("clip.mp4", "video/mp4", new byte[] {4, 5})));
        await(() -> screen.getFileIds().size() == 2);
        // Two distinct shown types mean the video kept its own type next to the image's.
        assertEquals(2, shownTypes(screen).size());
    }

    @Test
    public void commentWithAVideo() throws Exception {
        signInToSocialSdk();
        post(bibiToken, bibi, "a post");
        String id = social.posts.keySet().iterator().next();
        SocialPostCommentActivity screen = Robolectric.buildActivity(SocialPostCommentActivity.class, new Intent().putExtra("post_id", id)).setup().get();
        // Counts the server's files before the pick so the loop below can tell when the video has
        // arrived.
        int files = socialServer.getFiles().size();
        screen.onActivityResult(2, Activity.RESULT_OK, pick(picked("clip.mp4", "video/mp4", new byte[] {4, 5})));
        // Polls at most 50 times at 100 ms, about five seconds, and stops as soon as the server
        // holds more files than were counted. Plain sleeps on the test thread run no queued
        // main-thread work, so the card checked next has not yet been updated.
        for (int i = 0; i < 50 && socialServer.getFiles().size() == files; i++) Thread.sleep(100);
        Thread.sleep(500);
        // The finished upload reaches the views through the main thread only.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_view_progress).getVisibility());
        // Only after this wait does the card turn GONE, marking the end of the upload in the UI.
        await(() -> screen.findViewById(R.id.card_view_progress).getVisibility() == View.GONE);
        ((EditText) screen.findViewById(R.id.edit_text_comment)).setText("Angalia video");
        screen.findViewById(R.id.image_view_send).performClick();
        await(() -> social.posts.get(id).comments.size() == 1);
        // The first item of the stored pair is the type, here video for request code 2.
        assertEquals("video", social.posts.get(id).comments.get(0).files.get(0)[0]);
    }

    @Test
    public void communityAvatarChanges() throws Exception {
        signInToSocialSdk();
        // Creates the community through the API rather than a screen, so only the edit screen's
        // avatar path is exercised.
        api.socialCommunityCreate(myToken, me, "user", "Walimu", "Teachers", "").execute();
        String id = social.communities.keySet().iterator().next();
        SocialCommunityEditActivity screen = Robolectric.buildActivity(SocialCommunityEditActivity.class, new Intent().putExtra("community_id", id)).setup().get();
        // Waits for the loaded name so the community's data is on screen before the avatar is
        // picked.
        await(() -> ((EditText) screen.findViewById(R.id.edit_text_name)).getText().toString().equals("Walimu"));
        screen.onActivityResult(1, Activity.RESULT_OK, pick(picked("logo.png", "image/png", new byte[] {1, 2, 3})));
        // A non-empty image id marks the avatar upload as finished.
        await(() -> !screen.getImage_id().isEmpty());
        screen.findViewById(R.id.button_submit).performClick();
        // After submit, the stored community's image id must match the screen's, and the next line
        // checks that the id is a real server file.
        await(() -> screen.getImage_id().equals(social.communities.get(id).imageId));
        assertTrue(socialServer.getFiles().containsKey(screen.getImage_id()));
    }

    @Test
    public void postWaitsForAnUploadStillRunning() throws Exception {
        signInToSocialSdk();
        SocialPostCreateActivity screen = Robolectric.buildActivity(SocialPostCreateActivity.class).setup().get();
        // Submits at once, before the upload can have finished.
        screen.onActivityResult(1, Activity.RESULT_OK, pick(picked("photo.png", "image/png", new byte[] {1, 2, 3})));
        ((EditText) screen.findViewById(R.id.edit_text_content)).setText("Picha");
        screen.findViewById(R.id.button_submit).performClick();
        // The toast is read straight after the click with no wait, so the refusal happens within
        // the click itself.
        assertEquals(screen.getString(R.string.wait_attachment_complete), ShadowToast.getTextOfLatestToast());
        await(() -> screen.getFileIds().size() == 1);
        // The second submit, made once the id exists, creates the post with its one file.
        screen.findViewById(R.id.button_submit).performClick();
        await(() -> social.posts.size() == 1);
        assertEquals(1, social.posts.values().iterator().next().files.size());
    }
}
