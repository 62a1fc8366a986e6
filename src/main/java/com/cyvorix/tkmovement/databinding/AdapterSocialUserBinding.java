/*
 * Binds the adapter_social_user layout, whose root is a LinearLayout, to typed fields for its user
 * image, name row, date and username views. inflate builds the layout under an optional parent and
 * passes the root to bind. bind looks up six children by id in order and throws on the first that
 * is missing, naming it. linearLayout is the root itself, so that view is reachable both through
 * getRoot and through the field.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.cyvorix.tkmovement.R;

/**
 * All fields point into one inflated tree, and linearLayout and rootView are the same object.
 */
public final class AdapterSocialUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ConstraintLayout constraintImage;

  @NonNull
  public final ShapeableImageView imageViewUser;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewUsername;

  /**
   * Only reached from bind after every lookup has succeeded.
   */
  private AdapterSocialUserBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraint, @NonNull ConstraintLayout constraintImage,
      @NonNull ShapeableImageView imageViewUser, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llName, @NonNull TextView textViewDate,
      @NonNull TextView textViewUsername) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.constraintImage = constraintImage;
    this.imageViewUser = imageViewUser;
    this.linearLayout = linearLayout;
    this.llName = llName;
    this.textViewDate = textViewDate;
    this.textViewUsername = textViewUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSocialUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSocialUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. Attaching, when asked for, is done next, so the
    // returned root is always the inflated view.
    View root = inflater.inflate(R.layout.adapter_social_user, parent, false);
    // This needs a non-null parent when true. The view is added before bind, so a bind failure
    // leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSocialUserBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id left in `id`.
    int id;
    // A failed lookup breaks out of this block with id set to that view. For example, if
    // image_view_user is absent, the constraint and constraintImage lookups have already passed
    // and id equals R.id.image_view_user at the throw.
    missingId: {
      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.constraintImage;
      ConstraintLayout constraintImage = ViewBindings.findChildViewById(rootView, id);
      if (constraintImage == null) {
        break missingId;
      }

      id = R.id.image_view_user;
      ShapeableImageView imageViewUser = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUser == null) {
        break missingId;
      }

      // This view is not looked up, because the root itself fills the field and findChildViewById
      // only searches below the root. id is left unchanged here, so this view can never be the one
      // reported as missing.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.llName;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.text_view_date;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.text_view_username;
      TextView textViewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      // Both this cast and the earlier one apply to the same root, so a root that is not a
      // LinearLayout fails at the earlier cast.
      return new AdapterSocialUserBinding((LinearLayout) rootView, constraint, constraintImage,
          imageViewUser, linearLayout, llName, textViewDate, textViewUsername);
    }
    // Builds the message from the resource name of the id that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
