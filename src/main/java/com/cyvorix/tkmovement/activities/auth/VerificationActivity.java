/*
 * Checks the code the backend sent to a signed-in member's phone. verify sends the trimmed code;
 * an HTTP 200 with a "success" status records the account as verified and opens the home.
 * resendCode asks for a new code and shows the answer whatever it is. logout clears the stored
 * account and restarts the task at the login screen. All calls use the preferences held in prefs
 * and the token built by token().
 */
package com.cyvorix.tkmovement.activities.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvorix.tkmovement.activities.social.SocialActivity;
import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.databinding.ActivityVerificationBinding;
import com.cyvorix.tkmovement.model.DefaultResponse;
import com.cyvorix.tkmovement.network.RetrofitClient;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Verifies a signed-in member's account with the code the backend sent to their phone; the code
 * can be sent again, and logging out goes back to the login screen.
 */
public class VerificationActivity extends AppCompatActivity {

    private ActivityVerificationBinding activityVerificationBinding;
    /**
     * Opened once in onCreate and shared by token, verify and logout.
     */
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("kutalii", MODE_PRIVATE);
        setAppLocale(prefs.getString("app_language", "app_language"));
        activityVerificationBinding = ActivityVerificationBinding.inflate(getLayoutInflater());
        setContentView(activityVerificationBinding.getRoot());

        activityVerificationBinding.imageViewBack.setOnClickListener(view -> finish());
        activityVerificationBinding.buttonSubmit.setOnClickListener(view -> verify());
        activityVerificationBinding.textViewResendCode.setOnClickListener(view -> resendCode());
        activityVerificationBinding.textViewLogout.setOnClickListener(view -> logout());
    }

    /**
     * Read on each call, so it always uses the token currently stored.
     */
    private String token() {
        return "Bearer " + prefs.getString("access_token", "access_token");
    }

    private void verify() {
        // Trimmed; an empty code shows an inline error on the field and sends nothing.
        String code = activityVerificationBinding.editTextVerificationCode.getText().toString().trim();
        if (code.isEmpty()) {
            activityVerificationBinding.editTextVerificationCode.setError(getString(R.string.verification_code_required));
            return;
        }
        activityVerificationBinding.cardViewProgress.setVisibility(View.VISIBLE);
        RetrofitClient.getInstance().getApi().accountVerification(token(), code).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                activityVerificationBinding.cardViewProgress.setVisibility(View.GONE);
                DefaultResponse defaultResponse = response.body();
                // Exactly 200 with a "success" status is required. Setting account_verified makes
                // LoginActivity route straight to the home on later launches. finish removes this
                // screen from the back stack.
                if (response.code() == 200 && defaultResponse != null && "success".equalsIgnoreCase(defaultResponse.getStatus())) {
                    prefs.edit().putBoolean("account_verified", true).apply();
                    Toast.makeText(VerificationActivity.this, defaultResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(VerificationActivity.this, SocialActivity.class));
                    finish();
                } else {
                    // Any other answer, including a wrong code, shows the server's message.
                    showMessage(response);
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                activityVerificationBinding.cardViewProgress.setVisibility(View.GONE);
                // A fixed localized network message is shown instead of the exception text.
                Toast.makeText(VerificationActivity.this, R.string.login_network_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Needs only the token. The progress card blocks the screen until the answer arrives, and the
     * screen stays open afterwards.
     */
    private void resendCode() {
        activityVerificationBinding.cardViewProgress.setVisibility(View.VISIBLE);
        RetrofitClient.getInstance().getApi().resendVerificationCode(token()).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                activityVerificationBinding.cardViewProgress.setVisibility(View.GONE);
                // Success and refusal are shown the same way, as the server's message.
                showMessage(response);
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                activityVerificationBinding.cardViewProgress.setVisibility(View.GONE);
                Toast.makeText(VerificationActivity.this, R.string.login_network_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Shows the server's message of an answer (or of a refused request). */
    private void showMessage(Response<DefaultResponse> response) {
        // A parsed body gives its own message; otherwise the error body is read through
        // LoginActivity.errorMessage.
        String message = response.body() != null ? response.body().getMessage() : LoginActivity.errorMessage(response);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** Forgets the account, as the home's logout does, and goes back to the login screen. */
    private void logout() {
        // Resets the flags and empties the account strings saved by LoginActivity.saveAccount.
        // logged_in false makes the login screen show its form again. app_language and
        // choose_language are not touched, so the language choice survives logout.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("account_verified", false);
        editor.putBoolean("logged_in", false);
        editor.putBoolean("tk_ambassador", false);
        editor.putBoolean("movement_member", false);
        editor.putString("access_token", "");
        editor.putString("chat_token", "");
        editor.putString("user_id", "");
        editor.putString("first_name", "");
        editor.putString("last_name", "");
        editor.putString("email", "");
        editor.putString("image", "");
        editor.putString("username", "");
        editor.putString("phone_number", "");
        editor.apply();

        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back cannot return to
        // screens of the old session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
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
