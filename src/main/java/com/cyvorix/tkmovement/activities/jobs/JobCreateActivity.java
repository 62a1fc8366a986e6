/*
 * Collects a job posting from the form and sends it to the server in one request. onCreate applies
 * the saved language, fills the category and type spinners from label arrays, starts the
 * asynchronous constituency download and wires the date picker, submit and back buttons. The
 * spinner listeners write server keys or ids into three shared fields, and createJob reads those
 * fields along with the text inputs, so a choice only counts once its listener has fired. The
 * progress card is shown only while the create request is in flight.
 */
package com.cyvorix.tkmovement.activities.jobs;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.activities.auth.LoginActivity;
import com.cyvorix.tkmovement.databinding.ActivityJobCreateBinding;
import com.cyvorix.tkmovement.model.Constituency;
import com.cyvorix.tkmovement.model.DefaultResponse;
import com.cyvorix.tkmovement.network.RetrofitClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form to post a job: title, description, constituency, category, type, application deadline and
 * whether a resume is required. The category and type spinners show the labels of
 * R.array.job_categories / job_types and send the server keys at the same index.
 */
public class JobCreateActivity extends AppCompatActivity {

    /**
     * Set in onCreate before any listener or network callback can run, and every one of them
     * reaches the views through it.
     */
    ActivityJobCreateBinding activityJobCreateBinding;
    /**
     * Replaced by the response body when the constituencies arrive, and that body may be null.
     * Spinner position n (n ≥ 1) maps to element n - 1 of this list.
     */
    List<Constituency> constituencyList = new ArrayList<>();

    /**
     * Empty means nothing is chosen. createJob refuses to send while any of these three fields is
     * empty.
     */
    String selected_constituency = "";
    String selected_job_category = "";
    String selected_job_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is applied before the layout is inflated, so the views are built with the
        // chosen language's strings. With no saved language, the default string itself is
        // lowercased and used as the language code.
        SharedPreferences sharedPreferences = getSharedPreferences("kutalii", MODE_PRIVATE);
        String app_language = sharedPreferences.getString("app_language", "app_language");
        setAppLocale(app_language);

        activityJobCreateBinding = ActivityJobCreateBinding.inflate(getLayoutInflater());
        setContentView(activityJobCreateBinding.getRoot());
        activityJobCreateBinding.cardViewProgress.setVisibility(View.GONE);

        // Keys are paired with labels by index, so this array needs at least as many entries as
        // R.array.job_categories. Otherwise selecting a later label throws
        // ArrayIndexOutOfBoundsException. Example: picking the third label stores categoryKeys[2].
        final String[] categoryKeys = getResources().getStringArray(R.array.job_category_keys);
        setUpSpinner(activityJobCreateBinding.spinnerJobCategory, Arrays.asList(getResources().getStringArray(R.array.job_categories)), new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // After layout the spinner reports its initial position as a selection, so the
                // first key is stored even if the user never touches the spinner.
                selected_job_category = categoryKeys[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // This uses the same index pairing as the category spinner, so typeKeys must be at least
        // as long as R.array.job_types.
        final String[] typeKeys = getResources().getStringArray(R.array.job_type_keys);
        setUpSpinner(activityJobCreateBinding.spinnerJobType, Arrays.asList(getResources().getStringArray(R.array.job_types)), new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected_job_type = typeKeys[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Returns at once. The names are appended to the spinner later, when the response arrives
        // on the main thread.
        getConstituency();

        // The deadline field is filled only through the picker, which writes a yyyy-MM-dd string.
        activityJobCreateBinding.editTextDateApplicationDeadlineDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });

        activityJobCreateBinding.buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createJob();
            }
        });

        activityJobCreateBinding.imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The items are wrapped in a new ArrayList because ArrayAdapter.add needs a growable list, and
     * Arrays.asList is fixed size. Later additions therefore go to this copy, not to the caller's
     * list.
     */
    private void setUpSpinner(Spinner spinner, List<String> items, AdapterView.OnItemSelectedListener listener) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_black, new ArrayList<>(items));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(listener);
    }

    /*Constituencies of the whole country, as on the search screen*/
    void getConstituency() {
        // Position 0 holds a prompt, so the spinner is usable and reports a selection even before
        // the download finishes.
        List<String> constituencyNamesList = new ArrayList<>();
        constituencyNamesList.add(getString(R.string.select_constituency));
        setUpSpinner(activityJobCreateBinding.spinnerConstituency, constituencyNamesList, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: with three constituencies loaded, positions 1 to 3 map to list indices
                // 0 to 2. The size check skips any position beyond the list, and position 0 clears
                // the choice.
                if (position == 0) {
                    selected_constituency = "";
                } else if (constituencyList != null && constituencyList.size() >= position) {
                    selected_constituency = constituencyList.get(position - 1).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The adapter is read back because setUpSpinner copied the names into the adapter's own
        // list. Adding to constituencyNamesList would not reach the spinner.
        @SuppressWarnings("unchecked")
        final ArrayAdapter<String> constituencyAdapter = (ArrayAdapter<String>) activityJobCreateBinding.spinnerConstituency.getAdapter();

        RetrofitClient.getInstance().getApi().getAllConstituencies("false").enqueue(new Callback<List<Constituency>>() {
            @Override
            public void onResponse(Call<List<Constituency>> call, Response<List<Constituency>> response) {
                // A null body leaves the spinner with only the prompt. The selection listener
                // checks constituencyList for null for this reason.
                constituencyList = response.body();
                if (constituencyList != null) {
                    for (Constituency constituency : constituencyList) {
                        constituencyAdapter.add(constituency.getName());
                    }
                }
                constituencyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<Constituency>> call, Throwable t) {
                // On failure the error is only logged. The spinner keeps just the prompt, so
                // createJob refuses to send because no constituency can be chosen.
                Log.e("Exception", t.toString());
            }
        });
    }

    private void showDatePickerDialog() {
        // The dialog opens on today's date, taken from the device clock and time zone.
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so month + 1 is written. Locale.US keeps the
                // digits ASCII whatever the app language. Example: month 0 and day 7 give "-01-07"
                // after the four-digit year.
                activityJobCreateBinding.editTextDateApplicationDeadlineDate.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The checks run in form order and stop at the first failure, showing a toast, so no request
     * is ever sent with a missing field.
     */
    private void createJob() {
        String title = activityJobCreateBinding.editTextTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, R.string.error_empty_title, Toast.LENGTH_SHORT).show();
            return;
        }
        String description = activityJobCreateBinding.editTextDescription.getText().toString();
        if (TextUtils.isEmpty(description)) {
            Toast.makeText(this, R.string.error_empty_description, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(selected_constituency)) {
            Toast.makeText(this, R.string.error_empty_constituency, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(selected_job_category)) {
            Toast.makeText(this, R.string.error_empty_job_category, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(selected_job_type)) {
            Toast.makeText(this, R.string.error_empty_job_type, Toast.LENGTH_SHORT).show();
            return;
        }
        String deadline = activityJobCreateBinding.editTextDateApplicationDeadlineDate.getText().toString();
        if (TextUtils.isEmpty(deadline)) {
            Toast.makeText(this, R.string.error_empty_deadline, Toast.LENGTH_SHORT).show();
            return;
        }
        // The switch state is sent as the string "1" or "0".
        String requireResume = activityJobCreateBinding.switchRequireResume.isChecked() ? "1" : "0";

        SharedPreferences sharedPreferences = getSharedPreferences("kutalii", MODE_PRIVATE);
        // The token is read when the form is submitted, not in onCreate. If no token is saved, the
        // default string follows "Bearer " in the header.
        String access_token = "Bearer " + sharedPreferences.getString("access_token", "access_token");

        // Shown before enqueue and hidden in both callbacks, so every outcome clears it.
        activityJobCreateBinding.cardViewProgress.setVisibility(View.VISIBLE);
        RetrofitClient.getInstance().getApi().jobCreate(access_token, title, description, selected_constituency, selected_job_category, selected_job_type, deadline, requireResume).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                activityJobCreateBinding.cardViewProgress.setVisibility(View.GONE);
                DefaultResponse defaultResponse = response.body();
                // A 200 code and a parsed body are both needed to read the server's message. Any
                // other result is handed to LoginActivity.errorMessage.
                if (response.code() == 200 && defaultResponse != null) {
                    Toast.makeText(JobCreateActivity.this, defaultResponse.getMessage(), Toast.LENGTH_LONG).show();
                    // A 200 whose status is not "success" shows the message but keeps the form
                    // open and filled.
                    if ("success".equalsIgnoreCase(defaultResponse.getStatus())) {
                        finish();
                    }
                } else {
                    Toast.makeText(JobCreateActivity.this, LoginActivity.errorMessage(response), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                activityJobCreateBinding.cardViewProgress.setVisibility(View.GONE);
                Toast.makeText(JobCreateActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Changes the shared Resources configuration in place, so only views inflated afterwards use
     * the new language.
     */
    private void setAppLocale(String localeCode) {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(localeCode.toLowerCase()));
        resources.updateConfiguration(configuration, displayMetrics);
    }
}
