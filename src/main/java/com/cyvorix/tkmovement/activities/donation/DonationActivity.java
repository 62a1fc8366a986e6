/*
 * Collects a donation of one of two kinds and posts it to the server. The spinner's position picks
 * an entry of TYPES, which sets selected_type and switches which inputs are shown: the amount for
 * money, the item fields otherwise. donate checks the required inputs for that kind and calls the
 * matching API method with a bearer token from the "kutalii" preferences. It closes the screen
 * once the server reports success.
 */
package com.cyvorix.tkmovement.activities.donation;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.activities.auth.LoginActivity;
import com.cyvorix.tkmovement.model.DefaultResponse;
import com.cyvorix.tkmovement.network.RetrofitClient;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A donation of money (an amount) or of an item (what, where, and a phone number to arrange it).
 */
public class DonationActivity extends AppCompatActivity {

    /**
     * Same order as the spinner entries built in onCreate, so a spinner position indexes this
     * array directly; the chosen string is sent to the server as the type.
     */
    static final String[] TYPES = {"money", "item"};

    Spinner spinnerType;
    EditText editTextAmount, editTextDescription, editTextLocation, editTextConstituency, editTextWard, editTextPhoneNumber;
    View cardViewProgress;
    /**
     * Starts at "money", matching the spinner's first entry, in case donate runs before any
     * selection is reported.
     */
    String selected_type = TYPES[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("kutalii", MODE_PRIVATE);
        // The locale is set before setContentView so the layout and strings inflated next use the
        // saved language.
        setAppLocale(preferences.getString("app_language", "app_language"));
        setContentView(R.layout.activity_donation);

        spinnerType = findViewById(R.id.spinner_type);
        editTextAmount = findViewById(R.id.edit_text_amount);
        editTextDescription = findViewById(R.id.edit_text_description);
        editTextLocation = findViewById(R.id.edit_text_location);
        editTextConstituency = findViewById(R.id.edit_text_constituency);
        editTextWard = findViewById(R.id.edit_text_ward);
        editTextPhoneNumber = findViewById(R.id.edit_text_phone_number);
        cardViewProgress = findViewById(R.id.card_view_progress);

        ArrayAdapter<String> arrayAdapterType = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                new String[]{getString(R.string.donation_money), getString(R.string.donation_item)});
        arrayAdapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerType.setAdapter(arrayAdapterType);
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android also calls this for the spinner's initial selection, so at start
                // position 0 hides the item fields.
                selected_type = TYPES[position];
                boolean money = position == 0;
                editTextAmount.setVisibility(money ? View.VISIBLE : View.GONE);
                for (View item : new View[]{editTextDescription, editTextLocation, editTextConstituency, editTextWard, editTextPhoneNumber}) {
                    item.setVisibility(money ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.image_view_back).setOnClickListener(v -> finish());
        findViewById(R.id.button_submit).setOnClickListener(v -> donate());
    }

    private void donate() {
        // A missing token gives the key name as the token text, since getString returns its
        // default then.
        String authToken = "Bearer " + getSharedPreferences("kutalii", MODE_PRIVATE).getString("access_token", "access_token");
        Call<DefaultResponse> call;
        // Compared with the literal, so TYPES[0] must stay "money" for this branch to match the
        // spinner.
        if (selected_type.equals("money")) {
            String amount = editTextAmount.getText().toString();
            if (TextUtils.isEmpty(amount)) {
                Toast.makeText(this, R.string.donation_error_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            call = RetrofitClient.getInstance().getApi().donationCreate(authToken, selected_type, amount);
        } else {
            String description = editTextDescription.getText().toString();
            String phoneNumber = editTextPhoneNumber.getText().toString();
            // Only description and phone number are required for an item; location, constituency
            // and ward are sent even when empty.
            if (TextUtils.isEmpty(description) || TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(this, R.string.donation_error_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            call = RetrofitClient.getInstance().getApi().donationCreateItem(authToken, selected_type, description,
                    editTextLocation.getText().toString(), editTextConstituency.getText().toString(),
                    editTextWard.getText().toString(), phoneNumber);
        }

        // The progress card shows only once validation passes and is hidden again in both
        // callbacks.
        cardViewProgress.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                cardViewProgress.setVisibility(View.GONE);
                DefaultResponse defaultResponse = response.body();
                // Success needs a body whose status is "success" in any letter case; a 2xx body
                // with another status shows its message and keeps the form open.
                if (defaultResponse != null && "success".equalsIgnoreCase(defaultResponse.getStatus())) {
                    Toast.makeText(DonationActivity.this, R.string.donation_sent, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // Retrofit leaves body() null for non-2xx responses, so those reach
                    // LoginActivity.errorMessage.
                    Toast.makeText(DonationActivity.this, defaultResponse != null ? defaultResponse.getMessage() : LoginActivity.errorMessage(response), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                cardViewProgress.setVisibility(View.GONE);
                Toast.makeText(DonationActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setAppLocale(String localeCode) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // The code is lowercased and used as a language tag, e.g. "SW" becomes "sw"; with no saved
        // value the key name itself becomes the language.
        config.setLocale(new Locale(localeCode.toLowerCase()));
        resources.updateConfiguration(config, dm);
    }
}
