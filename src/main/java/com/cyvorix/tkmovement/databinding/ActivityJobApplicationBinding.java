/*
 * Holds typed references to the views of the job application layout so callers need no lookups of
 * their own. A caller gets an instance from inflate, which inflates the layout and hands its root
 * to bind, or calls bind directly on a root it already has. bind finds each of the nine required
 * children by ID and calls the private constructor only when all are found, so every public field
 * is non-null from then on. The first child not found stops the search and raises a
 * NullPointerException that names its resource.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityJobApplicationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final CardView cardViewProgress;

  @NonNull
  public final EditText editTextAttachResume;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final EditText editTextIntroduction;

  @NonNull
  public final EditText editTextPhoneNumber;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textViewResume;

  private ActivityJobApplicationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSubmit, @NonNull CardView cardViewProgress,
      @NonNull EditText editTextAttachResume, @NonNull EditText editTextEmail,
      @NonNull EditText editTextIntroduction, @NonNull EditText editTextPhoneNumber,
      @NonNull ImageView imageViewBack, @NonNull LinearLayout linearLayout,
      @NonNull TextView textViewResume) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.cardViewProgress = cardViewProgress;
    this.editTextAttachResume = editTextAttachResume;
    this.editTextEmail = editTextEmail;
    this.editTextIntroduction = editTextIntroduction;
    this.editTextPhoneNumber = editTextPhoneNumber;
    this.imageViewBack = imageViewBack;
    this.linearLayout = linearLayout;
    this.textViewResume = textViewResume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, i.e. the view to put on screen, for example
    // with setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityJobApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no parent to turn the root's layout attributes into layout
    // parameters, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on here, so the parent only supplies layout parameters and
    // attaching happens in the separate step below.
    View root = inflater.inflate(R.layout.activity_job_application, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobApplicationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the ID of the
      // view that was missing.
      id = R.id.button_submit;
      // The view found is cast to the declared type by assignment, so a view with this ID of
      // another type throws a ClassCastException instead of breaking out.
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.card_view_progress;
      CardView cardViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardViewProgress == null) {
        break missingId;
      }

      id = R.id.edit_text_attach_resume;
      EditText editTextAttachResume = ViewBindings.findChildViewById(rootView, id);
      if (editTextAttachResume == null) {
        break missingId;
      }

      id = R.id.edit_text_email;
      EditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.edit_text_introduction;
      EditText editTextIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (editTextIntroduction == null) {
        break missingId;
      }

      id = R.id.edit_text_phone_number;
      EditText editTextPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhoneNumber == null) {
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

      id = R.id.text_view_resume;
      TextView textViewResume = ViewBindings.findChildViewById(rootView, id);
      if (textViewResume == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null, which is what lets every field
      // carry @NonNull.
      return new ActivityJobApplicationBinding((ConstraintLayout) rootView, buttonSubmit,
          cardViewProgress, editTextAttachResume, editTextEmail, editTextIntroduction,
          editTextPhoneNumber, imageViewBack, linearLayout, textViewResume);
    }
    // Example: if edit_text_email is absent, the first three lookups succeed, id stays
    // R.id.edit_text_email, and the message ends with a name of the form
    // package:id/edit_text_email; an ID the resources don't know would make getResourceName throw
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
