/*
 * Gives typed references to the seven views of the activity_change_password layout: two text
 * fields, a checkbox, a progress card, a submit view, a back image and a linear layout. The
 * inflate overloads create the tree and pass its root to bind. bind is also usable alone on an
 * existing tree, and it either returns a fully populated holder or throws. None of the references
 * can be null once an instance exists.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * The root passed to bind, returned as-is by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final CardView cardViewProgress;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final EditText editTextCurrentPassword;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final LinearLayout linearLayout;

  private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSubmit, @NonNull CardView cardViewProgress,
      @NonNull AppCompatCheckBox checkbox, @NonNull EditText editTextCurrentPassword,
      @NonNull EditText editTextPassword, @NonNull ImageView imageViewBack,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.cardViewProgress = cardViewProgress;
    this.checkbox = checkbox;
    this.editTextCurrentPassword = editTextCurrentPassword;
    this.editTextPassword = editTextPassword;
    this.imageViewBack = imageViewBack;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller decides where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, because this method does it itself just below. The
    // parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // Calling with true and a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    // The checks go from button_submit to linearLayout. If, for instance, both card_view_progress
    // and checkbox were absent, the exception would name only card_view_progress.
    missingId: {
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

      id = R.id.checkbox;
      // The view found under checkbox must be an AppCompatCheckBox or a subclass of it; anything
      // else fails with ClassCastException on this assignment.
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.edit_text_current_password;
      EditText editTextCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextCurrentPassword == null) {
        break missingId;
      }

      id = R.id.edit_text_password;
      EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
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

      // The root must itself be a ConstraintLayout, since it is cast, not looked up by id.
      return new ActivityChangePasswordBinding((ConstraintLayout) rootView, buttonSubmit,
          cardViewProgress, checkbox, editTextCurrentPassword, editTextPassword, imageViewBack,
          linearLayout);
    }
    // Resolves the id reached at the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
