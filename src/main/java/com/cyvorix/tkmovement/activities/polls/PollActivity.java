/*
 * Loads the member's polls once in onCreate and shows them in the recycler view through
 * PollAdapter. The request carries the saved access token and user id. The progress card stays
 * visible until either callback hides it. A failed or empty response is only logged, leaving the
 * list blank.
 */
package com.cyvorix.tkmovement.activities.polls;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.adapters.PollAdapter;
import com.cyvorix.tkmovement.model.Poll;
import com.cyvorix.tkmovement.network.RetrofitClient;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The polls open to the member, each with a link to its questionnaire.
 */
public class PollActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    View cardViewProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView, so the layout inflates in the chosen
        // language.
        SharedPreferences preferences = getSharedPreferences("kutalii", MODE_PRIVATE);
        setAppLocale(preferences.getString("app_language", "app_language"));
        setContentView(R.layout.activity_poll);

        recyclerView = findViewById(R.id.recycler_view);
        cardViewProgress = findViewById(R.id.card_view_progress);
        findViewById(R.id.image_view_back).setOnClickListener(v -> finish());

        // A missing preference falls back to its own key name, which is then sent as the token or
        // user id.
        String authToken = "Bearer " + preferences.getString("access_token", "access_token");
        String user_id = preferences.getString("user_id", "user_id");

        cardViewProgress.setVisibility(View.VISIBLE);
        RetrofitClient.getInstance().getApi().fetchPolls(authToken, user_id).enqueue(new Callback<List<Poll>>() {
            @Override
            public void onResponse(Call<List<Poll>> call, Response<List<Poll>> response) {
                cardViewProgress.setVisibility(View.GONE);
                // The adapter is set only for a successful code with a non-null body. Otherwise
                // the HTTP message is logged.
                if (response.isSuccessful() && response.body() != null) {
                    recyclerView.setAdapter(new PollAdapter(PollActivity.this, response.body()));
                } else {
                    Log.e("Error", "Failed to fetch polls: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<List<Poll>> call, Throwable t) {
                cardViewProgress.setVisibility(View.GONE);
                Log.e("Exception", "Failed to fetch polls: " + t);
            }
        });
    }

    /**
     * Changes the shared Resources configuration, so only views inflated later use the new
     * language.
     */
    private void setAppLocale(String localeCode) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.setLocale(new Locale(localeCode.toLowerCase()));
        resources.updateConfiguration(config, dm);
    }
}
