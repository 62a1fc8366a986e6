/*
 * Gives typed access to the adapter_citizen_report layout: a ConstraintLayout root with a
 * ShapeableImageView and three TextViews. inflate creates the views, and bind finds the four
 * children in order, throwing an error that names the first absent id.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.cyvorix.tkmovement.R;

public final class AdapterCitizenReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is found under the id image_view and typed as ShapeableImageView, so callers get its
   * shape APIs without casting.
   */
  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewTitle;

  /**
   * The constructor is called only by bind, once all four lookups have returned non-null.
   */
  private AdapterCitizenReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageView, @NonNull TextView textViewDate,
      @NonNull TextView textViewStatus, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textViewDate = textViewDate;
    this.textViewStatus = textViewStatus;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCitizenReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, the row is returned detached but sized with the parent's layout
   * params, which suits a list adapter that attaches it later.
   */
  @NonNull
  public static AdapterCitizenReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_citizen_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The four children are checked in the order image_view, text_view_date, text_view_status,
   * text_view_title. The first null lookup skips the rest.
   */
  @NonNull
  public static AdapterCitizenReportBinding bind(@NonNull View rootView) {
    // On a missing child view, leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.image_view;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view_date;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.text_view_status;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new AdapterCitizenReportBinding((ConstraintLayout) rootView, imageView, textViewDate,
          textViewStatus, textViewTitle);
    }
    // Reached only through a break, with "id" holding the failed lookup. For example, if
    // text_view_status is absent, it is reported even when text_view_title is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
