/*
 * Runs the account screen. On creation it applies the stored app language, inflates the layout,
 * wires the buttons and loads the profile from the server into six text fields and an avatar.
 * Every server call sends a bearer token read from the "kutalii" preferences. Each call shows the
 * progress card until its callback hides it again. Profile edits, ambassador registration and
 * avatar uploads share ToastCallback, which reloads the profile through getProfileDetails after a
 * success. A confirmed language change recreates the screen, while a picked gallery image is
 * copied to the cache and uploaded as a multipart form part.
 */
package com.cyvorix.tkmovement.activities.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.activities.auth.LoginActivity;
import com.cyvorix.tkmovement.utils.FileUtils;
import com.cyvorix.tkmovement.model.AuthenticatedUser;
import com.cyvorix.tkmovement.model.DefaultResponse;
import com.cyvorix.tkmovement.network.RetrofitClient;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's account: profile details (editable), profile picture, and the links to change the
 * password or the language and to become an ambassador.
 */
public class AccountActivity extends AppCompatActivity {

    /**
     * Request codes that let onActivityResult tell an answer from the gallery picker apart from
     * one from ChangeLanguageActivity. They only need to differ from each other.
     */
    static final int REQUEST_IMAGE_GALLERY = 200;
    static final int REQUEST_CHANGE_LANGUAGE = 300;

    /**
     * getProfileDetails fills these fields from the server, and updateProfile reads them back as
     * they stand when the submit button is pressed.
     */
    EditText editTextUsername, editTextFirstName, editTextMiddleName, editTextLastName, editTextPhoneNumber, editTextEmail;
    ImageView imageViewProfile;
    /**
     * cardViewProgress is shown before each request and hidden by every callback.
     * textViewAmbassador is hidden once the ambassador flag is stored.
     */
    View cardViewProgress, textViewAmbassador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the layout is inflated with the chosen
        // language's strings. With no stored value, the string "app_language" itself is passed on
        // as the locale code.
        SharedPreferences preferences = getSharedPreferences("kutalii", MODE_PRIVATE);
        setAppLocale(preferences.getString("app_language", "app_language"));
        setContentView(R.layout.activity_account);

        editTextUsername = findViewById(R.id.edit_text_username);
        editTextFirstName = findViewById(R.id.edit_text_first_name);
        editTextMiddleName = findViewById(R.id.edit_text_middle_name);
        editTextLastName = findViewById(R.id.edit_text_last_name);
        editTextPhoneNumber = findViewById(R.id.edit_text_phone_number);
        editTextEmail = findViewById(R.id.edit_text_email);
        imageViewProfile = findViewById(R.id.image_view_profile);
        cardViewProgress = findViewById(R.id.card_view_progress);
        textViewAmbassador = findViewById(R.id.text_view_ambassador);

        findViewById(R.id.image_view_back).setOnClickListener(v -> finish());
        findViewById(R.id.button_submit).setOnClickListener(v -> updateProfile());
        // Asks any app that can return image content to pick one. The chosen Uri comes back in
        // onActivityResult under REQUEST_IMAGE_GALLERY.
        imageViewProfile.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_IMAGE_GALLERY);
        });
        findViewById(R.id.text_view_change_password).setOnClickListener(v ->
                startActivity(new Intent(this, ChangePasswordActivity.class)));
        // Started for a result so that a confirmed language change can rebuild this screen.
        findViewById(R.id.text_view_change_language).setOnClickListener(v ->
                startActivityForResult(new Intent(this, ChangeLanguageActivity.class), REQUEST_CHANGE_LANGUAGE));
        // The link shows while the stored ambassador flag is false, which is its default. It stays
        // hidden after a successful registration has set the flag.
        textViewAmbassador.setVisibility(preferences.getBoolean("tk_ambassador", false) ? View.GONE : View.VISIBLE);
        textViewAmbassador.setOnClickListener(v -> registerAmbassador());

        // Runs on every creation, including the one that follows recreate(), so the fields always
        // start from the server's copy.
        getProfileDetails();
    }

    /**
     * Builds the header from the stored access token. If no token is stored, the default text
     * "access_token" is sent after "Bearer ".
     */
    private String authorizationHeader() {
        return "Bearer " + getSharedPreferences("kutalii", MODE_PRIVATE).getString("access_token", "access_token");
    }

    void getProfileDetails() {
        cardViewProgress.setVisibility(View.VISIBLE);
        // The call is enqueued, so both callbacks run later. onResponse fills the fields only if
        // the activity still exists and a body was parsed.
        RetrofitClient.getInstance().getApi().userProfileDetails(authorizationHeader()).enqueue(new Callback<AuthenticatedUser>() {
            @Override
            public void onResponse(Call<AuthenticatedUser> call, Response<AuthenticatedUser> response) {
                // Hidden before the destroyed check, so the card is cleared on every response.
                cardViewProgress.setVisibility(View.GONE);
                if (isDestroyed()) {
                    return;
                }
                // Retrofit leaves the body null for an error status or an empty answer. That case
                // is only logged, and the fields keep their current text.
                AuthenticatedUser user = response.body();
                if (user == null) {
                    Log.e("Error", "Failed to fetch profile: " + response.message());
                    return;
                }
                editTextUsername.setText(user.getUsername());
                editTextFirstName.setText(user.getFirst_name());
                editTextMiddleName.setText(user.getMiddle_name());
                editTextLastName.setText(user.getLast_name());
                editTextPhoneNumber.setText(user.getPhone_number());
                editTextEmail.setText(user.getEmail());
                // Stores the username and image URL in the shared preferences file, overwriting
                // earlier values. apply() writes them in the background without blocking the
                // callback.
                getSharedPreferences("kutalii", MODE_PRIVATE).edit()
                        .putString("username", user.getUsername()).putString("image", user.getImage()).apply();
                // Glide shows the placeholder while the image loads into the profile view.
                Glide.with(AccountActivity.this).load(user.getImage()).placeholder(R.drawable.account_avatar_placeholder).into(imageViewProfile);
            }

            @Override
            public void onFailure(Call<AuthenticatedUser> call, Throwable t) {
                // A network failure is only logged, and the fields keep whatever they showed
                // before.
                cardViewProgress.setVisibility(View.GONE);
                Log.e("Exception", "Failed to fetch profile: " + t);
            }
        });
    }

    void updateProfile() {
        cardViewProgress.setVisibility(View.VISIBLE);
        // All six fields are sent as their current text, including unchanged ones. An emptied
        // field is therefore sent as an empty string rather than left out.
        RetrofitClient.getInstance().getApi().updateProfileDetails(authorizationHeader(),
                editTextUsername.getText().toString(), editTextFirstName.getText().toString(),
                editTextMiddleName.getText().toString(), editTextLastName.getText().toString(),
                editTextPhoneNumber.getText().toString(), editTextEmail.getText().toString())
                .enqueue(new ToastCallback(R.string.account_profile_updated));
    }

    void registerAmbassador() {
        // Uses the same progress handling as the other calls. ToastCallback stores the ambassador
        // flag only when the server reports success.
        cardViewProgress.setVisibility(View.VISIBLE);
        RetrofitClient.getInstance().getApi().ambassadorRegister(authorizationHeader())
                .enqueue(new ToastCallback(R.string.account_ambassador_registered));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or language screen returns a non-OK code, so nothing happens.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CHANGE_LANGUAGE) {
            // The new language shows once the screen is built again.
            recreate();
        } else if (requestCode == REQUEST_IMAGE_GALLERY && data != null && data.getData() != null) {
            // Both the Intent and its Uri are checked before the upload, because a picker can
            // return OK without any data.
            changeProfileImage(data.getData());
        }
    }

    void changeProfileImage(Uri uri) {
        // Copies the picked content into the cache under a name built from the current millisecond
        // time, so repeated picks get different file names. A null result from the copy stops the
        // upload with a short toast.
        File imageFile = FileUtils.copyToCache(this, uri, "profile_" + System.currentTimeMillis() + ".jpg");
        if (imageFile == null) {
            Toast.makeText(this, "Failed to update image", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("*/*"), imageFile);
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", imageFile.getName(), fileBody);
        cardViewProgress.setVisibility(View.VISIBLE);
        RetrofitClient.getInstance().getApi().changeProfileImage(authorizationHeader(), image)
                .enqueue(new ToastCallback(R.string.account_avatar_updated));
    }

    /**
     * Shows the success text or the server's message; after a success the profile is read again
     * (and an ambassador registration is remembered).
     */
    private class ToastCallback implements Callback<DefaultResponse> {
        /**
         * The string resource toasted on success. It also marks which action this callback serves,
         * because onResponse compares it with the ambassador string.
         */
        private final int successMessage;

        ToastCallback(int successMessage) {
            this.successMessage = successMessage;
        }

        @Override
        public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
            cardViewProgress.setVisibility(View.GONE);
            DefaultResponse defaultResponse = response.body();
            // Success needs a parsed body whose status equals "success" ignoring case. For
            // example, "SUCCESS" counts, while a body with status "error" goes to the else branch
            // and shows the body's own message.
            if (defaultResponse != null && "success".equalsIgnoreCase(defaultResponse.getStatus())) {
                Toast.makeText(AccountActivity.this, successMessage, Toast.LENGTH_SHORT).show();
                // The flag is persisted and the link hidden at once, so the link also stays hidden
                // on the next creation.
                if (successMessage == R.string.account_ambassador_registered) {
                    getSharedPreferences("kutalii", MODE_PRIVATE).edit().putBoolean("tk_ambassador", true).apply();
                    textViewAmbassador.setVisibility(View.GONE);
                }
                // Reloading after every success shows what the server now holds. The reload starts
                // a new request, which shows the progress card again.
                getProfileDetails();
            } else {
                // With no parsed body, the text comes from LoginActivity.errorMessage applied to
                // the raw response. The long toast gives more time to read a server message.
                Toast.makeText(AccountActivity.this, defaultResponse != null ? defaultResponse.getMessage() : LoginActivity.errorMessage(response), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<DefaultResponse> call, Throwable t) {
            cardViewProgress.setVisibility(View.GONE);
            // Network and conversion failures show the Throwable's message, which may be null.
            Toast.makeText(AccountActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Changes the locale of this activity's Resources in place. Views only pick it up if they are
     * inflated afterwards, which is why onCreate calls it before setContentView.
     */
    private void setAppLocale(String localeCode) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // The code is lower-cased first, so "EN" and "en" give the same Locale.
        config.setLocale(new Locale(localeCode.toLowerCase()));
        resources.updateConfiguration(config, dm);
    }
}
