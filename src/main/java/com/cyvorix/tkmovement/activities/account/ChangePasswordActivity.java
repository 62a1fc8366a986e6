/*
 * Changes the signed-in user's password. The stored language is applied before the layout is
 * inflated. A checkbox shows or hides both password fields at once. Submit requires both fields
 * and sends the new and current password with the bearer token. The progress card covers the
 * screen from the send until either callback. Success finishes the screen; otherwise the server's
 * or HTTP's message is shown.
 */
package com.cyvorix.tkmovement.activities.account;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.activities.auth.LoginActivity;
import com.cyvorix.tkmovement.databinding.ActivityChangePasswordBinding;
import com.cyvorix.tkmovement.model.DefaultResponse;
import com.cyvorix.tkmovement.network.RetrofitClient;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the account password; the server checks the current one.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    ActivityChangePasswordBinding activityChangePasswordBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("kutalii", MODE_PRIVATE);
        // Applied before inflation so the layout's strings come out in the stored language.
        setAppLocale(preferences.getString("app_language", "app_language"));
        activityChangePasswordBinding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(activityChangePasswordBinding.getRoot());

        // Hidden at start; it is shown only while a request is in flight.
        activityChangePasswordBinding.cardViewProgress.setVisibility(View.GONE);
        activityChangePasswordBinding.imageViewBack.setOnClickListener(v -> finish());
        activityChangePasswordBinding.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // One input type is shared by both fields. Checked gives
            // TYPE_CLASS_TEXT|TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (plain characters); unchecked
            // gives TYPE_CLASS_TEXT|TYPE_TEXT_VARIATION_PASSWORD (masked).
            int inputType = InputType.TYPE_CLASS_TEXT | (isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activityChangePasswordBinding.editTextCurrentPassword.setInputType(inputType);
            activityChangePasswordBinding.editTextPassword.setInputType(inputType);
        });
        activityChangePasswordBinding.buttonSubmit.setOnClickListener(v -> changePassword());
    }

    private void changePassword() {
        // Neither value is trimmed, so leading or trailing spaces are sent as part of the
        // password.
        String currentPassword = activityChangePasswordBinding.editTextCurrentPassword.getText().toString();
        String password = activityChangePasswordBinding.editTextPassword.getText().toString();
        if (TextUtils.isEmpty(currentPassword) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.password_error_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // The token saved at login, with the Bearer prefix.
        String authToken = "Bearer " + getSharedPreferences("kutalii", MODE_PRIVATE).getString("access_token", "access_token");
        activityChangePasswordBinding.cardViewProgress.setVisibility(View.VISIBLE);
        // The new password comes before the current one; the order must match the API method's
        // parameters.
        RetrofitClient.getInstance().getApi().changePassword(authToken, password, currentPassword).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                activityChangePasswordBinding.cardViewProgress.setVisibility(View.GONE);
                DefaultResponse defaultResponse = response.body();
                // Success needs a parsed body whose status is "success" in any case; finish
                // returns to the account screen.
                if (defaultResponse != null && "success".equalsIgnoreCase(defaultResponse.getStatus())) {
                    Toast.makeText(ChangePasswordActivity.this, R.string.password_changed, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // A parsed body with another status, for example a wrong current password,
                    // shows the server's message. A missing body falls back to
                    // LoginActivity.errorMessage.
                    Toast.makeText(ChangePasswordActivity.this, defaultResponse != null ? defaultResponse.getMessage() : LoginActivity.errorMessage(response), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                activityChangePasswordBinding.cardViewProgress.setVisibility(View.GONE);
                Toast.makeText(ChangePasswordActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Changes this activity's Resources configuration in place, using the lowercased code.
     */
    private void setAppLocale(String localeCode) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.setLocale(new Locale(localeCode.toLowerCase()));
        resources.updateConfiguration(config, dm);
    }
}
