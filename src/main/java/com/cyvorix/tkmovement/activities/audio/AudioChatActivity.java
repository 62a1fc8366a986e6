/*
 * Hosts three tab labels over one fragment container. Each tap dims the other two labels and
 * replaces the container's fragment with a new instance for that tab. The upcoming tab is shown on
 * first creation only. The stored language is applied before the layout is set so tab labels are
 * localized.
 */
package com.cyvorix.tkmovement.activities.audio;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.fragments.AudioRoomHistoryFragment;
import com.cyvorix.tkmovement.fragments.AudioRoomOngoingFragment;
import com.cyvorix.tkmovement.fragments.AudioRoomUpcomingFragment;

import java.util.Locale;

/**
 * Audio rooms home: three tabs (upcoming, ongoing, the user's own rooms), each a fragment that
 * loads its list from the server.
 */
public class AudioChatActivity extends AppCompatActivity {

    TextView textViewTabUpcoming, textViewTabOngoing, textViewTabHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("kutalii", MODE_PRIVATE);
        setAppLocale(preferences.getString("app_language", "app_language"));
        setContentView(R.layout.activity_audio_chat);

        textViewTabUpcoming = findViewById(R.id.text_view_tab_upcoming);
        textViewTabOngoing = findViewById(R.id.text_view_tab_ongoing);
        textViewTabHistory = findViewById(R.id.text_view_tab_history);

        findViewById(R.id.image_view_back).setOnClickListener(v -> finish());
        // A new fragment is created on every tap, so tapping the tab already shown still replaces
        // it with a fresh instance.
        textViewTabUpcoming.setOnClickListener(v -> showTab(textViewTabUpcoming, new AudioRoomUpcomingFragment()));
        textViewTabOngoing.setOnClickListener(v -> showTab(textViewTabOngoing, new AudioRoomOngoingFragment()));
        textViewTabHistory.setOnClickListener(v -> showTab(textViewTabHistory, new AudioRoomHistoryFragment()));

        // After a re-creation the fragment manager restores the shown tab itself.
        if (savedInstanceState == null) {
            showTab(textViewTabUpcoming, new AudioRoomUpcomingFragment());
        }
    }

    private void showTab(TextView tab, Fragment fragment) {
        for (View view : new View[]{textViewTabUpcoming, textViewTabOngoing, textViewTabHistory}) {
            // The selected label is fully opaque and the other two are at half opacity; this alpha
            // is the only selection cue.
            view.setAlpha(view == tab ? 1f : 0.5f);
        }
        // replace removes whatever fragment is in frame_layout_audio. The transaction is not added
        // to the back stack, so Back leaves the activity rather than returning to the previous
        // tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_audio, fragment).commit();
    }

    /**
     * Lowercases the code and updates this activity's Resources configuration in place.
     */
    private void setAppLocale(String localeCode) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.setLocale(new Locale(localeCode.toLowerCase()));
        resources.updateConfiguration(config, dm);
    }
}
