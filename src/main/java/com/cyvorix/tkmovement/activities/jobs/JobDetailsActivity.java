/*
 * Shows one job posting chosen by the "job_id" intent extra. onCreate inflates the view binding,
 * wires three tab labels that each highlight themselves and show one of three panels, then starts
 * two independent Retrofit requests. getJobDetails fills the description and details panels from
 * the Job reply, turning stored type and category keys into display labels and names into title
 * case. fetchApplications fills the applications list. Both requests read the bearer token from
 * the same shared preferences and use the job_id field set earlier in onCreate, so that field must
 * be assigned before either request is enqueued.
 */
package com.cyvorix.tkmovement.activities.jobs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.adapters.JobApplicationAdapter;
import com.cyvorix.tkmovement.databinding.ActivityJobDetailsBinding;
import com.cyvorix.tkmovement.model.Job;
import com.cyvorix.tkmovement.model.JobApplication;
import com.cyvorix.tkmovement.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobDetailsActivity extends AppCompatActivity {

    /**
     * Holds the inflated layout; it is assigned at the top of onCreate, before any click listener
     * or Retrofit callback can read it, and both callbacks write straight into its views.
     */
    ActivityJobDetailsBinding activityJobDetailsBinding;
    /**
     * Replaced as a whole by each successful applications reply and handed to a new
     * JobApplicationAdapter each time.
     */
    private List<JobApplication> jobApplicationList = new ArrayList<>();
    /**
     * Starts as an empty string, but becomes null when the launching intent has no job_id extra,
     * because getStringExtra returns null for a missing key; the value is then sent unchanged to
     * both requests and to the application screen.
     */
    String job_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityJobDetailsBinding = ActivityJobDetailsBinding.inflate(getLayoutInflater());
        View view = activityJobDetailsBinding.getRoot();
        setContentView(view);

        Intent getData = getIntent();
        if (getData!=null){
            job_id = getData.getStringExtra("job_id");
        }

        /*Set Defaults*/
        activityJobDetailsBinding.linearLayoutDescription.setVisibility(View.VISIBLE);
        // The Description panel is the starting tab; the tab labels' colors and backgrounds are
        // not set here, so until a tab is tapped they look as the layout defines them.
        activityJobDetailsBinding.linearLayoutDetails.setVisibility(View.GONE);
        activityJobDetailsBinding.recyclerView.setVisibility(View.GONE);

        activityJobDetailsBinding.buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the id under the same job_id key this screen reads, so the application
                // screen works on the same job.
                Intent submitApplication = new Intent(JobDetailsActivity.this,JobApplicationActivity.class);
                submitApplication.putExtra("job_id",job_id);
                startActivity(submitApplication);
            }
        });

        // Each of the three tab handlers follows the same steps for a different tab: mark itself
        // with the select drawable and white text, mark the other two with the unselect drawable
        // and gray text, then show only its own panel. A new tab needs changes in every handler so
        // that exactly one panel stays visible.
        activityJobDetailsBinding.textViewTabDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityJobDetailsBinding.textViewTabDescription.setBackgroundResource(R.drawable.job_desc_select);
                activityJobDetailsBinding.textViewTabDescription.setTextColor(Color.WHITE);

                activityJobDetailsBinding.textViewTabDetails.setBackgroundResource(R.drawable.job_desc_unselect);
                activityJobDetailsBinding.textViewTabDetails.setTextColor(Color.GRAY);

                activityJobDetailsBinding.textViewTabApplications.setBackgroundResource(R.drawable.job_desc_unselect);
                activityJobDetailsBinding.textViewTabApplications.setTextColor(Color.GRAY);

                activityJobDetailsBinding.linearLayoutDescription.setVisibility(View.VISIBLE);
                activityJobDetailsBinding.linearLayoutDetails.setVisibility(View.GONE);
                activityJobDetailsBinding.recyclerView.setVisibility(View.GONE);
            }
        });

        // Details tab: only linearLayoutDetails is shown.
        activityJobDetailsBinding.textViewTabDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityJobDetailsBinding.textViewTabDetails.setBackgroundResource(R.drawable.job_desc_select);
                activityJobDetailsBinding.textViewTabDetails.setTextColor(Color.WHITE);

                activityJobDetailsBinding.textViewTabDescription.setBackgroundResource(R.drawable.job_desc_unselect);
                activityJobDetailsBinding.textViewTabDescription.setTextColor(Color.GRAY);

                activityJobDetailsBinding.textViewTabApplications.setBackgroundResource(R.drawable.job_desc_unselect);
                activityJobDetailsBinding.textViewTabApplications.setTextColor(Color.GRAY);

                activityJobDetailsBinding.linearLayoutDescription.setVisibility(View.GONE);
                activityJobDetailsBinding.linearLayoutDetails.setVisibility(View.VISIBLE);
                activityJobDetailsBinding.recyclerView.setVisibility(View.GONE);
            }
        });

        // Applications tab: shows the RecyclerView, which stays empty until fetchApplications has
        // set an adapter.
        activityJobDetailsBinding.textViewTabApplications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityJobDetailsBinding.textViewTabApplications.setBackgroundResource(R.drawable.job_desc_select);
                activityJobDetailsBinding.textViewTabApplications.setTextColor(Color.WHITE);

                activityJobDetailsBinding.textViewTabDescription.setBackgroundResource(R.drawable.job_desc_unselect);
                activityJobDetailsBinding.textViewTabDescription.setTextColor(Color.GRAY);

                activityJobDetailsBinding.textViewTabDetails.setBackgroundResource(R.drawable.job_desc_unselect);
                activityJobDetailsBinding.textViewTabDetails.setTextColor(Color.GRAY);

                activityJobDetailsBinding.linearLayoutDescription.setVisibility(View.GONE);
                activityJobDetailsBinding.linearLayoutDetails.setVisibility(View.GONE);
                activityJobDetailsBinding.recyclerView.setVisibility(View.VISIBLE);
            }
        });

        activityJobDetailsBinding.imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        /*Job Applications Recycler View*/
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The layout manager is set before any adapter arrives; a RecyclerView without one lays
        // out no rows.
        activityJobDetailsBinding.recyclerView.setLayoutManager(linearLayoutManager);
        activityJobDetailsBinding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Both requests are enqueued at once and may finish in either order; they write to
        // separate views, so neither waits for the other.
        getJobDetails();
        fetchApplications();


    }

    /**
     * Requests a single job by job_id and copies its fields into the header, description and
     * details views inside the Retrofit callback, which runs on the main thread.
     */
    public void getJobDetails(){
        /*Get the access token*/
        SharedPreferences sharedPreferences = getSharedPreferences("kutalii",MODE_PRIVATE);
        // The stored token gets a "Bearer " prefix; if no token is stored, the fallback string
        // passed to getString is sent after the prefix instead.
        String access_token = "Bearer " + sharedPreferences.getString("access_token","access_token");

        Call<Job> call = RetrofitClient.getInstance().getApi().getJobDetails(access_token,job_id);
        call.enqueue(new Callback<Job>() {
            @Override
            public void onResponse(Call<Job> call, Response<Job> response) {
                // The progress card is hidden on every reply, including non-200 codes, which leave
                // all fields as the layout set them.
                activityJobDetailsBinding.cardViewProgress.setVisibility(View.GONE);
                if (response.code()==200){
                    Job job = response.body();
                    // convertToTitleCase passes null through unchanged, but convertJobType and
                    // convertJobCategory switch on the string, so a null type or category throws a
                    // NullPointerException.
                    activityJobDetailsBinding.textViewTitle.setText(convertToTitleCase(job.getTitle()));
                    activityJobDetailsBinding.textViewUsername.setText(convertToTitleCase(job.getMember_username()));
                    activityJobDetailsBinding.textViewJobType.setText(convertJobType(job.getJob_type()));
                    activityJobDetailsBinding.textViewJobCategory.setText(convertJobCategory(job.getJob_category()));
                    activityJobDetailsBinding.textViewDescription.setText(job.getDescription());
                    activityJobDetailsBinding.textViewApplicationDeadlineDate.setText(job.getApplication_deadline());
                    // The numeric count is joined to the applied_count string with no separator,
                    // while the date line below puts a space after its label.
                    activityJobDetailsBinding.textViewApplicationCount.setText(job.getJob_application_count()+getString(R.string.applied_count));
                    activityJobDetailsBinding.textViewDatePosted.setText(getString(R.string.date_posted) + " " + job.getFormatted_date());

                }
            }

            @Override
            public void onFailure(Call<Job> call, Throwable t) {
                // A failed request only hides the progress card; no message is shown and the
                // fields stay empty.
                activityJobDetailsBinding.cardViewProgress.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Loads the applications for job_id into the RecyclerView shown by the Applications tab.
     */
    private void fetchApplications() {

        /*Get access token and get applications by job id*/
        SharedPreferences sharedPreferences = getSharedPreferences("kutalii",MODE_PRIVATE);
        String access_token = "Bearer " + sharedPreferences.getString("access_token","access_token");

        Call<List<JobApplication>> jobApplicationsCall = RetrofitClient.getInstance().getApi().getJobApplications(access_token,job_id);
        jobApplicationsCall.enqueue(new Callback<List<JobApplication>>() {
            @Override
            public void onResponse(Call<List<JobApplication>> call, Response<List<JobApplication>> response) {
                if (response.code() == 200){
                    // Empties the previous list before the field is pointed at the new reply body.
                    if (jobApplicationList.size()>0){
                        jobApplicationList.clear();
                    }
                    jobApplicationList = response.body();

                    // A null body keeps whatever adapter was set before; otherwise a new adapter
                    // built on this reply replaces it.
                    if (jobApplicationList!=null){
                        JobApplicationAdapter adapter = new JobApplicationAdapter(JobDetailsActivity.this, jobApplicationList);
                        activityJobDetailsBinding.recyclerView.setAdapter(adapter);
                    }

                }else {
                    // Non-200 replies show the HTTP reason phrase in a long toast and leave the
                    // list unchanged.
                    Toast.makeText(JobDetailsActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<List<JobApplication>> call, Throwable t) {
                // A network failure is only logged; the list keeps its earlier contents.
                Log.e("Exception", t.toString());
            }
        });
    }

    /**
     * Maps a job type key to its label by exact, case-sensitive match; a key that matches no case
     * falls through and returns the empty string, so "Full-time" or "temporary" shows nothing.
     */
    public String convertJobType(String jobType){
        String output = "";

        switch (jobType){
            case "full-time":
                output = "Full-time";
                break;

            case "part-time":
                output = "Part-time";
                break;

            case "casual":
                output = "Casual";
                break;

            case "contract":
                output = "Contract";
                break;

            case "one-off":
                output = "One-off";
                break;

        }
        return output;
    }

    /**
     * Maps a category key to its label by exact match; keys not listed return the empty string.
     * The keys are the same ones JobSearchActivity sends as its category filter, e.g.
     * "computing_&_it_jobs" becomes "Computing & IT".
     */
    public String convertJobCategory(String jobCategory){
        String output = "";

        switch (jobCategory){
            case "accounting_&_finance_jobs":
                output = "Accounting & Finance";
                break;

            case "advertising_&_marketing_jobs":
                output = "Advertising & Marketing";
                break;

            case "arts_&_entertainment_jobs":
                output = "Arts & Entertainment";
                break;

            case "childcare_&_babysitting_jobs":
                output = "Childcare & Babysitting";
                break;

            case "clerical_&_administrative_jobs":
                output = "Clerical & Administrative";
                break;

            case "computing_&_it_jobs":
                output = "Computing & IT";
                break;

            case "construction_&_skilled_trade_jobs":
                output = "Construction & Skilled Trade";
                break;

            case "consulting_&_strategy_jobs":
                output = "Consulting & Strategy";
                break;

            case "customer_services_jobs":
                output = "Customer Services";
                break;

            case "driver_jobs":
                output = "Driver";
                break;

            case "engineering_&_architecture_jobs":
                output = "Engineering & Architecture";
                break;

            case "farming_&_veterinary_jobs":
                output = "Farming & Veterinary";
                break;

            case "gardening_&_landscaping_jobs":
                output = "Gardening & Landscaping";
                break;

            case "health_&_beauty_jobs":
                output = "Health & Beauty";
                break;

            case "healthcare_&_nursing_jobs":
                output = "Healthcare & Nursing";
                break;

            case "hotel_jobs":
                output = "Hotel";
                break;

            case "housekeeping_&_cleaning_jobs":
                output = "Housekeeping & Cleaning";
                break;

            case "human_resources_jobs":
                output = "Human Resources";
                break;

            case "internship_jobs":
                output = "Internship";
                break;

            case "legal_jobs":
                output = "Legal";
                break;

            case "logistics_&_transportation_jobs":
                output = "Logistics & Transportation";
                break;

            case "management_jobs":
                output = "Management";
                break;

            case "manual_labour_jobs":
                output = "Manual Labour";
                break;

            case "manufacturing_jobs":
                output = "Manufacturing";
                break;

            case "mining_industry_jobs":
                output = "Mining Industry";
                break;

            case "office_jobs":
                output = "Office";
                break;

            case "other_jobs":
                output = "Other";
                break;

            case "part-time_&_weekend_jobs":
                output = "Part-Time & Weekend";
                break;

            case "quality_control_&_assurance_jobs":
                output = "Quality Control & Assurance";
                break;

            case "research_&_survey_jobs":
                output = "Research & Survey";
                break;

            case "restaurant_&_bar_jobs":
                output = "Restaurant & Bar";
                break;

            case "retail_jobs":
                output = "Retail";
                break;

            case "sales_&_telemarketing_jobs":
                output = "Sales & Telemarketing";
                break;

            case "security_jobs":
                output = "Security";
                break;

            case "sports_club_jobs":
                output = "Sports Club";
                break;

            case "teaching_jobs":
                output = "Teaching";
                break;

            case "technology_jobs":
                output = "Technology";
                break;

            case "travel_&_tourism_jobs":
                output = "Travel & Tourism";
                break;

        }
        return output;
    }


    /*To Convert a String to Title Case*/
    public static String convertToTitleCase(String str) {
        // Null and empty input are returned unchanged. Otherwise the first character and each
        // character after a Unicode space character are title-cased and all others lowercased, so
        // "jOHN  mcDONALD" becomes "John  Mcdonald".
        if (str != null && !str.isEmpty()) {
            char[] arr = str.toCharArray();
            boolean capitalizeNext = true;

            String phrase = "";
            for (char c : arr) {
                // Character.isSpaceChar is false for tabs and newlines, so "a\tb" becomes "A\tb"
                // rather than "A\tB".
                if (Character.isSpaceChar(c)) {
                    capitalizeNext = true;
                } else if (capitalizeNext) {
                    c = Character.toTitleCase(c);
                    capitalizeNext = false;
                } else {
                    c = Character.toLowerCase(c);
                }
                phrase += c;
            }

            return phrase;
        }
        return str;
    }
}
