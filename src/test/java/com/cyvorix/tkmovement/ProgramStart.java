/*
 * Drives the app under Robolectric from the splash screen through language choice, onboarding and
 * login, with BackendStub and SocialServerStub answering the network calls. start connects both
 * servers to the app before it builds any activity: the Retrofit base URL and a system property.
 * It then alternates clicks with follow, which waits for the next started activity, builds it from
 * the same intent and hands it to show. show renders the activity's decor view to a bitmap and
 * writes a numbered PNG, and the shared shot counter keeps the files in visit order. After login
 * the walk continues until no screen opens another within ten seconds.
 */
package com.cyvorix.tkmovement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import android.widget.EditText;

import com.cyvorix.tkmovement.activities.SplashScreenActivity;
import com.cyvorix.tkmovement.backend.BackendStub;
import com.elvivik.socialcloud.stub.SocialServerStub;
import com.syvavia.ekosdk.internal.init.EkoSdkInitProvider;
import com.cyvorix.tkmovement.network.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): launches SplashScreenActivity under Robolectric with the stand-in
 * servers running, follows each screen it opens, prints it and saves a PNG of it under target/screens.
 * Not a test: surefire runs it only when named with -Dtest=ProgramStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramStart {

    /**
     * Counts saved screens. It is incremented before use, so the first file is numbered 01.
     */
    private int shot;

    private void show(Activity activity) throws Exception {
        // Runs pending main-looper work first, so layout and posted updates appear in the drawing.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Math.max keeps both sizes at least 1, because createBitmap rejects a zero width or
        // height, as a view that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third shot taken of LoginActivity becomes 03-LoginActivity.png. Two
        // digits keep names sorted for up to 99 shots.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName() + " -> " + file.getPath());
    }

    private Activity follow(Activity from, long waitMillis) throws Exception {
        long end = System.currentTimeMillis() + waitMillis;
        Intent intent;
        // Each pass sleeps 100 ms and then runs the main looper's due tasks, giving the current
        // screen's handlers a chance to start the next one. With waitMillis 6000 that is about 60
        // passes before giving up.
        while ((intent = shadowOf(from).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> next;
        try {
            // Loads the target class named in the intent. A class that cannot be loaded ends the
            // walk with null after a message, instead of failing.
            next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("next screen not in the build yet: " + intent.getComponent().getClassName());
            return null;
        }
        // Builds the activity from the started intent so its extras reach the new screen, then
        // takes it through setup before the screenshot.
        Activity activity = Robolectric.buildActivity(next, intent).setup().get();
        show(activity);
        return activity;
    }

    @Test
    public void start() throws Exception {
        BackendStub backend = BackendStub.start();
        // Must happen before any activity is built, so every request goes to BackendStub.
        RetrofitClient.setBaseUrl(backend.url());
        System.out.println("backend stand-in at " + backend.url());
        SocialServerStub social = SocialServerStub.start();
        System.setProperty("tkmovement.social.url", social.url());
        // The social SDK starts from its manifest provider, which Robolectric does not create by itself.
        Robolectric.setupContentProvider(EkoSdkInitProvider.class, "com.cyvorix.tkmovement.ekosdkinitprovider");
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        show(splash);
        // The 6000 ms limit leaves room beyond the four-second splash delay that StartScreensTest
        // checks.
        Activity language = follow(splash, 6000);
        language.findViewById(R.id.constraint_layout_english).performClick();
        language.findViewById(R.id.button_submit).performClick();
        Activity onboarding = follow(language, 1000);
        // Three clicks: the first two advance the three-page pager, and the third, on the last
        // page, opens login.
        for (int page = 0; page < 3; page++) {
            onboarding.findViewById(R.id.text_get_started).performClick();
            ShadowLooper.idleMainLooper();
        }
        Activity login = follow(onboarding, 1000);
        // The stand-in's member (stubs/server .../AccountEndpoints).
        ((EditText) login.findViewById(R.id.edit_text_phone_number)).setText("0712345678");
        ((EditText) login.findViewById(R.id.edit_text_password)).setText("password");
        login.findViewById(R.id.button_login).performClick();
        Activity next = login;
        // The empty body is intended: the condition follows one screen per pass and stops at the
        // first one that opens nothing within 10 s.
        while ((next = follow(next, 10000)) != null) {
            // Each screen that opens another on its own is followed.
        }
        backend.stop();
        social.stop();
    }
}
