/*
 * Binds the activity_social_community_edit layout to typed fields, holding the same eight views
 * under the same names and ids as the create binding. inflate builds the layout and delegates to
 * bind, and bind looks up every child in a fixed order. A returned instance therefore always has
 * all views present, while the first missing one stops the lookup with a NullPointerException
 * naming it.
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

public final class ActivitySocialCommunityEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final CardView cardViewProgress;

  @NonNull
  public final EditText editTextDescription;

  @NonNull
  public final EditText editTextName;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textViewProgress;

  /**
   * Only bind calls this, after each view has passed its null check, so no field can end up null.
   */
  private ActivitySocialCommunityEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSubmit, @NonNull CardView cardViewProgress,
      @NonNull EditText editTextDescription, @NonNull EditText editTextName,
      @NonNull ImageView imageView, @NonNull ImageView imageViewBack,
      @NonNull LinearLayout linearLayout, @NonNull TextView textViewProgress) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.cardViewProgress = cardViewProgress;
    this.editTextDescription = editTextDescription;
    this.editTextName = editTextName;
    this.imageView = imageView;
    this.imageViewBack = imageViewBack;
    this.linearLayout = linearLayout;
    this.textViewProgress = textViewProgress;
  }

  /**
   * Gives back the root ConstraintLayout that bind was handed, not a copy of it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with a null parent and attachToParent false.
   */
  @NonNull
  public static ActivitySocialCommunityEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocialCommunityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a non-null parent only shapes the layout params.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_social_community_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocialCommunityEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten just before each search, so when a lookup returns null and breaks out, id
    // still holds that view's id. The views after it are skipped: if edit_text_name is missing,
    // image_view and those that follow are never looked up.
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

      id = R.id.edit_text_description;
      EditText editTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (editTextDescription == null) {
        break missingId;
      }

      id = R.id.edit_text_name;
      EditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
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

      id = R.id.text_view_progress;
      TextView textViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (textViewProgress == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found, so a wrong root
      // type shows up as ClassCastException rather than as a missing view.
      return new ActivitySocialCommunityEditBinding((ConstraintLayout) rootView, buttonSubmit,
          cardViewProgress, editTextDescription, editTextName, imageView, imageViewBack,
          linearLayout, textViewProgress);
    }
    // Only the break path reaches this; the resolved resource name makes the exception say which
    // id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
