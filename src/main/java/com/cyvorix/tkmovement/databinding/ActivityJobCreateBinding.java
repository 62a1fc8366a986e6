/*
 * Maps the create-job form layout to typed fields: title, description and deadline text fields,
 * three spinners, a require-resume switch, a submit view, a progress card and a back image.
 * inflate inflates the layout without attaching, attaches it if asked, then calls bind with the
 * root. bind finds eleven children by ID in a set order and calls the private constructor only if
 * none is missing. The first absent child ends the process with a NullPointerException naming its
 * resource, and the root view is kept for getRoot.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

public final class ActivityJobCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final CardView cardViewProgress;

  @NonNull
  public final EditText editTextDateApplicationDeadlineDate;

  @NonNull
  public final EditText editTextDescription;

  @NonNull
  public final EditText editTextTitle;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Spinner spinnerConstituency;

  @NonNull
  public final Spinner spinnerJobCategory;

  @NonNull
  public final Spinner spinnerJobType;

  /**
   * Typed as android.widget.Switch, so the view with this ID must be that class or a subclass, or
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final Switch switchRequireResume;

  /**
   * Private, so the only way to get an instance is bind, after every view has been found.
   */
  private ActivityJobCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSubmit, @NonNull CardView cardViewProgress,
      @NonNull EditText editTextDateApplicationDeadlineDate, @NonNull EditText editTextDescription,
      @NonNull EditText editTextTitle, @NonNull ImageView imageViewBack,
      @NonNull LinearLayout linearLayout, @NonNull Spinner spinnerConstituency,
      @NonNull Spinner spinnerJobCategory, @NonNull Spinner spinnerJobType,
      @NonNull Switch switchRequireResume) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.cardViewProgress = cardViewProgress;
    this.editTextDateApplicationDeadlineDate = editTextDateApplicationDeadlineDate;
    this.editTextDescription = editTextDescription;
    this.editTextTitle = editTextTitle;
    this.imageViewBack = imageViewBack;
    this.linearLayout = linearLayout;
    this.spinnerConstituency = spinnerConstituency;
    this.spinnerJobCategory = spinnerJobCategory;
    this.spinnerJobType = spinnerJobType;
    this.switchRequireResume = switchRequireResume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind was given, to be shown for example with setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityJobCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent only provides layout parameters and attaching
    // is done below.
    View root = inflater.inflate(R.layout.activity_job_create, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobCreateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    missingId: {
      // id is assigned before every lookup so that, on a break, it names the view that was missing
      // and not the last one found.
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

      id = R.id.edit_text_date_application_deadline_date;
      // Each lookup searches only the descendants of rootView and casts the result by assignment,
      // so a view of the wrong type throws a ClassCastException instead of breaking out.
      EditText editTextDateApplicationDeadlineDate = ViewBindings.findChildViewById(rootView, id);
      if (editTextDateApplicationDeadlineDate == null) {
        break missingId;
      }

      id = R.id.edit_text_description;
      EditText editTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (editTextDescription == null) {
        break missingId;
      }

      id = R.id.edit_text_title;
      EditText editTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextTitle == null) {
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

      // The three spinners are found one after another; if spinner_constituency is missing, the
      // two after it are never looked up.
      id = R.id.spinner_constituency;
      Spinner spinnerConstituency = ViewBindings.findChildViewById(rootView, id);
      if (spinnerConstituency == null) {
        break missingId;
      }

      id = R.id.spinner_job_category;
      Spinner spinnerJobCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerJobCategory == null) {
        break missingId;
      }

      id = R.id.spinner_job_type;
      Spinner spinnerJobType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerJobType == null) {
        break missingId;
      }

      id = R.id.switch_require_resume;
      Switch switchRequireResume = ViewBindings.findChildViewById(rootView, id);
      if (switchRequireResume == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast requires rootView to be a
      // ConstraintLayout.
      return new ActivityJobCreateBinding((ConstraintLayout) rootView, buttonSubmit,
          cardViewProgress, editTextDateApplicationDeadlineDate, editTextDescription, editTextTitle,
          imageViewBack, linearLayout, spinnerConstituency, spinnerJobCategory, spinnerJobType,
          switchRequireResume);
    }
    // Example: a layout without switch_require_resume passes the first ten lookups, breaks with id
    // set to R.id.switch_require_resume, and the message ends with its resource name of the form
    // package:id/switch_require_resume; an ID unknown to the resources would make getResourceName
    // throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
