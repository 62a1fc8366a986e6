/*
 * Builds a row of text tabs from TAB_TITLES at runtime and swaps a news fragment into the frame
 * below it. Tapping tab i restyles every tab and, if i differs from the current tab, replaces the
 * fragment chosen by the same index. selectedTab is the only state. onCreate selects tab 0 so that
 * the first fragment loads on entry.
 */
package com.cyvorix.tkmovement.activities.news;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.fragments.NewsBusinessFragment;
import com.cyvorix.tkmovement.fragments.NewsCitizenFragment;
import com.cyvorix.tkmovement.fragments.NewsEntertainmentFragment;
import com.cyvorix.tkmovement.fragments.NewsGeneralFragment;
import com.cyvorix.tkmovement.fragments.NewsLifestyleFragment;
import com.cyvorix.tkmovement.fragments.NewsPoliticsFragment;
import com.cyvorix.tkmovement.fragments.NewsSportsFragment;

import java.util.Locale;

/**
 * News home: one tab per category; the selected tab's fragment is placed in the frame below the
 * tabs and loads its own list.
 */
public class NewsActivity extends AppCompatActivity {

    /**
     * The order must match the switch in replaceFragment: title i and fragment case i refer to the
     * same category.
     */
    static final int[] TAB_TITLES = {R.string.news_general, R.string.news_politics, R.string.news_business,
            R.string.news_sports, R.string.news_entertainment, R.string.news_lifestyle, R.string.news_citizen};

    /**
     * -1 means no fragment yet, so the first selectTab(0) always replaces. A recreated activity
     * starts again from -1 on tab 0.
     */
    int selectedTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = getSharedPreferences("kutalii", MODE_PRIVATE);
        setAppLocale(sharedPreferences.getString("app_language", "app_language"));

        setContentView(R.layout.activity_news);

        findViewById(R.id.image_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout linearLayoutTabs = findViewById(R.id.linear_layout_tabs);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // Copied into a final local because the listener cannot capture the loop variable
            // itself.
            final int position = i;
            TextView tab = new TextView(this);
            tab.setText(TAB_TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            // 12 dp converted to pixels. At density 2.0 that is 24 px left and right and 12 px top
            // and bottom.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            linearLayoutTabs.addView(tab);
        }
        selectTab(0);
    }

    /*Highlights the tab, as the job details tabs do, and shows its fragment*/
    private void selectTab(int position) {
        LinearLayout linearLayoutTabs = findViewById(R.id.linear_layout_tabs);
        // Every child is restyled, so exactly one tab shows the selected look. The cast assumes
        // the row holds only the TextViews added in onCreate.
        for (int i = 0; i < linearLayoutTabs.getChildCount(); i++) {
            TextView tab = (TextView) linearLayoutTabs.getChildAt(i);
            tab.setBackgroundResource(i == position ? R.drawable.job_desc_select : R.drawable.job_desc_unselect);
            tab.setTextColor(i == position ? Color.WHITE : Color.GRAY);
        }
        // Tapping the current tab again only restyles it, so the fragment on show keeps its loaded
        // list.
        if (position != selectedTab) {
            selectedTab = position;
            replaceFragment(position);
        }
    }

    private void replaceFragment(int position) {
        Fragment fragment;
        switch (position) {
            case 1: fragment = new NewsPoliticsFragment(); break;
            case 2: fragment = new NewsBusinessFragment(); break;
            case 3: fragment = new NewsSportsFragment(); break;
            case 4: fragment = new NewsEntertainmentFragment(); break;
            case 5: fragment = new NewsLifestyleFragment(); break;
            case 6: fragment = new NewsCitizenFragment(); break;
            // Index 0, and any index outside 1 to 6, falls back to the general fragment.
            default: fragment = new NewsGeneralFragment(); break;
        }
        // replace removes the previous fragment from the frame. The transaction is not added to
        // the back stack, so Back leaves the activity instead of stepping through tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_news, fragment).commit();
    }

    private void setAppLocale(String localeCode) {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(localeCode.toLowerCase()));
        resources.updateConfiguration(configuration, displayMetrics);
    }
}
