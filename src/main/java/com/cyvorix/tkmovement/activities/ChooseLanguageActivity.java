/*
 * Lets the user pick English or Kiswahili, stores the choice in the "kutalii" shared preferences
 * and moves on to GetStartedActivity. onCreate applies any stored language to the resources before
 * inflating the layout, so the screen's strings come out in that language. The row and
 * radio-button click handlers all write the same selectedLanguage field and set both radio buttons
 * themselves. Submit saves the code together with a "choose_language" flag, and onResume reads
 * that flag, so once a language is saved, later launches go straight on to GetStartedActivity.
 */
package com.cyvorix.tkmovement.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvorix.tkmovement.databinding.ActivityChooseLanguageBinding;
import com.cyvorix.tkmovement.utils.LocaleHelper;

import java.util.Locale;

public class ChooseLanguageActivity extends AppCompatActivity {

    ActivityChooseLanguageBinding activityChooseLanguageBinding;

    /**
     * Holds "en" or "sw" once a row or radio button is tapped, and stays null until then; submit
     * uses the null to detect that nothing was chosen.
     */
    private String selectedLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("kutalii", MODE_PRIVATE);
        // If nothing is stored yet, the default string itself is passed on as the locale code.
        String language = prefs.getString("app_language", "app_language");

        // This runs before inflate so that the views created next take their strings from the
        // chosen locale.
        setAppLocale(language);

        activityChooseLanguageBinding = ActivityChooseLanguageBinding.inflate(getLayoutInflater());
        setContentView(activityChooseLanguageBinding.getRoot());
        // Tapping anywhere on a row checks its radio button and unchecks the other one, so exactly
        // one button shows as checked.
        activityChooseLanguageBinding.constraintLayoutEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityChooseLanguageBinding.radioButtonEnglish.setChecked(true);
                activityChooseLanguageBinding.radioButtonKiswahili.setChecked(false);
                selectedLanguage = "en";
            }
        });
        activityChooseLanguageBinding.constraintLayoutKiswahili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityChooseLanguageBinding.radioButtonKiswahili.setChecked(true);
                activityChooseLanguageBinding.radioButtonEnglish.setChecked(false);
                selectedLanguage = "sw";
            }
        });
        // The radio buttons repeat the row logic, so a direct tap on a button gives the same
        // result as tapping its row.
        activityChooseLanguageBinding.radioButtonEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityChooseLanguageBinding.radioButtonEnglish.setChecked(true);
                activityChooseLanguageBinding.radioButtonKiswahili.setChecked(false);
                selectedLanguage = "en";
            }
        });
        activityChooseLanguageBinding.radioButtonKiswahili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityChooseLanguageBinding.radioButtonKiswahili.setChecked(true);
                activityChooseLanguageBinding.radioButtonEnglish.setChecked(false);
                selectedLanguage = "sw";
            }
        });
        activityChooseLanguageBinding.buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedLanguage!=null) {
                    SharedPreferences prefs = getSharedPreferences("kutalii", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // onResume reads this flag to skip this screen on later visits.
                    editor.putBoolean("choose_language", true);
                    editor.putString("app_language", selectedLanguage);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the next activity already reads the new language.
                    editor.apply();
                    // The helper is called and then the resources are also updated directly here,
                    // before GetStartedActivity starts.
                    LocaleHelper.setLocale(ChooseLanguageActivity.this,selectedLanguage);
                    setAppLocale(selectedLanguage);
                    Intent intent = new Intent(ChooseLanguageActivity.this, GetStartedActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so Back does not return
                    // to it.
                    finish();
                }
                else{
                    Toast.makeText(ChooseLanguageActivity.this, "Please select a language", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Replaces the locale on the Resources configuration after lower-casing the code, so "EN"
     * becomes "en".
     */
    private void setAppLocale(String localeCode) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.setLocale(new Locale(localeCode.toLowerCase()));
        resources.updateConfiguration(config, dm);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("kutalii", MODE_PRIVATE);
        // onResume also runs right after the first onCreate, so a returning user sees this screen
        // only briefly before being sent on.
        if (prefs.getBoolean("choose_language", false)) {
            startActivity(new Intent(this, GetStartedActivity.class));
            finish();
        }
    }
}
