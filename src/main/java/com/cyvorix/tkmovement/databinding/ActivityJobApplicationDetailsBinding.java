/*
 * Binds the job application details layout, mostly read-only text views plus a submit view, a
 * progress card and a back image, to typed fields. inflate inflates the layout without attaching
 * it, attaches it only on request, then passes the root to bind. bind searches the root's
 * descendants for eleven IDs in a fixed order and builds the object only when every one is
 * present. The root view is kept for getRoot, and a missing child ends the process with a
 * NullPointerException naming its resource.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

public final class ActivityJobApplicationDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final CardView cardViewProgress;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * A second LinearLayout separate from linearLayout; each is found by its own ID,
   * linear_layout_details and linearLayout.
   */
  @NonNull
  public final LinearLayout linearLayoutDetails;

  @NonNull
  public final TextView textViewApplicationDate;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewFullName;

  @NonNull
  public final TextView textViewIntroduction;

  @NonNull
  public final TextView textViewPhoneNumber;

  @NonNull
  public final TextView textViewResume;

  /**
   * Private, so an instance can come only from bind, and every argument is a view bind has already
   * found.
   */
  private ActivityJobApplicationDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSubmit, @NonNull CardView cardViewProgress,
      @NonNull ImageView imageViewBack, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayoutDetails, @NonNull TextView textViewApplicationDate,
      @NonNull TextView textViewEmail, @NonNull TextView textViewFullName,
      @NonNull TextView textViewIntroduction, @NonNull TextView textViewPhoneNumber,
      @NonNull TextView textViewResume) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.cardViewProgress = cardViewProgress;
    this.imageViewBack = imageViewBack;
    this.linearLayout = linearLayout;
    this.linearLayoutDetails = linearLayoutDetails;
    this.textViewApplicationDate = textViewApplicationDate;
    this.textViewEmail = textViewEmail;
    this.textViewFullName = textViewFullName;
    this.textViewIntroduction = textViewIntroduction;
    this.textViewPhoneNumber = textViewPhoneNumber;
    this.textViewResume = textViewResume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, which is the view an activity or parent shows for this
    // layout.
    return rootView;
  }

  @NonNull
  public static ActivityJobApplicationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a root with no parent and no attaching; the caller decides where the returned
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobApplicationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false whatever attachToParent says, so the root is returned unattached and
    // parent serves only for layout parameters.
    View root = inflater.inflate(R.layout.activity_job_application_details, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here, before any
      // lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobApplicationDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    missingId: {
      // IDs such as button_submit and card_view_progress are also used by other layouts, but each
      // lookup searches only below this rootView, so the reuse does not clash.
      id = R.id.button_submit;
      // If a view with this ID exists but is not a TextView, the assignment throws a
      // ClassCastException rather than counting as missing.
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.card_view_progress;
      CardView cardViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardViewProgress == null) {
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

      id = R.id.linear_layout_details;
      LinearLayout linearLayoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDetails == null) {
        break missingId;
      }

      // id is updated before every lookup; without this a failure would report the previous view's
      // ID.
      id = R.id.text_view_application_date;
      TextView textViewApplicationDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewApplicationDate == null) {
        break missingId;
      }

      id = R.id.text_view_email;
      TextView textViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.text_view_full_name;
      TextView textViewFullName = ViewBindings.findChildViewById(rootView, id);
      if (textViewFullName == null) {
        break missingId;
      }

      id = R.id.text_view_introduction;
      TextView textViewIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (textViewIntroduction == null) {
        break missingId;
      }

      id = R.id.text_view_phone_number;
      TextView textViewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneNumber == null) {
        break missingId;
      }

      id = R.id.text_view_resume;
      TextView textViewResume = ViewBindings.findChildViewById(rootView, id);
      if (textViewResume == null) {
        break missingId;
      }

      // Reached only after all eleven views were found, in the order above; the cast needs
      // rootView to be a ConstraintLayout.
      return new ActivityJobApplicationDetailsBinding((ConstraintLayout) rootView, buttonSubmit,
          cardViewProgress, imageViewBack, linearLayout, linearLayoutDetails,
          textViewApplicationDate, textViewEmail, textViewFullName, textViewIntroduction,
          textViewPhoneNumber, textViewResume);
    }
    // Example: a layout with no text_view_full_name passes the first seven lookups, breaks with id
    // set to R.id.text_view_full_name, and the message ends with its full resource name of the
    // form package:id/text_view_full_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
