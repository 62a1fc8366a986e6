/*
 * Creates an audio room. The start and end fields are filled by tapping them, which opens a date
 * picker followed by a time picker. Submit requires title, start and end, reads the token and user
 * id saved at login, and sends all four fields. The progress card stays visible until a callback
 * answers. The screen closes on a "success" status and otherwise shows the server's message or the
 * HTTP reason.
 */
package com.cyvorix.tkmovement.activities.audio;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.model.DefaultResponse;
import com.cyvorix.tkmovement.network.RetrofitClient;

import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form for a new audio room hosted by the user: title, description, start and end time.
 */
public class AudioRoomCreateActivity extends AppCompatActivity {

    EditText editTextTitle, editTextDescription, editTextStartTime, editTextEndTime;
    /**
     * Kept as a plain View because only its visibility is changed.
     */
    View cardViewProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("kutalii", MODE_PRIVATE);
        setAppLocale(preferences.getString("app_language", "app_language"));
        setContentView(R.layout.activity_audio_room_create);

        editTextTitle = findViewById(R.id.edit_text_title);
        editTextDescription = findViewById(R.id.edit_text_description);
        editTextStartTime = findViewById(R.id.edit_text_start_time);
        editTextEndTime = findViewById(R.id.edit_text_end_time);
        cardViewProgress = findViewById(R.id.card_view_progress);

        findViewById(R.id.image_view_back).setOnClickListener(v -> finish());
        // Both time fields share pickDateTime; each tap overwrites the field's previous value.
        editTextStartTime.setOnClickListener(v -> pickDateTime(editTextStartTime));
        editTextEndTime.setOnClickListener(v -> pickDateTime(editTextEndTime));
        findViewById(R.id.button_submit).setOnClickListener(v -> createRoom());
    }

    /**
     * A date picker followed by a time picker; the field gets "yyyy-MM-dd HH:mm".
     */
    private void pickDateTime(EditText target) {
        // Read once to seed both pickers with the current date and time. The time picker opens
        // only after a date is confirmed. DatePicker months are zero-based, hence month + 1: month
        // 2, hour 9, minute 7 give "-03-… 09:07". Locale.US keeps the digits ASCII on any device
        // locale, and true selects a 24-hour clock.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, (view, year, month, day) ->
                new TimePickerDialog(this, (timeView, hour, minute) ->
                        target.setText(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute)),
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show(),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void createRoom() {
        String title = editTextTitle.getText().toString();
        String description = editTextDescription.getText().toString();
        String startTime = editTextStartTime.getText().toString();
        String endTime = editTextEndTime.getText().toString();
        // Description may be empty. The end time is not compared with the start time here; that is
        // left to the server.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            Toast.makeText(this, R.string.audio_error_fields, Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPreferences preferences = getSharedPreferences("kutalii", MODE_PRIVATE);
        String authToken = "Bearer " + preferences.getString("access_token", "access_token");
        // The id saved at login, sent alongside the bearer token.
        String user_id = preferences.getString("user_id", "user_id");

        cardViewProgress.setVisibility(View.VISIBLE);
        // Arguments are positional and must follow the API method's order: token, user id, title,
        // description, start, end.
        RetrofitClient.getInstance().getApi().audioRoomCreate(authToken, user_id, title, description, startTime, endTime).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                cardViewProgress.setVisibility(View.GONE);
                DefaultResponse defaultResponse = response.body();
                // Success needs a parsed body whose status is "success" in any case.
                if (defaultResponse != null && "success".equalsIgnoreCase(defaultResponse.getStatus())) {
                    Toast.makeText(AudioRoomCreateActivity.this, R.string.audio_room_created, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // A missing body falls back to response.message(), the HTTP reason phrase,
                    // rather than parsing the error body.
                    Toast.makeText(AudioRoomCreateActivity.this, defaultResponse != null ? defaultResponse.getMessage() : response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                cardViewProgress.setVisibility(View.GONE);
                Toast.makeText(AudioRoomCreateActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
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
