/*
 * Holds the views of the adapter_notification layout, rooted in a ConstraintLayout. The inflate
 * methods create the row and pass it to bind. bind looks up each of six required children in order
 * and either constructs the binding or throws, naming the first id not found. The image is a
 * Material ShapeableImageView, so the binding exposes that type rather than a plain ImageView.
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

public final class AdapterNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewUsername;

  @NonNull
  public final View view6;

  private AdapterNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imageView, @NonNull LinearLayout linearLayout,
      @NonNull TextView textViewDate, @NonNull TextView textViewDescription,
      @NonNull TextView textViewUsername, @NonNull View view6) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.textViewDate = textViewDate;
    this.textViewDescription = textViewDescription;
    this.textViewUsername = textViewUsername;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, giving a detached row without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment is done below when requested. That path calls
    // addView on parent, so a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.adapter_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Before each lookup, id is set to the view being sought, so after a break it identifies the
      // missing one. The order of lookups decides which view is reported when several are absent.
      id = R.id.image_view;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.text_view_date;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_username;
      TextView textViewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every child is found, so a root of the
      // wrong type fails here with a ClassCastException.
      return new AdapterNotificationBinding((ConstraintLayout) rootView, imageView, linearLayout,
          textViewDate, textViewDescription, textViewUsername, view6);
    }
    // For example, if view6 is absent, id holds R.id.view6, and the message ends with a name of
    // the form package:id/view6.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
