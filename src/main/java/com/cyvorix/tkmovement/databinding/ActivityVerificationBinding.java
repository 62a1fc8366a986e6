/*
 * Gives typed access to the views of the activity_verification layout, whose root is a
 * ConstraintLayout. inflate creates the view tree, and bind looks up seven required children in
 * the order listed. If all seven are found, bind returns a binding with every field set. At the
 * first absent one, it throws an error naming that id. The root is exposed through getRoot and the
 * children as public final fields.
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

public final class ActivityVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite its name, this is held as a TextView, so only TextView methods are available on it
   * without a cast.
   */
  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final CardView cardViewProgress;

  /**
   * This is typed as EditText, which gives callers access to the editable text of the verification
   * code field.
   */
  @NonNull
  public final EditText editTextVerificationCode;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textViewLogout;

  @NonNull
  public final TextView textViewResendCode;

  /**
   * The constructor is reached only from bind, after all seven lookups have succeeded, so none of
   * these fields is ever null.
   */
  private ActivityVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSubmit, @NonNull CardView cardViewProgress,
      @NonNull EditText editTextVerificationCode, @NonNull ImageView imageViewBack,
      @NonNull LinearLayout linearLayout, @NonNull TextView textViewLogout,
      @NonNull TextView textViewResendCode) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.cardViewProgress = cardViewProgress;
    this.editTextVerificationCode = editTextVerificationCode;
    this.imageViewBack = imageViewBack;
    this.linearLayout = linearLayout;
    this.textViewLogout = textViewLogout;
    this.textViewResendCode = textViewResendCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated with attachToRoot false, and the parent is used only for layout
   * params. When attachToParent is true, the explicit addView below needs a non-null parent.
   */
  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which missing id is reported. For example, if a layout lacks
   * edit_text_verification_code but has button_submit and card_view_progress, the first two checks
   * pass and the third breaks with that id.
   */
  @NonNull
  public static ActivityVerificationBinding bind(@NonNull View rootView) {
    // On a missing child view, leaves the block with its id still in "id".
    int id;
    missingId: {
      // A view of another class under an id makes the result's cast fail with ClassCastException,
      // not with the missing-view error.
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

      id = R.id.edit_text_verification_code;
      EditText editTextVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextVerificationCode == null) {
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

      id = R.id.text_view_logout;
      TextView textViewLogout = ViewBindings.findChildViewById(rootView, id);
      if (textViewLogout == null) {
        break missingId;
      }

      id = R.id.text_view_resend_code;
      TextView textViewResendCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewResendCode == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here. Any other root type throws ClassCastException
      // only after all seven children have been found.
      return new ActivityVerificationBinding((ConstraintLayout) rootView, buttonSubmit,
          cardViewProgress, editTextVerificationCode, imageViewBack, linearLayout, textViewLogout,
          textViewResendCode);
    }
    // "id" still holds the id whose lookup returned null. getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
