/*
 * Holds references to the views of the adapter_job layout so a list row can fill them without
 * searching again. Callers either use an inflate method, which inflates the layout and hands the
 * root to bind, or call bind on a root they already have. bind looks up each required child by id
 * and throws if one is absent, so every public view field is set once an instance exists. The root
 * ConstraintLayout is kept both as the private root and as the public constraintLayout field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

public final class AdapterJobBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageViewUser;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final TextView textViewDeadlineDate;

  @NonNull
  public final TextView textViewJobCategory;

  @NonNull
  public final TextView textViewJobType;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewUsername;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private AdapterJobBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageViewUser,
      @NonNull LinearLayout llImg, @NonNull TextView textViewDeadlineDate,
      @NonNull TextView textViewJobCategory, @NonNull TextView textViewJobType,
      @NonNull TextView textViewTitle, @NonNull TextView textViewUsername) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imageViewUser = imageViewUser;
    this.llImg = llImg;
    this.textViewDeadlineDate = textViewDeadlineDate;
    this.textViewJobCategory = textViewJobCategory;
    this.textViewJobType = textViewJobType;
    this.textViewTitle = textViewTitle;
    this.textViewUsername = textViewUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterJobBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches manually below, so the method returns the
    // inflated root rather than the parent. If attachToParent is true and parent is null,
    // parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterJobBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No lookup for the root. A root that is not a ConstraintLayout fails here with a
      // ClassCastException before any child is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // id is assigned before each lookup, so after a break it still names the view that was not
      // found. Lookups run in this fixed order, so only the first missing view is reported.
      id = R.id.image_view_user;
      // The result is assigned to an ImageView, so a view with this id but of another class fails
      // with a ClassCastException rather than returning null.
      ImageView imageViewUser = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUser == null) {
        break missingId;
      }

      id = R.id.llImg;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.text_view_deadline_date;
      TextView textViewDeadlineDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeadlineDate == null) {
        break missingId;
      }

      id = R.id.text_view_job_category;
      TextView textViewJobCategory = ViewBindings.findChildViewById(rootView, id);
      if (textViewJobCategory == null) {
        break missingId;
      }

      id = R.id.text_view_job_type;
      TextView textViewJobType = ViewBindings.findChildViewById(rootView, id);
      if (textViewJobType == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.text_view_username;
      TextView textViewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      return new AdapterJobBinding((ConstraintLayout) rootView, constraintLayout, imageViewUser,
          llImg, textViewDeadlineDate, textViewJobCategory, textViewJobType, textViewTitle,
          textViewUsername);
    }
    // Reached only through a break. For example, if image_view_user is found but llImg is not, id
    // holds R.id.llImg and the message ends with a name of the form package:id/llImg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
