/*
 * Registers someone else as a member by reusing the join-the-movement screen it extends. onCreate
 * lets the parent build its form, then inserts three contact fields above the first name.
 * registerProcess replaces the parent's submit step. It checks the fields in a fixed order, then
 * writes the chosen photo to a JPEG file. It sends that file with every text field to
 * ambassadorRegisterMember under the stored bearer token. The inherited selections (region
 * cascade, gender, village type), imageBitmap, latitude and longitude are read as the parent left
 * them at submit time.
 */
package com.cyvorix.tkmovement.activities.account;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.activities.auth.LoginActivity;
import com.cyvorix.tkmovement.model.DefaultResponse;
import com.cyvorix.tkmovement.network.RetrofitClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An ambassador registers another person as a member: the join-the-movement form (region cascade,
 * photo, location) with the new member's username, phone number and email above it, sent to
 * ambassador-register-member instead of joining the ambassador's own account.
 */
public class AmbassadorRegisterMemberActivity extends JoinMovementActivity {

    /**
     * Looked up on the separately inflated ambassador_member_fields view, because these fields are
     * not part of the inherited binding.
     */
    EditText editTextUsername, editTextPhoneNumber, editTextEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inherited binding is read only after this call, so it has to stay first.
        super.onCreate(savedInstanceState);
        LinearLayout form = activityJoinMovementBinding.linearLayout;
        // Inflated without attaching (false), then inserted at the first-name field's index, which
        // pushes first name down so the three fields sit directly above it. If first name were not
        // a direct child, indexOfChild would give -1 and addView would append the fields at the
        // end of the form.
        View fields = getLayoutInflater().inflate(R.layout.ambassador_member_fields, form, false);
        form.addView(fields, form.indexOfChild(activityJoinMovementBinding.editTextFirstName));
        editTextUsername = fields.findViewById(R.id.edit_text_username);
        editTextPhoneNumber = fields.findViewById(R.id.edit_text_phone_number);
        editTextEmail = fields.findViewById(R.id.edit_text_email);
    }

    /** Shows the message when the value is empty. */
    private boolean missing(String value, int message) {
        // TextUtils.isEmpty is true for null as well as "", so an unset inherited selection also
        // counts as missing. Returning true lets the caller's || chain stop at the first gap, so
        // only one toast appears.
        if (!TextUtils.isEmpty(value)) {
            return false;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public void registerProcess() {
        // Only the three new contact fields are trimmed; the inherited text fields are read and
        // sent exactly as typed.
        String username = editTextUsername.getText().toString().trim();
        String phoneNumber = editTextPhoneNumber.getText().toString().trim();
        // Email is optional: it is not among the checks below and is sent even when empty.
        String email = editTextEmail.getText().toString().trim();
        String firstName = activityJoinMovementBinding.editTextFirstName.getText().toString();
        String middleName = activityJoinMovementBinding.editTextMiddleName.getText().toString();
        String lastName = activityJoinMovementBinding.editTextLastName.getText().toString();
        String dateOfBirth = activityJoinMovementBinding.editTextDateOfBirth.getText().toString();
        String occupation = activityJoinMovementBinding.editTextOccupation.getText().toString();

        // The same required fields as joining, in the same order, after the new member's contacts.
        if (missing(username, R.string.error_empty_username) || missing(phoneNumber, R.string.error_empty_phone_number)
                || missing(firstName, R.string.error_empty_first_name) || missing(middleName, R.string.error_empty_middle_name)
                || missing(lastName, R.string.error_empty_last_name) || missing(dateOfBirth, R.string.error_empty_date_of_birth)
                || missing(selected_gender, R.string.error_empty_gender) || missing(occupation, R.string.error_empty_occupation)
                || missing(selected_region, R.string.error_empty_region) || missing(selected_district, R.string.error_empty_district)
                || missing(selected_constituency, R.string.error_empty_constituency) || missing(selected_ward, R.string.error_empty_ward)
                || missing(selected_village_type, R.string.error_empty_village_type) || missing(selected_village, R.string.error_empty_village)
                || (selected_village_type.equalsIgnoreCase("kijiji") && missing(selected_sub_village, R.string.error_empty_sub_village))) {
            // Reached on the first missing value. selected_village_type is checked before its
            // equalsIgnoreCase call, so a null type ends the chain instead of throwing. The
            // sub-village is required only when the type equals kijiji, ignoring case.
            return;
        }
        // The photo is checked after all text fields, so its message appears only once everything
        // else is filled in.
        if (imageBitmap == null) {
            Toast.makeText(this, R.string.error_empty_image, Toast.LENGTH_LONG).show();
            return;
        }

        // Named by the current millisecond time inside the app's private files directory. The
        // try-with-resources closes the stream, so the file is complete before the request reads
        // it. A write error shows its message and stops before any request is made.
        File photo = new File(getFilesDir(), System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(photo)) {
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", photo.getName(), RequestBody.create(MediaType.parse("*/*"), photo));

        SharedPreferences preferences = getSharedPreferences("kutalii", MODE_PRIVATE);
        // The token saved by the login screen, sent with the Bearer prefix.
        String authToken = "Bearer " + preferences.getString("access_token", "access_token");

        // Shown until one of the two callbacks hides it again.
        activityJoinMovementBinding.cardViewProgress.setVisibility(View.VISIBLE);
        // Arguments are positional and must match the API method's parameter order. Voter card and
        // social URLs are optional and untrimmed. Coordinates go as text via String.valueOf, so
        // -6.8 becomes "-6.8".
        RetrofitClient.getInstance().getApi().ambassadorRegisterMember(authToken, image, username, firstName, middleName, lastName,
                phoneNumber, email, dateOfBirth, selected_gender,
                activityJoinMovementBinding.editTextVoterCardNo.getText().toString(), occupation,
                activityJoinMovementBinding.editTextFacebookUrl.getText().toString(),
                activityJoinMovementBinding.editTextTwitterUrl.getText().toString(),
                activityJoinMovementBinding.editTextInstagramUrl.getText().toString(),
                activityJoinMovementBinding.editTextTiktokUrl.getText().toString(),
                selected_region, selected_district, selected_constituency, selected_ward, selected_village, selected_sub_village,
                selected_village_type, String.valueOf(latitude), String.valueOf(longitude)).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                activityJoinMovementBinding.cardViewProgress.setVisibility(View.GONE);
                DefaultResponse defaultResponse = response.body();
                // Success needs a parsed body whose status is "success" in any letter case. finish
                // then returns to the screen that opened this one.
                if (defaultResponse != null && "success".equalsIgnoreCase(defaultResponse.getStatus())) {
                    Toast.makeText(AmbassadorRegisterMemberActivity.this, R.string.member_registered, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // A parsed body with another status shows the server's message. A missing
                    // body, as on an HTTP error, shows LoginActivity.errorMessage's reading of the
                    // error body instead.
                    Toast.makeText(AmbassadorRegisterMemberActivity.this, defaultResponse != null ? defaultResponse.getMessage() : LoginActivity.errorMessage(response), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                // Transport failure such as no connection: the exception's own message is shown.
                activityJoinMovementBinding.cardViewProgress.setVisibility(View.GONE);
                Toast.makeText(AmbassadorRegisterMemberActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
