/*
 * Builds and sends a citizen report, with or without one attached file. onCreate wires the
 * attachment picker, submit and back buttons, then asks for location permission. Once the
 * permission is granted, it stores the current position in the latitude and longitude fields.
 * onActivityResult copies the picked document to a local file and remembers its MIME type, and
 * submitReport uses those fields to choose between a multipart request and a plain form request.
 * The position is taken only once, so a report sent before the permission answer arrives carries
 * 0.0.
 */
package com.cyvorix.tkmovement.activities.news;

import android.Manifest;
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
import com.cyvorix.tkmovement.databinding.ActivityCitizenReportCreateBinding;
import com.cyvorix.tkmovement.model.DefaultResponse;
import com.cyvorix.tkmovement.network.RetrofitClient;
import com.cyvorix.tkmovement.utils.TrackGPS;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form for a citizen news report: title, content, an optional attachment and the device's
 * position when the location permission is granted (0.0 otherwise).
 */
public class CitizenReportCreateActivity extends AppCompatActivity {

    /**
     * onActivityResult matches this request code to recognise the document picker's result.
     */
    static final int REQUEST_ATTACHMENT = 400;

    ActivityCitizenReportCreateBinding activityCitizenReportCreateBinding;
    /**
     * Null until a pick has been copied successfully. Whether it is set alone decides which
     * endpoint submitReport calls.
     */
    File attachmentFile = null;
    String attachmentType = "*/*";
    /**
     * Boxed Doubles that hold 0.0 until a location is read. String.valueOf sends them as "0.0"
     * when no position is known.
     */
    Double latitude = 0.0;
    Double longitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityCitizenReportCreateBinding = ActivityCitizenReportCreateBinding.inflate(getLayoutInflater());
        setContentView(activityCitizenReportCreateBinding.getRoot());
        activityCitizenReportCreateBinding.cardViewProgress.setVisibility(View.GONE);

        activityCitizenReportCreateBinding.textViewAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with CATEGORY_OPENABLE lets the user pick a document of any
                // type that can be opened as a stream.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_ATTACHMENT);
            }
        });

        activityCitizenReportCreateBinding.buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReport();
            }
        });

        activityCitizenReportCreateBinding.imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both fine and coarse location must be granted. A partial grant leaves the position at
        // 0.0.
        Dexter.withContext(this).withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    // The position is read only here. If TrackGPS cannot get a location, the
                    // position also stays at 0.0.
                    TrackGPS gps = new TrackGPS(CitizenReportCreateActivity.this);
                    if (gps.canGetLocation()) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                    }
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                // Goes straight on to the system permission dialog instead of showing an
                // explanation first.
                permissionToken.continuePermissionRequest();
            }
        }).check();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI are ignored, so any
        // earlier attachment is kept.
        if (requestCode == REQUEST_ATTACHMENT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The type is taken from the content provider before the copy, because the cached File
            // no longer carries it.
            String type = getContentResolver().getType(uri);
            attachmentType = type == null ? "*/*" : type;
            // The upload needs a File, so the content URI is copied into the cache under its
            // display name, with "attachment" as the fallback name. A null result leaves
            // attachmentFile null, and the report is then sent without a file.
            attachmentFile = FileUtils.copyToCache(this, uri, FileUtils.fileName(uri, "attachment"));
            if (attachmentFile != null) {
                activityCitizenReportCreateBinding.textViewAttachment.setText(attachmentFile.getName());
            }
        }
    }

    private void submitReport() {
        String title = activityCitizenReportCreateBinding.editTextTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, R.string.error_empty_title, Toast.LENGTH_SHORT).show();
            return;
        }
        String content = activityCitizenReportCreateBinding.editTextContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.error_empty_content, Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPreferences sharedPreferences = getSharedPreferences("kutalii", MODE_PRIVATE);
        String access_token = "Bearer " + sharedPreferences.getString("access_token", "access_token");

        Call<DefaultResponse> call;
        // With a file, a multipart part named "file" carries the cached name and type alongside
        // the text fields. Without one, the plain create call is used.
        if (attachmentFile != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse(attachmentType), attachmentFile);
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", attachmentFile.getName(), fileBody);
            call = RetrofitClient.getInstance().getApi().citizenReportAttachmentCreate(access_token, file, title, content, String.valueOf(latitude), String.valueOf(longitude));
        } else {
            call = RetrofitClient.getInstance().getApi().citizenReportCreate(access_token, title, content, String.valueOf(latitude), String.valueOf(longitude));
        }

        // Shown only after validation passes, and hidden in both callbacks.
        activityCitizenReportCreateBinding.cardViewProgress.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                activityCitizenReportCreateBinding.cardViewProgress.setVisibility(View.GONE);
                DefaultResponse defaultResponse = response.body();
                if (response.code() == 200 && defaultResponse != null) {
                    Toast.makeText(CitizenReportCreateActivity.this, defaultResponse.getMessage(), Toast.LENGTH_LONG).show();
                    // Only a 200 response whose body has status "success" closes the screen. Any
                    // other status keeps the form filled.
                    if ("success".equalsIgnoreCase(defaultResponse.getStatus())) {
                        finish();
                    }
                } else {
                    Toast.makeText(CitizenReportCreateActivity.this, LoginActivity.errorMessage(response), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                activityCitizenReportCreateBinding.cardViewProgress.setVisibility(View.GONE);
                Toast.makeText(CitizenReportCreateActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
