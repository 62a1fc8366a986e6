/*
 * Gives typed access to the views of the adapter_job_my_application layout for one list row. An
 * inflate method inflates the layout without attaching it, optionally adds it to the parent, and
 * then passes the root to bind. bind resolves each required child by id and either builds the
 * binding or throws, naming the first child it could not find. The row has the same structure as
 * the job row, except that an application date view takes the place of the deadline view.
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

public final class AdapterJobMyApplicationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageViewUser;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final TextView textViewApplicationDate;

  @NonNull
  public final TextView textViewJobCategory;

  @NonNull
  public final TextView textViewJobType;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewUsername;

  /**
   * Reached only from bind, after every view has been found. All fields are therefore non-null for
   * the life of the object.
   */
  private AdapterJobMyApplicationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageViewUser,
      @NonNull LinearLayout llImg, @NonNull TextView textViewApplicationDate,
      @NonNull TextView textViewJobCategory, @NonNull TextView textViewJobType,
      @NonNull TextView textViewTitle, @NonNull TextView textViewUsername) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imageViewUser = imageViewUser;
    this.llImg = llImg;
    this.textViewApplicationDate = textViewApplicationDate;
    this.textViewJobCategory = textViewJobCategory;
    this.textViewJobType = textViewJobType;
    this.textViewTitle = textViewTitle;
    this.textViewUsername = textViewUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Declared as ConstraintLayout rather than View, so callers get the concrete root type without
    // a cast.
    return rootView;
  }

  @NonNull
  public static AdapterJobMyApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached row: no parent is given, and attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterJobMyApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, and attachment is done by hand below. The returned root
    // is therefore the row itself rather than the parent. A true attachToParent with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_job_my_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterJobMyApplicationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast before any lookup. A root of another type throws a ClassCastException at
      // once, so the missing-id message is never produced for it.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Each lookup stores its id first, so that a break leaves in id the view that was missing.
      // The order of these blocks decides which absent view is reported when several are missing.
      id = R.id.image_view_user;
      ImageView imageViewUser = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUser == null) {
        break missingId;
      }

      id = R.id.llImg;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      // This block is the only lookup in which this row differs from the deadline-based job row.
      // Removing the view from the layout would make bind throw here.
      id = R.id.text_view_application_date;
      TextView textViewApplicationDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewApplicationDate == null) {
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

      return new AdapterJobMyApplicationBinding((ConstraintLayout) rootView, constraintLayout,
          imageViewUser, llImg, textViewApplicationDate, textViewJobCategory, textViewJobType,
          textViewTitle, textViewUsername);
    }
    // For example, if text_view_application_date is absent, id still holds its value, and
    // getResourceName turns it into a name of the form package:id/text_view_application_date for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
