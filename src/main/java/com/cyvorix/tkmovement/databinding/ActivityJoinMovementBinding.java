/*
 * Binds the activity_join_movement layout, a form built from text fields, spinners, images and a
 * submit view. inflate builds the view tree, bind finds twenty-three required child views by id,
 * and the private constructor stores them together with the ConstraintLayout root. Because both
 * inflate overloads end in bind, no instance exists with a null field. The class reads and
 * validates no input; it only resolves references, so entered text and spinner selections must be
 * read through the fields by the caller.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

/**
 * The eight spinners are held as separate fields; this class sets no adapters on them and links
 * none to another, so any dependency between their selections lives in the caller.
 */
public final class ActivityJoinMovementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final CardView cardViewProgress;

  /**
   * Only the EditText is held; no date format, parsing or picker is attached here, so the caller
   * must interpret its text.
   */
  @NonNull
  public final EditText editTextDateOfBirth;

  @NonNull
  public final EditText editTextFacebookUrl;

  @NonNull
  public final EditText editTextFirstName;

  @NonNull
  public final EditText editTextInstagramUrl;

  @NonNull
  public final EditText editTextLastName;

  @NonNull
  public final EditText editTextMiddleName;

  @NonNull
  public final EditText editTextOccupation;

  @NonNull
  public final EditText editTextTiktokUrl;

  @NonNull
  public final EditText editTextTwitterUrl;

  @NonNull
  public final EditText editTextVoterCardNo;

  /**
   * Distinct from imageViewBack; the two are found under separate ids, image_view and
   * image_view_back.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Spinner spinnerConstituency;

  @NonNull
  public final Spinner spinnerDistrict;

  @NonNull
  public final Spinner spinnerGender;

  @NonNull
  public final Spinner spinnerRegion;

  @NonNull
  public final Spinner spinnerSubVillage;

  @NonNull
  public final Spinner spinnerVillage;

  @NonNull
  public final Spinner spinnerVillageType;

  @NonNull
  public final Spinner spinnerWard;

  /**
   * After the root, the constructor takes the remaining twenty-three arguments in alphabetical
   * field order, and bind must pass them in exactly that order, because neighbouring parameters of
   * the same type, such as the ten EditTexts, would be swapped silently if reordered.
   */
  private ActivityJoinMovementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSubmit, @NonNull CardView cardViewProgress,
      @NonNull EditText editTextDateOfBirth, @NonNull EditText editTextFacebookUrl,
      @NonNull EditText editTextFirstName, @NonNull EditText editTextInstagramUrl,
      @NonNull EditText editTextLastName, @NonNull EditText editTextMiddleName,
      @NonNull EditText editTextOccupation, @NonNull EditText editTextTiktokUrl,
      @NonNull EditText editTextTwitterUrl, @NonNull EditText editTextVoterCardNo,
      @NonNull ImageView imageView, @NonNull ImageView imageViewBack,
      @NonNull LinearLayout linearLayout, @NonNull Spinner spinnerConstituency,
      @NonNull Spinner spinnerDistrict, @NonNull Spinner spinnerGender,
      @NonNull Spinner spinnerRegion, @NonNull Spinner spinnerSubVillage,
      @NonNull Spinner spinnerVillage, @NonNull Spinner spinnerVillageType,
      @NonNull Spinner spinnerWard) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.cardViewProgress = cardViewProgress;
    this.editTextDateOfBirth = editTextDateOfBirth;
    this.editTextFacebookUrl = editTextFacebookUrl;
    this.editTextFirstName = editTextFirstName;
    this.editTextInstagramUrl = editTextInstagramUrl;
    this.editTextLastName = editTextLastName;
    this.editTextMiddleName = editTextMiddleName;
    this.editTextOccupation = editTextOccupation;
    this.editTextTiktokUrl = editTextTiktokUrl;
    this.editTextTwitterUrl = editTextTwitterUrl;
    this.editTextVoterCardNo = editTextVoterCardNo;
    this.imageView = imageView;
    this.imageViewBack = imageViewBack;
    this.linearLayout = linearLayout;
    this.spinnerConstituency = spinnerConstituency;
    this.spinnerDistrict = spinnerDistrict;
    this.spinnerGender = spinnerGender;
    this.spinnerRegion = spinnerRegion;
    this.spinnerSubVillage = spinnerSubVillage;
    this.spinnerVillage = spinnerVillage;
    this.spinnerVillageType = spinnerVillageType;
    this.spinnerWard = spinnerWard;
  }

  /**
   * Returns the same ConstraintLayout that bind cast and stored, so callers can use it without
   * casting again.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a tree with no parent; the caller attaches getRoot itself, for example as the
   * activity's content.
   */
  @NonNull
  public static ActivityJoinMovementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinMovementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is left to the explicit addView below so that
    // it happens at most once.
    View root = inflater.inflate(R.layout.activity_join_movement, parent, false);
    // A true attachToParent needs a non-null parent, as addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the twenty-three lookups searches below rootView, and the checks run in field order,
   * so a layout missing several views reports only the first of them.
   */
  @NonNull
  public static ActivityJoinMovementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // For example, a layout lacking both edit_text_first_name and spinner_ward fails at the
      // fifth lookup and reports edit_text_first_name; the spinner_ward lookup is never reached.
      id = R.id.button_submit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.card_view_progress;
      CardView cardViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardViewProgress == null) {
        break missingId;
      }

      id = R.id.edit_text_date_of_birth;
      EditText editTextDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (editTextDateOfBirth == null) {
        break missingId;
      }

      id = R.id.edit_text_facebook_url;
      EditText editTextFacebookUrl = ViewBindings.findChildViewById(rootView, id);
      if (editTextFacebookUrl == null) {
        break missingId;
      }

      id = R.id.edit_text_first_name;
      EditText editTextFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editTextFirstName == null) {
        break missingId;
      }

      id = R.id.edit_text_instagram_url;
      EditText editTextInstagramUrl = ViewBindings.findChildViewById(rootView, id);
      if (editTextInstagramUrl == null) {
        break missingId;
      }

      id = R.id.edit_text_last_name;
      EditText editTextLastName = ViewBindings.findChildViewById(rootView, id);
      if (editTextLastName == null) {
        break missingId;
      }

      id = R.id.edit_text_middle_name;
      EditText editTextMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (editTextMiddleName == null) {
        break missingId;
      }

      id = R.id.edit_text_occupation;
      EditText editTextOccupation = ViewBindings.findChildViewById(rootView, id);
      if (editTextOccupation == null) {
        break missingId;
      }

      id = R.id.edit_text_tiktok_url;
      EditText editTextTiktokUrl = ViewBindings.findChildViewById(rootView, id);
      if (editTextTiktokUrl == null) {
        break missingId;
      }

      id = R.id.edit_text_twitter_url;
      EditText editTextTwitterUrl = ViewBindings.findChildViewById(rootView, id);
      if (editTextTwitterUrl == null) {
        break missingId;
      }

      id = R.id.edit_text_voter_card_no;
      EditText editTextVoterCardNo = ViewBindings.findChildViewById(rootView, id);
      if (editTextVoterCardNo == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_view_back;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The spinner lookups come after the text fields and images, so a missing EditText is
      // reported before any missing spinner.
      id = R.id.spinner_constituency;
      Spinner spinnerConstituency = ViewBindings.findChildViewById(rootView, id);
      if (spinnerConstituency == null) {
        break missingId;
      }

      id = R.id.spinner_district;
      Spinner spinnerDistrict = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDistrict == null) {
        break missingId;
      }

      id = R.id.spinner_gender;
      Spinner spinnerGender = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGender == null) {
        break missingId;
      }

      id = R.id.spinner_region;
      Spinner spinnerRegion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRegion == null) {
        break missingId;
      }

      id = R.id.spinner_sub_village;
      Spinner spinnerSubVillage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSubVillage == null) {
        break missingId;
      }

      id = R.id.spinner_village;
      Spinner spinnerVillage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerVillage == null) {
        break missingId;
      }

      id = R.id.spinner_village_type;
      Spinner spinnerVillageType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerVillageType == null) {
        break missingId;
      }

      id = R.id.spinner_ward;
      Spinner spinnerWard = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWard == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout, and the argument list must follow the
      // constructor's parameter order exactly.
      return new ActivityJoinMovementBinding((ConstraintLayout) rootView, buttonSubmit,
          cardViewProgress, editTextDateOfBirth, editTextFacebookUrl, editTextFirstName,
          editTextInstagramUrl, editTextLastName, editTextMiddleName, editTextOccupation,
          editTextTiktokUrl, editTextTwitterUrl, editTextVoterCardNo, imageView, imageViewBack,
          linearLayout, spinnerConstituency, spinnerDistrict, spinnerGender, spinnerRegion,
          spinnerSubVillage, spinnerVillage, spinnerVillageType, spinnerWard);
    }
    // Converts the id left by the failed lookup into its resource name, such as one ending in
    // id/spinner_region, so the exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
