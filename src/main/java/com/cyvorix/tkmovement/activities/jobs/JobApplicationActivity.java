/*
 * Sends an application for one job to the server. onCreate reads the job id and wires the resume
 * picker, which asks the system for a PDF. onActivityResult copies the chosen document into a
 * cache file held in resumeFile. submitApplication checks introduction, phone number and email in
 * that order, builds the request and closes the screen only when the server reports success.
 */
package com.cyvorix.tkmovement.activities.jobs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.activities.auth.LoginActivity;
import com.cyvorix.tkmovement.utils.FileUtils;
import com.cyvorix.tkmovement.databinding.ActivityJobApplicationBinding;
import com.cyvorix.tkmovement.model.DefaultResponse;
import com.cyvorix.tkmovement.network.RetrofitClient;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Application form for the job given by the "job_id" extra: introduction, phone number, email and
 * an optional resume file. With a resume the form goes out as multipart, otherwise as a plain form.
 */
public class JobApplicationActivity extends AppCompatActivity {

    /**
     * Request code for the resume picker, matched in onActivityResult to tell its result from
     * others.
     */
    static final int REQUEST_RESUME = 300;

    ActivityJobApplicationBinding activityJobApplicationBinding;
    /**
     * Replaced in onCreate by the extra, which is null when the starting intent has no "job_id";
     * the value is sent as given.
     */
    String job_id = "";
    /**
     * Null until a picked document has been copied; whatever it holds when submit is pressed
     * decides which request goes out.
     */
    File resumeFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityJobApplicationBinding = ActivityJobApplicationBinding.inflate(getLayoutInflater());
        setContentView(activityJobApplicationBinding.getRoot());
        // Hidden at start so the progress card shows only while a request is out.
        activityJobApplicationBinding.cardViewProgress.setVisibility(View.GONE);

        job_id = getIntent().getStringExtra("job_id");

        View.OnClickListener pickResume = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CATEGORY_OPENABLE limits the choice to documents that can be opened as a stream,
                // and the type narrows it to PDF.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_RESUME);
            }
        };
        activityJobApplicationBinding.textViewResume.setOnClickListener(pickResume);
        activityJobApplicationBinding.editTextAttachResume.setOnClickListener(pickResume);

        activityJobApplicationBinding.buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitApplication();
            }
        });

        activityJobApplicationBinding.imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no URI, leaves any earlier resume in place.
        if (requestCode == REQUEST_RESUME && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // RequestBody.create below takes a File, so the picked content is first copied to one.
            resumeFile = FileUtils.copyToCache(this, data.getData(), FileUtils.fileName(data.getData(), "resume.pdf"));
            if (resumeFile != null) {
                // The field shows the cached file's name; when the copy returns null the label
                // keeps its old text.
                activityJobApplicationBinding.editTextAttachResume.setText(resumeFile.getName());
            }
        }
    }

    private void submitApplication() {
        String introduction = activityJobApplicationBinding.editTextIntroduction.getText().toString();
        // Checks stop at the first empty field, so only one error shows at a time; none of the
        // three checks the format.
        if (TextUtils.isEmpty(introduction)) {
            Toast.makeText(this, R.string.error_empty_introduction, Toast.LENGTH_SHORT).show();
            return;
        }
        String phoneNumber = activityJobApplicationBinding.editTextPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, R.string.error_empty_phone_number, Toast.LENGTH_SHORT).show();
            return;
        }
        String email = activityJobApplicationBinding.editTextEmail.getText().toString();
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, R.string.error_empty_email, Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPreferences sharedPreferences = getSharedPreferences("kutalii", MODE_PRIVATE);
        String access_token = "Bearer " + sharedPreferences.getString("access_token", "access_token");

        Call<DefaultResponse> call;
        if (resumeFile != null) {
            // OkHttp reads the file when the request is sent, so the cache copy must still exist
            // then.
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/pdf"), resumeFile);
            // The server receives the resume under the part name "file", with the cached file's
            // name.
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", resumeFile.getName(), fileBody);
            call = RetrofitClient.getInstance().getApi().jobApplicationAttachmentCreate(access_token, file, job_id, introduction, phoneNumber, email);
        } else {
            call = RetrofitClient.getInstance().getApi().jobApplicationCreate(access_token, job_id, introduction, phoneNumber, email);
        }

        activityJobApplicationBinding.cardViewProgress.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                activityJobApplicationBinding.cardViewProgress.setVisibility(View.GONE);
                DefaultResponse defaultResponse = response.body();
                // Any 200 reply with a body shows the server's message; only status "success" in
                // any letter case closes the form, so other statuses leave the inputs for
                // correction.
                if (response.code() == 200 && defaultResponse != null) {
                    Toast.makeText(JobApplicationActivity.this, defaultResponse.getMessage(), Toast.LENGTH_LONG).show();
                    if ("success".equalsIgnoreCase(defaultResponse.getStatus())) {
                        finish();
                    }
                } else {
                    // Non-200 replies, whose body Retrofit leaves null, are described by
                    // LoginActivity.errorMessage.
                    Toast.makeText(JobApplicationActivity.this, LoginActivity.errorMessage(response), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                activityJobApplicationBinding.cardViewProgress.setVisibility(View.GONE);
                Toast.makeText(JobApplicationActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
