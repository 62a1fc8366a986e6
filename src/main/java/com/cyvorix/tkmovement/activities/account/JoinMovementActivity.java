/*
 * Runs a membership sign-up form that gathers personal details, gender, occupation, a place chosen
 * through six linked spinners, optional social links, a photo and the device position. It then
 * checks the fields in order and posts them as one multipart request. The selected_* fields are
 * the shared state. Spinner listeners write them, each get method reads the level above it to
 * decide whether to fetch, and registerProcess reads them all. A choice at one level rebuilds the
 * spinner below it, so the place levels fill in from region down to sub-village. On success it
 * stores a membership flag in preferences and closes the screen.
 */
package com.cyvorix.tkmovement.activities.account;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.databinding.ActivityJoinMovementBinding;
import com.cyvorix.tkmovement.model.Constituency;
import com.cyvorix.tkmovement.model.DefaultResponse;
import com.cyvorix.tkmovement.model.District;
import com.cyvorix.tkmovement.model.Region;
import com.cyvorix.tkmovement.model.SubVillage;
import com.cyvorix.tkmovement.model.Village;
import com.cyvorix.tkmovement.model.Ward;
import com.cyvorix.tkmovement.network.RetrofitClient;
import com.cyvorix.tkmovement.utils.TrackGPS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JoinMovementActivity extends AppCompatActivity {

    /**
     * View binding for the layout. Every spinner, text field, image view and the progress card is
     * reached through it, so it must be set in onCreate before any listener or network callback
     * runs.
     */
    ActivityJoinMovementBinding activityJoinMovementBinding;

    /**
     * Built with Locale.US in onCreate. The date picker callback formats dates with its own local
     * formatter instead.
     */
    SimpleDateFormat simpleDateFormat;

    /**
     * Gender is sent as the spinner position: "1" is male and "2" is female. It starts empty,
     * so the empty-gender check fails until a gender is chosen.
     */
    String selected_gender = "";
    /**
     * Server ids of the chosen place levels, and the village type "kijiji" or "mtaa". An empty
     * string means nothing is chosen: the get methods then skip their fetch, and registerProcess
     * stops with a toast.
     */
    String selected_region = "";
    String selected_district = "";
    String selected_constituency = "";
    String selected_ward = "";
    String selected_village_type = "";
    String selected_village = "";
    String selected_sub_village = "";

    /**
     * Each list holds the last server response for its level, in the same order as the spinner
     * rows after the header row. That lets spinner position p map to list index p - 1. A response
     * with no body replaces the list with null.
     */
    List<Region> regionList = new ArrayList<>();
    List<District> districtList = new ArrayList<>();
    List<Constituency> constituencyList = new ArrayList<>();
    List<Ward> wardList = new ArrayList<>();
    List<Village> villageList = new ArrayList<>();
    List<SubVillage> subVillageList = new ArrayList<>();

    /**
     * Filled only by checkLocation after both location permissions are granted.
     */
    TrackGPS gps;
    /**
     * Both stay 0.0 if no location was read, and are sent to the server as the strings "0.0" in
     * that case.
     */
    Double latitude = 0.0;
    Double longitude = 0.0;

    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    static final int REQUEST_IMAGE_CAPTURE = 100;
    static final int REQUEST_IMAGE_GALLERY = 200;

    /**
     * The photo currently shown in imageView. It is replaced by each successful camera or gallery
     * result and is written to a JPEG file on submit.
     */
    Bitmap imageBitmap = null;

    /**
     * Set by saveBitmapToFile to the last file it wrote. registerProcess uses its own local
     * variable of the same name.
     */
    File imageFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the stored language from the "kutalii" preferences. The locale is applied before
        // the layout is inflated so that getString and the layout pick up that language.
        SharedPreferences preferences = getSharedPreferences("kutalii", MODE_PRIVATE);
        String app_language = preferences.getString("app_language", "app_language");
        setAppLocale(app_language);

        activityJoinMovementBinding = ActivityJoinMovementBinding.inflate(getLayoutInflater());
        setContentView(activityJoinMovementBinding.getRoot());

        // The progress card stays hidden until a submit request is in flight.
        activityJoinMovementBinding.cardViewProgress.setVisibility(View.GONE);

        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // Row 0 is a prompt, so the listener only records positions 1 and 2.
        List<String> genderList = new ArrayList<>();
        genderList.add(getString(R.string.select_gender));
        genderList.add(getString(R.string.male));
        genderList.add(getString(R.string.female));

        ArrayAdapter<String> arrayAdapterGender = new ArrayAdapter<>(this, R.layout.spinner_item_black, genderList);
        arrayAdapterGender.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityJoinMovementBinding.spinnerGender.setAdapter(arrayAdapterGender);
        activityJoinMovementBinding.spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    selected_gender = String.valueOf(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Row 0 is a prompt. Rows 1 and 2 map to the values "kijiji" and "mtaa" that are sent to
        // the server and tested in registerProcess.
        List<String> villageTypeList = new ArrayList<>();
        villageTypeList.add(getString(R.string.select_village_type));
        villageTypeList.add(getString(R.string.kijiji));
        villageTypeList.add(getString(R.string.mtaa));

        ArrayAdapter<String> arrayAdapterVillageType = new ArrayAdapter<>(this, R.layout.spinner_item_black, villageTypeList);
        arrayAdapterVillageType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityJoinMovementBinding.spinnerVillageType.setAdapter(arrayAdapterVillageType);
        activityJoinMovementBinding.spinnerVillageType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // "kijiji" needs a sub-village, so the sub-village spinner is enabled and rebuilt.
                // getSubVillage only fetches if a village id is already set; otherwise the village
                // listener fetches later.
                if (position == 1) {
                    selected_village_type = "kijiji";
                    activityJoinMovementBinding.spinnerSubVillage.setEnabled(true);
                    getSubVillage();
                } else if (position == 2) {
                    // "mtaa" does not require a sub-village, so that spinner is disabled.
                    // registerProcess skips the sub-village check for this type.
                    selected_village_type = "mtaa";
                    activityJoinMovementBinding.spinnerSubVillage.setEnabled(false);
                } else {
                    // Back on the prompt row, the type is cleared and the sub-village spinner is
                    // enabled again.
                    selected_village_type = "";
                    activityJoinMovementBinding.spinnerSubVillage.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        activityJoinMovementBinding.buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                registerProcess();

            }
        });

        activityJoinMovementBinding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Anchors a popup with a camera item and a gallery item to the photo view. Each
                // item first requests the image permissions, then opens its source.
                PopupMenu popupMenu = new PopupMenu(JoinMovementActivity.this, activityJoinMovementBinding.imageView);
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu_image, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        if (item.getItemId() == R.id.menu_camera) {

                            // Both the camera and gallery options ask for the permissions from
                            // imagePermissions together. All of them must be granted before
                            // either opens.
                            Dexter.withContext(JoinMovementActivity.this).withPermissions(imagePermissions()).withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                    // The camera opens only if every requested permission was
                                    // granted. A partial grant does nothing except possibly show
                                    // the settings dialog below.
                                    if (multiplePermissionsReport.areAllPermissionsGranted()) {

                                        cameraIntent();

                                    }

                                    // Permanently denied permissions can no longer be requested
                                    // from the app, so the user is sent to the app's system
                                    // settings page.
                                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                        // Show alert dialog navigating to Settings
                                        showSettingsDialog();
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {

                                    // Continues straight to the system prompt without showing any
                                    // explanation of its own.
                                    permissionToken.continuePermissionRequest();

                                }
                            }).check();

                        }

                        if (item.getItemId() == R.id.menu_gallery) {

                            Dexter.withContext(JoinMovementActivity.this).withPermissions(imagePermissions()).withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                    if (multiplePermissionsReport.areAllPermissionsGranted()) {

                                        openGallery();

                                    }

                                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                        // Show alert dialog navigating to Settings
                                        showSettingsDialog();
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {

                                    permissionToken.continuePermissionRequest();

                                }
                            }).check();

                        }

                        // Returning true marks the click as handled for every item, including
                        // items with neither id.
                        return true;
                    }
                });
                popupMenu.show();

            }

        });

        // At this point all selections are empty, so only getRegion makes a network call. The
        // other calls just install header-only adapters and their listeners, which later choices
        // refill.
        getRegion();
        getDistrict();
        getConstituency();
        getWard();
        getVillage();
        getSubVillage();

        // ACTION_UP opens the picker once per tap rather than on every touch event. Returning
        // false lets the text field still process the touch.
        activityJoinMovementBinding.editTextDateOfBirth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDatePickerDialog();
                }

                return false;
            }
        });

        activityJoinMovementBinding.imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        // Asks for location permissions when the screen opens, so that coordinates can be read
        // before the form is submitted.
        checkPermissions();

    }

    /**
     * Validates fields in a fixed order and stops at the first problem with a toast naming it. It
     * then writes the photo to a file, posts the multipart request with the bearer token, and
     * handles the reply. The progress card is shown from sending until either callback runs.
     */
    public void registerProcess() {

        String firstName = activityJoinMovementBinding.editTextFirstName.getText().toString();
        if (TextUtils.isEmpty(firstName)) {
            Toast.makeText(this, R.string.error_empty_first_name, Toast.LENGTH_SHORT).show();
            return;
        }

        String middleName = activityJoinMovementBinding.editTextMiddleName.getText().toString();
        if (TextUtils.isEmpty(middleName)) {
            Toast.makeText(this, R.string.error_empty_middle_name, Toast.LENGTH_SHORT).show();
            return;
        }

        String lastName = activityJoinMovementBinding.editTextLastName.getText().toString();
        if (TextUtils.isEmpty(lastName)) {
            Toast.makeText(this, R.string.error_empty_last_name, Toast.LENGTH_SHORT).show();
            return;
        }

        String dateOfBirth = activityJoinMovementBinding.editTextDateOfBirth.getText().toString();
        if (TextUtils.isEmpty(dateOfBirth)) {
            Toast.makeText(this, R.string.error_empty_date_of_birth, Toast.LENGTH_SHORT).show();
            return;
        }

        // The voter card number is sent as entered, and may be empty.
        String voterCardNo = activityJoinMovementBinding.editTextVoterCardNo.getText().toString();

        if (TextUtils.isEmpty(selected_gender)) {
            Toast.makeText(this, R.string.error_empty_gender, Toast.LENGTH_SHORT).show();
            return;
        }

        String occupation = activityJoinMovementBinding.editTextOccupation.getText().toString();
        if (TextUtils.isEmpty(occupation)) {
            Toast.makeText(this, R.string.error_empty_occupation, Toast.LENGTH_SHORT).show();
            return;
        }

        // Place levels are checked top-down. The first toast therefore names the highest level
        // still missing.
        if (TextUtils.isEmpty(selected_region)) {
            Toast.makeText(this, R.string.error_empty_region, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(selected_district)) {
            Toast.makeText(this, R.string.error_empty_district, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(selected_constituency)) {
            Toast.makeText(this, R.string.error_empty_constituency, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(selected_ward)) {
            Toast.makeText(this, R.string.error_empty_ward, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(selected_village_type)) {
            Toast.makeText(this, R.string.error_empty_village_type, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(selected_village)) {
            Toast.makeText(this, R.string.error_empty_village, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the "kijiji" type requires a sub-village id. With "mtaa", whatever
        // selected_sub_village holds is sent unchecked.
        if (selected_village_type.equalsIgnoreCase("kijiji")) {

            if (TextUtils.isEmpty(selected_sub_village)) {
                Toast.makeText(this, R.string.error_empty_sub_village, Toast.LENGTH_SHORT).show();
                return;
            }

        }

        // Social links are optional and sent as typed, empty strings included.
        String facebook_url = activityJoinMovementBinding.editTextFacebookUrl.getText().toString();
        String twitter_url = activityJoinMovementBinding.editTextTwitterUrl.getText().toString();
        String instagram_url = activityJoinMovementBinding.editTextInstagramUrl.getText().toString();
        String tiktok_url = activityJoinMovementBinding.editTextTiktokUrl.getText().toString();

        // saveBitmapToFile returns its file path even when writing fails. When no photo was taken,
        // imageBitmap is null, the write throws inside its try block, and the null check on
        // imageBitmap below is what stops the submit.
        File imageFile = saveBitmapToFile(imageBitmap);

        if (null == imageFile || null == imageBitmap) {
            Toast.makeText(this, "Please take image to continue", Toast.LENGTH_LONG).show();
            return;
        }

        // The file goes in a form part named "image", under its generated timestamp name, with a
        // wildcard media type.
        RequestBody fileBody = RequestBody.create(MediaType.parse("*/*"), imageFile);
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", imageFile.getName(), fileBody);

        SharedPreferences preferences = getSharedPreferences("kutalii", MODE_PRIVATE);
        // The token comes from the same "kutalii" preferences as the language, with the literal
        // "access_token" used when no token is stored. It is sent with the "Bearer " prefix.
        String access_token = preferences.getString("access_token", "access_token");
        String authToken = "Bearer " + access_token;

        //Loader show
        activityJoinMovementBinding.cardViewProgress.setVisibility(View.VISIBLE);

        // Arguments are passed by position, so their order must match the API method's parameter
        // order. Coordinates are sent as decimal strings.
        RetrofitClient.getInstance().getApi().accountJoinMovement(authToken, image, firstName, middleName, lastName, dateOfBirth, selected_gender, voterCardNo, occupation, facebook_url, twitter_url, instagram_url, tiktok_url, selected_region, selected_district, selected_constituency, selected_ward, selected_village, selected_sub_village, selected_village_type, String.valueOf(latitude), String.valueOf(longitude)).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {

                //Loader hide
                activityJoinMovementBinding.cardViewProgress.setVisibility(View.GONE);

                // Only HTTP 200 reads the body. A 200 reply whose status is anything other than
                // "success", compared case-insensitively, shows the server's message instead.
                if (response.code() == 200) {

                    DefaultResponse defaultResponse = response.body();

                    if (defaultResponse.getStatus().equalsIgnoreCase("success")) {

                        SharedPreferences preferences = getSharedPreferences("kutalii", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        // Records the membership flag in the shared preferences, and apply writes
                        // it asynchronously. Other screens reading "movement_member" see the user
                        // as joined.
                        editor.putBoolean("movement_member", true);
                        editor.apply();

                        Toast.makeText(JoinMovementActivity.this, "Registration successful!", Toast.LENGTH_LONG).show();

                        finish();

                    } else {

                        Toast.makeText(JoinMovementActivity.this, defaultResponse.getMessage(), Toast.LENGTH_LONG).show();

                    }

                } else {

                    // 422 shows the error body object's string form. Any other non-200 code shows
                    // the HTTP reason phrase.
                    if (response.code() == 422) {

                        Toast.makeText(JoinMovementActivity.this, response.errorBody().toString(), Toast.LENGTH_LONG).show();

                    } else {

                        Toast.makeText(JoinMovementActivity.this, response.message(), Toast.LENGTH_LONG).show();

                    }

                }

            }

            // Network or conversion failure: the loader is hidden so the form can be submitted
            // again, and the exception message is shown.
            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {

                //Loader hide
                activityJoinMovementBinding.cardViewProgress.setVisibility(View.GONE);

                Log.e("ERROR 2", t.toString());
                Toast.makeText(JoinMovementActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();

            }
        });

    }

    //Spinner start
    //Region spinner start
    void getRegion() {

        // Builds the region spinner with a header row and installs its listener, then fetches
        // every region and appends their names. Unlike the lower levels, the fetch does not depend
        // on any earlier selection.
        List<String> regionNameList = new ArrayList<>();
        regionNameList.add(getString(R.string.region));

        ArrayAdapter<String> arrayAdapterRegion = new ArrayAdapter<>(this, R.layout.spinner_item_black, regionNameList);
        arrayAdapterRegion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityJoinMovementBinding.spinnerRegion.setAdapter(arrayAdapterRegion);
        activityJoinMovementBinding.spinnerRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The header row clears the region and every level below it, then rebuilds each
                // lower spinner. With their parent ids now empty, those rebuilds make no fetch.
                if (position == 0) {

                    selected_region = "";
                    selected_district = "";
                    selected_constituency = "";
                    selected_ward = "";
                    selected_village = "";
                    selected_sub_village = "";
                    selected_village_type = "";

                    getDistrict();
                    getConstituency();
                    getWard();
                    getVillage();
                    getSubVillage();

                } else {

                    // Position p maps to regionList index p - 1 because of the header row. For
                    // example, position 3 picks the third region, at index 2. The size check
                    // avoids an index lookup before any regions have loaded.
                    if (regionList.size() > 0) {

                        selected_region = regionList.get(position - 1).getId();
                        getDistrict();

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Retrofit call
        RetrofitClient.getInstance().getApi().getRegions("hello").enqueue(new Callback<List<Region>>() {
            @Override
            public void onResponse(Call<List<Region>> call, Response<List<Region>> response) {

                // The response body replaces regionList. A missing body leaves the spinner with
                // only its header row.
                regionList = response.body();

                if (regionList != null) {

                    for (Region region : regionList) {

                        arrayAdapterRegion.add(region.getName());

                    }

                }

                // Names are added one by one to the adapter that backs the spinner. The refresh
                // then makes the new rows visible.
                arrayAdapterRegion.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<List<Region>> call, Throwable t) {

                Log.e("Exception", t.toString());

            }
        });

    }

    //District spinner start
    void getDistrict() {

        // Replaces the district spinner with a header-only adapter. If a region is chosen, it
        // fetches that region's districts into the spinner. Each call builds a fresh adapter, so
        // districts from an earlier region never mix with new ones.
        List<String> districtNameList = new ArrayList<>();
        districtNameList.add(getString(R.string.district));

        ArrayAdapter<String> arrayAdapterDistrict = new ArrayAdapter<>(this, R.layout.spinner_item_black, districtNameList);
        arrayAdapterDistrict.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityJoinMovementBinding.spinnerDistrict.setAdapter(arrayAdapterDistrict);
        activityJoinMovementBinding.spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Clearing the district clears everything beneath it, including the village type,
                // and rebuilds the lower spinners empty.
                if (position == 0) {

                    selected_district = "";
                    selected_constituency = "";
                    selected_ward = "";
                    selected_village = "";
                    selected_sub_village = "";
                    selected_village_type = "";

                    getConstituency();
                    getWard();
                    getVillage();
                    getSubVillage();

                } else {

                    // Same header offset as regions: position p reads districtList index p - 1.
                    if (districtList.size() > 0) {

                        selected_district = districtList.get(position - 1).getId();
                        getConstituency();

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // No region id means there is nothing to request, so the spinner stays with only its
        // header row.
        if (!selected_region.isEmpty()) {

            RetrofitClient.getInstance().getApi().getDistricts(selected_region).enqueue(new Callback<List<District>>() {
                @Override
                public void onResponse(Call<List<District>> call, Response<List<District>> response) {

                    // The callback fills the adapter captured when this call began. If getDistrict
                    // ran again meanwhile, the older response fills an adapter that is no longer
                    // attached.
                    districtList = response.body();

                    if (districtList != null) {

                        for (District district : districtList) {

                            arrayAdapterDistrict.add(district.getName());

                        }

                    }

                    arrayAdapterDistrict.notifyDataSetChanged();

                }

                @Override
                public void onFailure(Call<List<District>> call, Throwable t) {

                    Log.e("Exception", t.toString());

                }
            });

        }

    }

    //Constituency spinner start
    void getConstituency() {

        // Rebuilds the constituency spinner. If a district is chosen, it fetches that district's
        // constituencies into the spinner. A selection triggers getWard, the next level down.
        List<String> constituencyNameList = new ArrayList<>();
        constituencyNameList.add(getString(R.string.constituency));

        ArrayAdapter<String> arrayAdapterConstituency = new ArrayAdapter<>(this, R.layout.spinner_item_black, constituencyNameList);
        arrayAdapterConstituency.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityJoinMovementBinding.spinnerConstituency.setAdapter(arrayAdapterConstituency);
        activityJoinMovementBinding.spinnerConstituency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {

                    selected_constituency = "";
                    selected_ward = "";
                    selected_village = "";
                    selected_sub_village = "";
                    selected_village_type = "";

                    getWard();
                    getVillage();
                    getSubVillage();

                } else {

                    if (constituencyList.size() > 0) {

                        selected_constituency = constituencyList.get(position - 1).getId();
                        getWard();

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Skips the request when no district is chosen, leaving just the header row.
        if (!selected_district.isEmpty()) {

            RetrofitClient.getInstance().getApi().getConstituencies(selected_district).enqueue(new Callback<List<Constituency>>() {
                @Override
                public void onResponse(Call<List<Constituency>> call, Response<List<Constituency>> response) {

                    constituencyList = response.body();

                    if (constituencyList != null) {

                        for (Constituency constituency : constituencyList) {

                            arrayAdapterConstituency.add(constituency.getName());

                        }

                    }

                    arrayAdapterConstituency.notifyDataSetChanged();

                }

                @Override
                public void onFailure(Call<List<Constituency>> call, Throwable t) {

                    Log.e("Exception", t.toString());

                }
            });

        }

    }

    //Ward spinner start
    void getWard() {

        // Rebuilds the ward spinner. If a constituency is chosen, it fetches its wards into the
        // spinner. A selection triggers getVillage.
        List<String> wardNameList = new ArrayList<>();
        wardNameList.add(getString(R.string.ward));

        ArrayAdapter<String> arrayAdapterWard = new ArrayAdapter<>(this, R.layout.spinner_item_black, wardNameList);
        arrayAdapterWard.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityJoinMovementBinding.spinnerWard.setAdapter(arrayAdapterWard);
        activityJoinMovementBinding.spinnerWard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {

                    selected_ward = "";
                    selected_village = "";
                    selected_sub_village = "";
                    selected_village_type = "";

                    getVillage();
                    getSubVillage();

                } else {

                    if (wardList.size() > 0) {

                        selected_ward = wardList.get(position - 1).getId();
                        getVillage();

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Without a constituency id there are no wards to ask for.
        if (!selected_constituency.isEmpty()) {

            RetrofitClient.getInstance().getApi().getWards(selected_constituency).enqueue(new Callback<List<Ward>>() {
                @Override
                public void onResponse(Call<List<Ward>> call, Response<List<Ward>> response) {

                    wardList = response.body();

                    if (wardList != null) {

                        for (Ward ward : wardList) {

                            arrayAdapterWard.add(ward.getName());

                        }

                    }

                    arrayAdapterWard.notifyDataSetChanged();

                }

                @Override
                public void onFailure(Call<List<Ward>> call, Throwable t) {

                    Log.e("Exception", t.toString());

                }
            });

        }

    }

    //Village spinner start
    void getVillage() {

        // Rebuilds the village spinner from the chosen ward. A village selection loads
        // sub-villages only when the village type is "kijiji".
        List<String> villageNameList = new ArrayList<>();
        villageNameList.add(getString(R.string.village));

        ArrayAdapter<String> arrayAdapterVillage = new ArrayAdapter<>(this, R.layout.spinner_item_black, villageNameList);
        arrayAdapterVillage.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityJoinMovementBinding.spinnerVillage.setAdapter(arrayAdapterVillage);
        activityJoinMovementBinding.spinnerVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Clearing the village clears the sub-village too, but keeps the village type,
                // which belongs to a separate spinner.
                if (position == 0) {

                    selected_village = "";
                    selected_sub_village = "";
                    getSubVillage();

                } else {

                    if (villageList.size() > 0) {

                        selected_village = villageList.get(position - 1).getId();

                        // For "mtaa" the sub-village spinner is disabled and left unloaded. If the
                        // type is set to "kijiji" later, its listener loads sub-villages for the
                        // village already chosen.
                        if (selected_village_type.equalsIgnoreCase("kijiji")) {

                            getSubVillage();

                        }

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The ward id is logged before the request for debugging.
        if (!selected_ward.isEmpty()) {

            Log.d("Ward", selected_ward);

            RetrofitClient.getInstance().getApi().getVillages(selected_ward).enqueue(new Callback<List<Village>>() {
                @Override
                public void onResponse(Call<List<Village>> call, Response<List<Village>> response) {

                    villageList = response.body();

                    if (villageList != null) {

                        for (Village villageData : villageList) {

                            arrayAdapterVillage.add(villageData.getName());

                        }

                    }

                    arrayAdapterVillage.notifyDataSetChanged();

                }

                @Override
                public void onFailure(Call<List<Village>> call, Throwable t) {

                    Log.e("Exception", t.toString());

                }
            });

        }

    }

    //SubVillage spinner start
    void getSubVillage() {

        // Rebuilds the sub-village spinner and fetches the chosen village's sub-villages. This is
        // the lowest level, so a selection only stores its id.
        List<String> subVillageNameList = new ArrayList<>();
        subVillageNameList.add(getString(R.string.sub_village));

        ArrayAdapter<String> arrayAdapterSubVillage = new ArrayAdapter<>(this, R.layout.spinner_item_black, subVillageNameList);
        arrayAdapterSubVillage.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityJoinMovementBinding.spinnerSubVillage.setAdapter(arrayAdapterSubVillage);
        activityJoinMovementBinding.spinnerSubVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the header row and clears the choice. Position p reads
                // subVillageList index p - 1.
                if (position == 0) {

                    selected_sub_village = "";

                } else {

                    if (subVillageList.size() > 0) {

                        selected_sub_village = subVillageList.get(position - 1).getId();

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runs only after a village id is set. Otherwise the spinner keeps just its header row.
        if (!selected_village.isEmpty()) {

            RetrofitClient.getInstance().getApi().getSubVillages(selected_village).enqueue(new Callback<List<SubVillage>>() {
                @Override
                public void onResponse(Call<List<SubVillage>> call, Response<List<SubVillage>> response) {

                    subVillageList = response.body();

                    if (subVillageList != null) {

                        for (SubVillage subVillageData : subVillageList) {

                            arrayAdapterSubVillage.add(subVillageData.getName());

                        }

                    }

                    arrayAdapterSubVillage.notifyDataSetChanged();

                }

                @Override
                public void onFailure(Call<List<SubVillage>> call, Throwable t) {

                    Log.e("Exception", t.toString());

                }
            });

        }

    }
    //Spinner end

    //Date PickerDialog start
    private void showDatePickerDialog() {

        // The picker opens on today's date. Calendar months run from zero, and that same
        // zero-based month comes back in onDateSet.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // Rebuilding a Calendar from the picked fields turns the zero-based month into a
                // real date. For example, year 1990, month 2, day 5 formats as "1990-03-05".
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(year, month, dayOfMonth);

                // Uses the device's default locale rather than the Locale.US formatter kept in the
                // field.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String date = simpleDateFormat.format(selectedDate.getTime());

                activityJoinMovementBinding.editTextDateOfBirth.setText(date);

            }
        }, year, month, day);

        datePickerDialog.show();

    }

    /**
     * Requests fine and coarse location together. Coordinates are read only when both are granted,
     * and permanent denial offers the settings dialog.
     */
    private void checkPermissions() {

        Dexter.withContext(this).withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {

                    checkLocation();

                }

                if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    // Show alert dialog navigating to Settings
                    showSettingsDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {

                // Goes straight on to the system dialog with no explanation screen.
                permissionToken.continuePermissionRequest();

            }
        }).check();

    }

    /**
     * Reads the position once through TrackGPS. If it reports that no location is available,
     * latitude and longitude keep their earlier values, 0.0 unless a previous read set them.
     */
    public void checkLocation() {

        gps = new TrackGPS(JoinMovementActivity.this);

        if (gps.canGetLocation()) {
            longitude = gps.getLongitude();
            latitude = gps.getLatitude();

            Log.e("latitude", String.valueOf(latitude));
            Log.e("longitude", String.valueOf(longitude));

        } else {

            Log.e("Error Location", "Cant detect location");

        }

    }

    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    private void showSettingsDialog() {
        // Shared by the location, camera and gallery permission flows whenever a permission is
        // permanently denied.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_permission_title));
        builder.setMessage(getString(R.string.dialog_permission_message));
        builder.setPositiveButton(getString(R.string.go_to_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Opens this app's own details page in system settings, addressed by a "package:"
                // URI built from the package name.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                // Request code 101 matches neither branch in onActivityResult, so returning from
                // settings changes no state here.
                startActivityForResult(intent, 101);
            }
        });
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    // READ_MEDIA_IMAGES exists only from Android 13, so older versions ask for CAMERA alone.
    private String[] imagePermissions() {
        // On Android 13 and later, gallery access needs READ_MEDIA_IMAGES alongside CAMERA. Both
        // must be granted before either image source opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.CAMERA};
    }

    // Pick an image from the gallery
    private void openGallery() {

        // This picks from the user's photos, the external-storage media collection.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_IMAGE_GALLERY);

    }

    /**
     * Launches the camera app for a photo result. If no app can handle the capture intent, the tap
     * does nothing.
     */
    @SuppressLint("QueryPermissionsNeeded")
    public void cameraIntent() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // resolveActivity returns null when no installed app handles the intent. The lint
        // suppression covers the package-visibility warning for this query.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result replaces the photo. A cancelled camera or gallery keeps the
        // previous imageBitmap.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {

            Bundle extras = data.getExtras();
            // With no output URI on the intent, the camera app returns a small thumbnail bitmap in
            // the "data" extra. That thumbnail is what gets uploaded.
            imageBitmap = (Bitmap) extras.get("data");
            activityJoinMovementBinding.imageView.setImageBitmap(imageBitmap);

        } else if (requestCode == REQUEST_IMAGE_GALLERY && resultCode == RESULT_OK) {

            Uri imageUri = data.getData();

            try {

                // Decodes the picked image at full size from its content URI. On IOException the
                // earlier photo stays and a toast is shown.
                imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                activityJoinMovementBinding.imageView.setImageBitmap(imageBitmap);

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Failed to update image", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the app's private files directory and
     * returns the file. The name is the current millisecond time, so a time of 1234567 gives
     * "1234567.jpg", and each submit writes a new file.
     */
    private File saveBitmapToFile(Bitmap bitmap) {

        long tsLong = System.currentTimeMillis();

// Get the application-specific directory for your app
        File directory = getFilesDir();

// Create a file within the application-specific directory
        imageFile = new File(directory, tsLong + ".jpg");

        try {

            // The stream is created before compressing, so the empty file exists even if
            // compressing then throws.
            OutputStream os = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();

        } catch (Exception e) {

            // Any write error is only logged. The file path is returned regardless, so callers
            // cannot tell success from this value.
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);

        }

        return imageFile;
    }

    /**
     * Applies the stored language code, lowercased, to this activity's resources. Strings and
     * layouts loaded afterwards use that language.
     */
    private void setAppLocale(String lang) {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(new Locale(lang.toLowerCase()));
        res.updateConfiguration(conf, dm);
    }
}
