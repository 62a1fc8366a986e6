/*
 * The stored language is applied first. A session already marked logged_in skips the form and goes
 * straight to openNext. Otherwise login checks the two fields and sends them to loginUser. Only an
 * HTTP 200 with a "success" body counts; it is saved by saveAccount and routed by openNext using
 * the verified flag. errorMessage is public and static so other screens can read the message from
 * a refused request the same way.
 */
package com.cyvorix.tkmovement.activities.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.cyvorix.tkmovement.activities.social.SocialActivity;
import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.model.AuthResponse;
import com.cyvorix.tkmovement.model.AuthenticatedUser;
import com.cyvorix.tkmovement.model.DefaultResponse;
import com.cyvorix.tkmovement.network.RetrofitClient;
import com.google.gson.Gson;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs a member in with phone number and password. On success the account is stored in the
 * "kutalii" preferences and the home opens, or the verification screen when the account is not
 * verified yet. A member already signed in (onboarding sends them here) goes straight on.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText editTextPhoneNumber, editTextPassword;
    private CardView cardViewProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("kutalii", MODE_PRIVATE);
        setAppLocale(prefs.getString("app_language", "app_language"));

        // Checked before setContentView, and the return that follows skips all view lookups, so
        // the redirect never touches the unset views.
        if (prefs.getBoolean("logged_in", false)) {
            openNext(prefs.getBoolean("account_verified", false));
            return;
        }

        setContentView(R.layout.activity_login);
        editTextPhoneNumber = findViewById(R.id.edit_text_phone_number);
        editTextPassword = findViewById(R.id.edit_text_password);
        cardViewProgress = findViewById(R.id.card_view_progress);
        Button buttonLogin = findViewById(R.id.button_login);
        buttonLogin.setOnClickListener(view -> login());
    }

    private void login() {
        String phoneNumber = editTextPhoneNumber.getText().toString().trim();
        String password = editTextPassword.getText().toString();
        // The phone is trimmed and the password is not. Errors appear inline on the field, phone
        // first, and stop before any request.
        if (phoneNumber.isEmpty()) {
            editTextPhoneNumber.setError(getString(R.string.login_phone_required));
            return;
        }
        if (password.isEmpty()) {
            editTextPassword.setError(getString(R.string.login_password_required));
            return;
        }

        cardViewProgress.setVisibility(View.VISIBLE);
        RetrofitClient.getInstance().getApi().loginUser(phoneNumber, password).enqueue(new Callback<AuthResponse>() {
            @Override
            public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                cardViewProgress.setVisibility(View.GONE);
                AuthResponse authResponse = response.body();
                // Exactly 200 is required, so another 2xx code with a body goes to the message
                // branch below.
                if (response.code() == 200 && authResponse != null && "success".equalsIgnoreCase(authResponse.getStatus())) {
                    saveAccount(authResponse);
                    openNext(authResponse.getUser().isAccount_verified());
                } else if (authResponse != null) {
                    Toast.makeText(LoginActivity.this, authResponse.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(LoginActivity.this, errorMessage(response), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<AuthResponse> call, Throwable t) {
                cardViewProgress.setVisibility(View.GONE);
                // A fixed localized network message is shown instead of the exception text.
                Toast.makeText(LoginActivity.this, R.string.login_network_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Writes every account value later screens read, such as the token, user id, role flags and
     * verified flag. apply saves in the background but updates the in-memory preferences at once,
     * so the screen opened next sees the values.
     */
    private void saveAccount(AuthResponse authResponse) {
        AuthenticatedUser user = authResponse.getUser();
        SharedPreferences.Editor editor = getSharedPreferences("kutalii", MODE_PRIVATE).edit();
        editor.putString("access_token", authResponse.getAccess_token());
        editor.putString("chat_token", authResponse.getChat_token());
        editor.putString("user_id", user.getId());
        editor.putString("username", user.getUsername());
        editor.putString("first_name", user.getFirst_name());
        editor.putString("last_name", user.getLast_name());
        editor.putString("email", user.getEmail());
        editor.putString("phone_number", user.getPhone_number());
        editor.putString("image", user.getImage());
        editor.putBoolean("movement_member", user.isMovement_member());
        editor.putBoolean("tk_ambassador", user.isTk_ambassador());
        editor.putBoolean("account_verified", user.isAccount_verified());
        // With this set, the next launch takes the early redirect in onCreate.
        editor.putBoolean("logged_in", true);
        editor.apply();
    }

    /** Opens the home, or the verification screen for an account not verified yet. */
    private void openNext(boolean accountVerified) {
        // finish after starting the next screen removes login from the back stack.
        Intent intent = accountVerified
                ? new Intent(this, SocialActivity.class)
                : new Intent(this, VerificationActivity.class);
        startActivity(intent);
        finish();
    }

    /** The message of a refused request's body, else the HTTP reason. */
    public static String errorMessage(Response<?> response) {
        // A response with no error body (a 2xx without a body) makes charStream throw, and Gson
        // throws on text that is not JSON. Both are RuntimeExceptions and fall back to
        // response.message(). An empty body parses to null, which falls through the same way.
        try {
            DefaultResponse error = new Gson().fromJson(response.errorBody().charStream(), DefaultResponse.class);
            if (error != null && error.getMessage() != null) return error.getMessage();
        } catch (RuntimeException e) {
            // not JSON: fall back to the status line
        }
        return response.message();
    }

    private void setAppLocale(String localeCode) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.setLocale(new Locale(localeCode.toLowerCase()));
        resources.updateConfiguration(config, dm);
    }
}
