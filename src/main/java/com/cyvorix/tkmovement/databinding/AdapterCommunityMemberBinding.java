/*
 * Wraps the community member row layout, whose root is a LinearLayout holding seven required child
 * views, and exposes each child as a final field so callers avoid repeated id lookups. Both
 * inflate methods end in bind, and bind is the only caller of the private constructor. A binding
 * object never holds a null child: if any required view is missing, bind throws a
 * NullPointerException that names the first missing id.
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

public final class AdapterCommunityMemberBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as the LinearLayout type that bind
   * cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ConstraintLayout constraintImage;

  @NonNull
  public final ShapeableImageView imageViewUser;

  @NonNull
  public final LinearLayout linearLayoutRemove;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewUsername;

  /**
   * Private, so instances exist only after bind has found every argument; the constructor itself
   * does no checking and only stores the references.
   */
  private AdapterCommunityMemberBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraint, @NonNull ConstraintLayout constraintImage,
      @NonNull ShapeableImageView imageViewUser, @NonNull LinearLayout linearLayoutRemove,
      @NonNull LinearLayout llName, @NonNull TextView textViewDate,
      @NonNull TextView textViewUsername) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.constraintImage = constraintImage;
    this.imageViewUser = imageViewUser;
    this.linearLayoutRemove = linearLayoutRemove;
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
  public static AdapterCommunityMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach flag, so the inflated root gets no layout params from a
    // container; the caller must add it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCommunityMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses false, and attaching happens by hand afterwards. Passing parent still
    // lets the inflater build layout params that fit it. When attachToParent is true, parent must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.adapter_community_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCommunityMemberBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the failing id; the
    // method returns from inside the block only when every lookup succeeds. Lookups run in a fixed
    // order, so if several views are missing, only the first one checked (constraint before
    // constraintImage, and so on) appears in the error.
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

      id = R.id.linear_layout_remove;
      LinearLayout linearLayoutRemove = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutRemove == null) {
        break missingId;
      }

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

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException, not with the missing-view error.
      return new AdapterCommunityMemberBinding((LinearLayout) rootView, constraint, constraintImage,
          imageViewUser, linearLayoutRemove, llName, textViewDate, textViewUsername);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message, or throws Resources.NotFoundException if the id has
    // no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
