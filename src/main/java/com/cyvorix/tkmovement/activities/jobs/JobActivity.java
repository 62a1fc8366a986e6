/*
 * Shows posted jobs and the user's applications in two RecyclerViews, and selectTab keeps exactly
 * one of them visible. Both fetches run in onResume, which also follows onCreate, so the first
 * load needs no call of its own. Each reply replaces its list's adapter. Both requests carry the
 * bearer token from accessToken; a non-200 reply toasts its reason phrase, while a network failure
 * is only logged.
 */
package com.cyvorix.tkmovement.activities.jobs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.adapters.JobAdapter;
import com.cyvorix.tkmovement.adapters.JobMyApplicationAdapter;
import com.cyvorix.tkmovement.databinding.ActivityJobBinding;
import com.cyvorix.tkmovement.model.Job;
import com.cyvorix.tkmovement.model.JobMyApplication;
import com.cyvorix.tkmovement.network.RetrofitClient;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Jobs home: a search box that opens the search screen, tabs for the posted jobs and the user's
 * own applications, and a button to post a job. Both lists are reloaded on every resume, so a
 * job posted from the create screen shows on return.
 */
public class JobActivity extends AppCompatActivity {

    /**
     * Set in onCreate and used by every later method, including the network callbacks.
     */
    ActivityJobBinding activityJobBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = getSharedPreferences("kutalii", MODE_PRIVATE);
        String app_language = sharedPreferences.getString("app_language", "app_language");
        // Must run before the binding inflates so the layout and strings come out in the saved
        // language; a missing value becomes the tag "app_language".
        setAppLocale(app_language);

        activityJobBinding = ActivityJobBinding.inflate(getLayoutInflater());
        setContentView(activityJobBinding.getRoot());

        // Each list gets its own layout manager, which a RecyclerView needs before it shows any
        // rows.
        activityJobBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        activityJobBinding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        activityJobBinding.recyclerViewApplications.setLayoutManager(new LinearLayoutManager(this));
        activityJobBinding.recyclerViewApplications.setItemAnimator(new DefaultItemAnimator());

        // One listener serves both the box and the layout around it, so a tap on either opens the
        // search screen instead of typing here.
        View.OnClickListener openSearch = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JobActivity.this, JobSearchActivity.class));
            }
        };
        activityJobBinding.editTextSearch.setOnClickListener(openSearch);
        activityJobBinding.linearLayoutSearch.setOnClickListener(openSearch);

        activityJobBinding.textViewPosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(true);
            }
        });

        activityJobBinding.textViewApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(false);
            }
        });

        activityJobBinding.buttonCreateJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JobActivity.this, JobCreateActivity.class));
            }
        });

        activityJobBinding.imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The Posts tab comes first; the lists themselves fill in later from onResume.
        selectTab(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two calls run in parallel and neither depends on the other; both run whichever tab
        // is showing.
        fetchJobs();
        fetchMyApplications();
    }

    /*Posts tab when posts is true, my applications tab otherwise*/
    private void selectTab(boolean posts) {
        // Tab look and list visibility are set together so the highlighted tab always matches the
        // visible list.
        activityJobBinding.textViewPosts.setBackgroundResource(posts ? R.drawable.job_desc_select : R.drawable.job_desc_unselect);
        activityJobBinding.textViewPosts.setTextColor(posts ? Color.WHITE : Color.GRAY);
        activityJobBinding.textViewApplication.setBackgroundResource(posts ? R.drawable.job_desc_unselect : R.drawable.job_desc_select);
        activityJobBinding.textViewApplication.setTextColor(posts ? Color.GRAY : Color.WHITE);

        activityJobBinding.recyclerView.setVisibility(posts ? View.VISIBLE : View.GONE);
        activityJobBinding.recyclerViewApplications.setVisibility(posts ? View.GONE : View.VISIBLE);
    }

    private String accessToken() {
        SharedPreferences sharedPreferences = getSharedPreferences("kutalii", MODE_PRIVATE);
        // Built on each call, so a token saved elsewhere is picked up; a missing key gives the key
        // name as the token.
        return "Bearer " + sharedPreferences.getString("access_token", "access_token");
    }

    private void fetchJobs() {
        RetrofitClient.getInstance().getApi().getJobList(accessToken()).enqueue(new Callback<List<Job>>() {
            @Override
            public void onResponse(Call<List<Job>> call, Response<List<Job>> response) {
                // Only exactly 200 counts; another 2xx code such as 201 goes to the toast branch
                // with its reason phrase.
                if (response.code() == 200 && response.body() != null) {
                    // A new adapter per reply drops the earlier rows as a whole rather than
                    // merging them.
                    activityJobBinding.recyclerView.setAdapter(new JobAdapter(JobActivity.this, response.body()));
                } else {
                    Toast.makeText(JobActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<Job>> call, Throwable t) {
                // Network failures leave the old list on screen and tell the user nothing.
                Log.e("Exception", t.toString());
            }
        });
    }

    private void fetchMyApplications() {
        RetrofitClient.getInstance().getApi().getMyJobApplications(accessToken()).enqueue(new Callback<List<JobMyApplication>>() {
            @Override
            public void onResponse(Call<List<JobMyApplication>> call, Response<List<JobMyApplication>> response) {
                // The same 200-only rule as fetchJobs; the applications list is replaced only on
                // success.
                if (response.code() == 200 && response.body() != null) {
                    activityJobBinding.recyclerViewApplications.setAdapter(new JobMyApplicationAdapter(JobActivity.this, response.body()));
                } else {
                    Toast.makeText(JobActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<JobMyApplication>> call, Throwable t) {
                Log.e("Exception", t.toString());
            }
        });
    }

    private void setAppLocale(String localeCode) {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(localeCode.toLowerCase()));
        // The code is lowercased first, e.g. "FR" gives the language "fr".
        resources.updateConfiguration(configuration, displayMetrics);
    }
}
