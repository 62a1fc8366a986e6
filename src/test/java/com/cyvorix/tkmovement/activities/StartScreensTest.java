/*
 * Checks the first screens without a backend: the splash hands over to language choice on a timer,
 * the language screen refuses an empty choice and then saves and applies the chosen locale, and
 * onboarding steps through its pages to login. Each test builds its activity with Robolectric and
 * uses next to read the class that activity started, or null. prefs reads the same file the app
 * writes, so a value saved earlier in a test changes where an activity built later goes.
 */
package com.cyvorix.tkmovement.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.activities.auth.LoginActivity;
import com.cyvorix.tkmovement.databinding.ActivityChooseLanguageBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import androidx.viewpager.widget.ViewPager;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE, matching the file the app and SignedInTest use.
        return ApplicationProvider.<Context>getApplicationContext().getSharedPreferences("kutalii", 0);
    }

    private static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A null result means the activity has started nothing since the last call.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void splashOpensTheLanguageScreenAfterFourSeconds() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Nothing may start during setup; the handover must wait for the delay.
        assertEquals(null, next(splash));
        long end = System.currentTimeMillis() + 8000;
        // Polls every 100 ms for up to 8 s, twice the expected delay, and never runs the main
        // looper itself.
        while (!splash.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(splash.isFinishing());
        assertEquals(ChooseLanguageActivity.class.getName(), next(splash));
    }

    @Test
    public void chooseLanguageRefusesEmptyChoiceThenSavesAndAppliesKiswahili() {
        ChooseLanguageActivity activity = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        ActivityChooseLanguageBinding binding = ActivityChooseLanguageBinding.bind(
                ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        binding.buttonSubmit.performClick();
        // Submitting with no choice only shows the toast and starts nothing.
        assertEquals("Please select a language", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(activity));

        // Tapping the whole row checks that row's radio button.
        binding.constraintLayoutKiswahili.performClick();
        assertTrue(binding.radioButtonKiswahili.isChecked());
        binding.buttonSubmit.performClick();
        assertEquals("sw", prefs().getString("app_language", null));
        assertTrue(prefs().getBoolean("choose_language", false));
        // The locale is applied to this activity's resources, so the string resource below
        // resolves to its Kiswahili text.
        assertEquals("sw", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Chagua lugha yako", activity.getString(R.string.choose_language));
        assertEquals(GetStartedActivity.class.getName(), next(activity));

        // Because choose_language is now true, a new language screen moves on to onboarding during
        // setup, without any click.
        ChooseLanguageActivity again = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        assertEquals(GetStartedActivity.class.getName(), next(again));
    }

    @Test
    public void onboardingWalksThreePagesThenOpensLoginAndSkipOpensLogin() {
        GetStartedActivity activity = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        activity.findViewById(R.id.text_get_started).performClick();
        // Runs the looper so the page change takes effect before the current item is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.text_get_started).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        // On the last page nothing has opened yet. Only the next click opens login instead of
        // paging.
        assertEquals(null, next(activity));
        activity.findViewById(R.id.text_get_started).performClick();
        assertEquals(LoginActivity.class.getName(), next(activity));

        GetStartedActivity skipping = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        // Skip opens login straight from the first page.
        skipping.findViewById(R.id.text_skip).performClick();
        assertEquals(LoginActivity.class.getName(), next(skipping));

        // apply writes in the background, but a later read sees the value at once. With logged_in
        // set, setup alone opens LoginActivity.
        prefs().edit().putBoolean("logged_in", true).apply();
        ActivityController<GetStartedActivity> loggedIn = Robolectric.buildActivity(GetStartedActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), next(loggedIn.get()));
    }
}
