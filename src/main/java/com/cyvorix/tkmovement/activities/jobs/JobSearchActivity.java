/*
 * Lets the user search jobs by title, constituency and category and lists the matches. onCreate
 * first applies the saved app language to the resources, then inflates the layout, fills the
 * category spinner from a string array and the constituency spinner from a network request, and
 * wires the search button. The two spinner listeners store the chosen constituency id and category
 * key in fields, which searchJobs reads together with the title text when the button is pressed.
 * The results list takes the place of the no-results text only when a reply holds at least one
 * job.
 */
package com.cyvorix.tkmovement.activities.jobs;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.adapters.JobAdapter;
import com.cyvorix.tkmovement.databinding.ActivityJobSearchBinding;
import com.cyvorix.tkmovement.model.Constituency;
import com.cyvorix.tkmovement.model.Job;
import com.cyvorix.tkmovement.network.RetrofitClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobSearchActivity extends AppCompatActivity {

    ActivityJobSearchBinding activityJobSearchBinding;
    /**
     * Replaced by each successful search reply; after one, it is never null.
     */
    private List<Job> jobList = new ArrayList<>();
    /**
     * Filled by the constituency request; its index i matches spinner position i+1, because
     * position 0 holds the prompt.
     */
    List<Constituency> constituencyList = new ArrayList<>();

    /**
     * Both filters start empty and are only changed by the spinner listeners.
     */
    String selected_constituency = "";
    String selected_job_category = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = getSharedPreferences("kutalii",MODE_PRIVATE);
        String app_language = sharedPreferences.getString("app_language","app_language");
        // The locale is applied before inflation, so the inflated views and later getString calls
        // resolve in the saved language.
        setAppLocale(app_language);

        activityJobSearchBinding = ActivityJobSearchBinding.inflate(getLayoutInflater());
        View view = activityJobSearchBinding.getRoot();
        setContentView(view);

        /*Job Recycler View*/
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        activityJobSearchBinding.recyclerView.setLayoutManager(linearLayoutManager);
        activityJobSearchBinding.recyclerView.setItemAnimator(new DefaultItemAnimator());



        /*Get Job categories from resources*/
        List<String> job_categories_list = Arrays.asList(getResources().getStringArray(R.array.job_categories));
        ArrayAdapter jobCategoryAdapter = new ArrayAdapter(this, R.layout.spinner_item_black,job_categories_list);
        jobCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityJobSearchBinding.spinnerJobCategory.setAdapter(jobCategoryAdapter);
        activityJobSearchBinding.spinnerJobCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 1 to 38 map, in this order, to the keys that convertJobCategory in
                // JobDetailsActivity turns into labels, so the order must match
                // R.array.job_categories. Position 0, or any position above 38, sets the category
                // to the empty string. Example: position 6 sends "computing_&_it_jobs".
                if (position==1){
                    selected_job_category = "accounting_&_finance_jobs";

                } else if (position == 2){
                    selected_job_category = "advertising_&_marketing_jobs";

                } else if (position ==3){
                    selected_job_category = "arts_&_entertainment_jobs";

                } else if (position ==4){
                    selected_job_category = "childcare_&_babysitting_jobs";

                } else if (position ==5){
                    selected_job_category = "clerical_&_administrative_jobs";

                } else if (position ==6){
                    selected_job_category = "computing_&_it_jobs";

                } else if (position ==7){
                    selected_job_category = "construction_&_skilled_trade_jobs";

                } else if (position ==8){
                    selected_job_category = "consulting_&_strategy_jobs";

                } else if (position ==9){
                    selected_job_category = "customer_services_jobs";

                } else if (position ==10){
                    selected_job_category = "driver_jobs";

                } else if (position ==11){
                    selected_job_category = "engineering_&_architecture_jobs";

                } else if (position ==12){
                    selected_job_category = "farming_&_veterinary_jobs";

                } else if (position ==13){
                    selected_job_category = "gardening_&_landscaping_jobs";

                } else if (position ==14){
                    selected_job_category = "health_&_beauty_jobs";

                } else if (position ==15){
                    selected_job_category = "healthcare_&_nursing_jobs";

                } else if (position ==16){
                    selected_job_category = "hotel_jobs";

                } else if (position ==17){
                    selected_job_category = "housekeeping_&_cleaning_jobs";

                } else if (position ==18){
                    selected_job_category = "human_resources_jobs";

                } else if (position ==19){
                    selected_job_category = "internship_jobs";

                } else if (position ==20){
                    selected_job_category = "legal_jobs";

                } else if (position ==21){
                    selected_job_category = "logistics_&_transportation_jobs";

                } else if (position ==22){
                    selected_job_category = "management_jobs";

                } else if (position ==23){
                    selected_job_category = "manual_labour_jobs";

                } else if (position ==24){
                    selected_job_category = "manufacturing_jobs";

                } else if (position ==25){
                    selected_job_category = "mining_industry_jobs";

                } else if (position ==26){
                    selected_job_category = "office_jobs";

                } else if (position ==27){
                    selected_job_category = "other_jobs";

                } else if (position ==28){
                    selected_job_category = "part-time_&_weekend_jobs";

                } else if (position ==29){
                    selected_job_category = "quality_control_&_assurance_jobs";

                } else if (position ==30){
                    selected_job_category = "research_&_survey_jobs";

                } else if (position ==31){
                    selected_job_category = "restaurant_&_bar_jobs";

                } else if (position ==32){
                    selected_job_category = "retail_jobs";

                } else if (position ==33){
                    selected_job_category = "sales_&_telemarketing_jobs";

                } else if (position ==34){
                    selected_job_category = "security_jobs";

                } else if (position ==35){
                    selected_job_category = "sports_club_jobs";

                } else if (position ==36){
                    selected_job_category = "teaching_jobs";

                } else if (position ==37){
                    selected_job_category = "technology_jobs";

                } else if (position ==38){
                    selected_job_category = "travel_&_tourism_jobs";
                } else {
                    selected_job_category = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        activityJobSearchBinding.buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Each press starts a fresh request with the current title and spinner selections.
               searchJobs();
            }
        });

        activityJobSearchBinding.imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /*Set Default Visibility*/
        activityJobSearchBinding.textViewNoResults.setVisibility(View.VISIBLE);
        // Until a search returns at least one job, only the no-results text is shown.
        activityJobSearchBinding.recyclerView.setVisibility(View.GONE);

        // Called last, once the binding exists, because it sets the adapter and listener on the
        // constituency spinner.
        getConstituency();

    }

    /**
     * The title is read when the button is pressed, so an empty box is sent as an empty string.
     */
    private void searchJobs() {

        String job_title = activityJobSearchBinding.editTextTitle.getText().toString();

        /*Get the access token*/
        SharedPreferences sharedPreferences = getSharedPreferences("kutalii",MODE_PRIVATE);
        String access_token = "Bearer " + sharedPreferences.getString("access_token","access_token");

        Call<List<Job>> call = RetrofitClient.getInstance().getApi().jobSearch(access_token, job_title, selected_constituency, selected_job_category);
        call.enqueue(new Callback<List<Job>>() {
            @Override
            public void onResponse(Call<List<Job>> call, Response<List<Job>> response) {
                // A 200 reply replaces jobList with the body. A null body is treated as an empty
                // list.
                if (response.code() == 200){
                    if (jobList.size()>0){
                        jobList.clear();
                    }
                    jobList = response.body();
                    if (jobList == null){
                        jobList = new ArrayList<>();
                    }

                    if (jobList!=null){
                        // A new adapter is built for each reply, so the list shows exactly this
                        // reply's jobs and nothing from earlier searches.
                        JobAdapter adapter = new JobAdapter(JobSearchActivity.this, jobList);
                        activityJobSearchBinding.recyclerView.setAdapter(adapter);
                    }

                    // Example: a reply with zero jobs hides the list and shows the no-results text
                    // again, even after an earlier search had filled it.
                    if (jobList.size()>0){
                        activityJobSearchBinding.textViewNoResults.setVisibility(View.GONE);
                        activityJobSearchBinding.recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        activityJobSearchBinding.textViewNoResults.setVisibility(View.VISIBLE);
                        activityJobSearchBinding.recyclerView.setVisibility(View.GONE);
                    }


                }else {
                    // Non-200 replies leave the earlier results and their visibility unchanged and
                    // show the HTTP reason phrase.
                    Toast.makeText(JobSearchActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<List<Job>> call, Throwable t) {
                // Failures are only logged; the screen keeps its previous state.
                Log.e("Exception", t.toString());
            }
        });

    }

    /*Get all constituencies*/
    void getConstituency(){
        // The prompt is the first entry, so position 0 means no constituency; names are appended
        // after it when the request returns.
        List<String> constituencyNamesList = new ArrayList<>();
        constituencyNamesList.add(getString(R.string.select_constituency));
        ArrayAdapter constituencyAdapter = new ArrayAdapter(this, R.layout.spinner_item_black, constituencyNamesList);
        constituencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        activityJobSearchBinding.spinnerConstituency.setAdapter(constituencyAdapter);
        activityJobSearchBinding.spinnerConstituency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0){
                    selected_constituency = "";
                }else {
                    // Position p maps to constituencyList index p-1, e.g. position 3 selects
                    // constituencyList.get(2); while the list is still empty, the selection is
                    // left unchanged.
                    if (constituencyList.size()>0){
                        selected_constituency = constituencyList.get(position-1).getId();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        Call<List<Constituency>> call = RetrofitClient.getInstance().getApi().getAllConstituencies("false");
        call.enqueue(new Callback<List<Constituency>>() {
            @Override
            public void onResponse(Call<List<Constituency>> call, Response<List<Constituency>> response) {
                // The field is replaced by the reply body, then each name is appended in reply
                // order, which keeps spinner position p aligned with list index p-1.
                constituencyList = response.body();

                if (constituencyList != null){
                    for (Constituency constituency : constituencyList){
                        constituencyAdapter.add(constituency.getName());
                    }
                }

                // Refreshes the spinner even when the body was null and nothing was appended.
                constituencyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<Constituency>> call, Throwable t) {
                Log.e("Exception", t.toString());
            }
        });

    }


    /**
     * Sets the locale on this activity's Resources configuration; the code is lowercased first, so
     * "EN" and "en" give the same Locale.
     */
    private void setAppLocale(String localeCode) {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(localeCode.toLowerCase()));
        resources.updateConfiguration(configuration, displayMetrics);
    }
}
