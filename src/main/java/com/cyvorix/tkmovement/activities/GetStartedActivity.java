/*
 * Shows a three-page onboarding pager and then sends the user to LoginActivity. onCreate applies
 * the stored language before inflating the layout and resolving strings, so titles and details
 * come from that locale's resources. The images, title and detail arrays line up by index and feed
 * GetStartedAdapter, and a dot indicator follows the same ViewPager. The page listener records the
 * selected page in pos. The "get started" button reads pos to move one page forward, or to leave
 * from the last page, while "skip" leaves at once. onResume jumps to LoginActivity when a
 * "logged_in" flag is set.
 */
package com.cyvorix.tkmovement.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.activities.auth.LoginActivity;
import com.cyvorix.tkmovement.adapters.GetStartedAdapter;
import com.cyvorix.tkmovement.databinding.ActivityGetStartedBinding;

import java.util.Locale;

public class GetStartedActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityGetStartedBinding activityGetStartedBinding;

    /**
     * These arrays are filled in onCreate from string resources in page order, so they can only be
     * built after the locale is set.
     */
    private String[] title;
    private String[] detail;
    private GetStartedAdapter getStartedAdapter;
    private int currentPage = 0;
    /**
     * One drawable per page: index i goes with title[i] and detail[i].
     */
    private int[] images = {
      R.drawable.tk_get_started_4,R.drawable.tk_get_started_5,R.drawable.tk_get_started_7
    };

    /**
     * Index of the selected page. It starts at 0 because the pager opens on its first page, and
     * only onPageSelected changes it.
     */
    private int pos = 0 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("kutalii", MODE_PRIVATE);
        String language = prefs.getString("app_language", "app_language");

        // This has to run before inflate and getString, or the strings would come from the
        // previous locale.
        setAppLocale(language);
        activityGetStartedBinding = ActivityGetStartedBinding.inflate(getLayoutInflater());
        setContentView(activityGetStartedBinding.getRoot());
        title = new String[]{
                getString(R.string.onboarding_title_1),
                getString(R.string.onboarding_title_2),
                getString(R.string.onboarding_title_3),
        };
        detail = new String[]{
                getString(R.string.onboarding_detail_1),
                getString(R.string.onboarding_detail_2),
                getString(R.string.onboarding_detail_3),
        };
        init();
    }

    private void init() {
        activityGetStartedBinding.textGetStarted.setOnClickListener(this);
        activityGetStartedBinding.textSkip.setOnClickListener(this);
        getStartedAdapter = new GetStartedAdapter(this, images, title, detail);
        activityGetStartedBinding.viewPager.setAdapter(getStartedAdapter);
        activityGetStartedBinding.dotIndicator.setViewPager(activityGetStartedBinding.viewPager);

        activityGetStartedBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both swipes and setCurrentItem calls end up here, which keeps pos in step with
                // the visible page.
                currentPage = position;
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.text_get_started) {
                // On pages 0 and 1 the button moves one page forward, so pos 1 goes to page 2. Any
                // value of pos other than 0, 1 or 2 does nothing.
                if (pos == 0) {
                    activityGetStartedBinding.viewPager.setCurrentItem(pos + 1);
                }
                else if (pos == 1) {
                    activityGetStartedBinding.viewPager.setCurrentItem(pos + 1);
                }
                else if (pos == 2) {
                    // On the last page the button opens the login screen and finishes this one, so
                    // Back does not return to onboarding.
                    startActivity(new Intent(GetStartedActivity.this, LoginActivity.class));
                    finish();
                }
        } else if (id == R.id.text_skip) {
                startActivity(new Intent(GetStartedActivity.this, LoginActivity.class));
                finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("kutalii", MODE_PRIVATE);
        // If the login flag is stored, onboarding is skipped on resume, including the resume that
        // comes right after onCreate.
        if (prefs.getBoolean("logged_in", false)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Lower-cases the code and sets it as the locale on the Resources configuration.
     */
    private void setAppLocale(String localeCode) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.setLocale(new Locale(localeCode.toLowerCase()));
        resources.updateConfiguration(config, dm);
    }
}
