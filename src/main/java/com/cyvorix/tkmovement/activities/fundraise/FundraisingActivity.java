/*
 * Lists fundraises from the server and takes contributions to them. onCreate sets the saved
 * locale, then fetchFundraises loads the list into a FundraisingAdapter. showFundraise loads one
 * fundraise by id and opens a dialog with its title, description and an amount box. The positive
 * button hands the id and the typed amount to contribute, which posts the payment and reloads the
 * list on success. All three requests carry the bearer token built by authorizationHeader.
 */
package com.cyvorix.tkmovement.activities.fundraise;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.activities.auth.LoginActivity;
import com.cyvorix.tkmovement.adapters.FundraisingAdapter;
import com.cyvorix.tkmovement.model.DefaultResponse;
import com.cyvorix.tkmovement.model.Fundraise;
import com.cyvorix.tkmovement.network.RetrofitClient;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The running fundraises; tapping one shows its details and takes a contribution.
 */
public class FundraisingActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    View cardViewProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("kutalii", MODE_PRIVATE);
        // Set before setContentView so the inflated layout and its strings use the saved language.
        setAppLocale(preferences.getString("app_language", "app_language"));
        setContentView(R.layout.activity_fundraising);

        recyclerView = findViewById(R.id.recycler_view);
        cardViewProgress = findViewById(R.id.card_view_progress);
        findViewById(R.id.image_view_back).setOnClickListener(v -> finish());

        fetchFundraises();
    }

    private String authorizationHeader() {
        // Read on every call, so a token saved after this screen opened is still used; a missing
        // key gives the key name as the token.
        return "Bearer " + getSharedPreferences("kutalii", MODE_PRIVATE).getString("access_token", "access_token");
    }

    void fetchFundraises() {
        // The card shows for the load and is hidden in both callbacks; a failed load is only
        // logged, so the list stays as it was, or empty.
        cardViewProgress.setVisibility(View.VISIBLE);
        RetrofitClient.getInstance().getApi().fetchFundraises(authorizationHeader()).enqueue(new Callback<List<Fundraise>>() {
            @Override
            public void onResponse(Call<List<Fundraise>> call, Response<List<Fundraise>> response) {
                cardViewProgress.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    // Each load builds a new adapter, which replaces the old rows as a whole.
                    recyclerView.setAdapter(new FundraisingAdapter(FundraisingActivity.this, response.body()));
                } else {
                    Log.e("Error", "Failed to fetch fundraises: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<List<Fundraise>> call, Throwable t) {
                cardViewProgress.setVisibility(View.GONE);
                Log.e("Exception", "Failed to fetch fundraises: " + t);
            }
        });
    }

    /**
     * Loads the fundraise's details and offers a contribution in a dialog.
     */
    public void showFundraise(String id) {
        // No progress card is shown for this load; a response without a body toasts the HTTP
        // reason phrase.
        RetrofitClient.getInstance().getApi().getFundraisingDetails(authorizationHeader(), id).enqueue(new Callback<Fundraise>() {
            @Override
            public void onResponse(Call<Fundraise> call, Response<Fundraise> response) {
                Fundraise fundraise = response.body();
                if (fundraise == null) {
                    Toast.makeText(FundraisingActivity.this, response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                EditText editTextAmount = new EditText(FundraisingActivity.this);
                editTextAmount.setId(R.id.edit_text_amount);
                // Number class input with no flags, so the keyboard offers digits with no sign or
                // decimal point.
                editTextAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
                editTextAmount.setHint(R.string.donation_amount);
                // The amount is read when the button is tapped, not when the dialog is built; the
                // dialog closes either way, so after contribute rejects an empty amount the dialog
                // must be reopened.
                new AlertDialog.Builder(FundraisingActivity.this)
                        .setTitle(fundraise.getTitle())
                        .setMessage(fundraise.getDescription())
                        .setView(editTextAmount)
                        .setPositiveButton(R.string.fundraise_contribute, (dialog, which) -> contribute(fundraise.getId(), editTextAmount.getText().toString()))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }

            @Override
            public void onFailure(Call<Fundraise> call, Throwable t) {
                Toast.makeText(FundraisingActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    void contribute(String fundraise_id, String amount) {
        // Only emptiness is checked; the text goes to the server as typed.
        if (TextUtils.isEmpty(amount)) {
            Toast.makeText(this, R.string.donation_error_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        cardViewProgress.setVisibility(View.VISIBLE);
        RetrofitClient.getInstance().getApi().fundraisePaymentCreate(authorizationHeader(), fundraise_id, amount).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                cardViewProgress.setVisibility(View.GONE);
                DefaultResponse defaultResponse = response.body();
                // Success means a body with status "success" in any letter case; a non-2xx
                // response has no body and falls to LoginActivity.errorMessage.
                if (defaultResponse != null && "success".equalsIgnoreCase(defaultResponse.getStatus())) {
                    Toast.makeText(FundraisingActivity.this, R.string.fundraise_paid, Toast.LENGTH_LONG).show();
                    // Reloading afterwards shows the fundraises as the server now holds them.
                    fetchFundraises();
                } else {
                    Toast.makeText(FundraisingActivity.this, defaultResponse != null ? defaultResponse.getMessage() : LoginActivity.errorMessage(response), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                cardViewProgress.setVisibility(View.GONE);
                Toast.makeText(FundraisingActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setAppLocale(String localeCode) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Lowercased before use, e.g. "EN" becomes "en"; with no saved value the key name itself
        // is the language tag.
        config.setLocale(new Locale(localeCode.toLowerCase()));
        resources.updateConfiguration(config, dm);
    }
}
