/*
 * Binds the job application row layout, whose LinearLayout root holds two ConstraintLayouts, a
 * ShapeableImageView user image, a LinearLayout under llName and date and username TextViews. bind
 * finds six children by id and also exposes the root a second time as linearLayout. Both inflate
 * methods lead to bind. A missing child ends construction with a NullPointerException naming the
 * first absent id, so every field of a returned binding is non-null.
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

public final class AdapterJobApplicationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ConstraintLayout constraintImage;

  @NonNull
  public final ShapeableImageView imageViewUser;

  /**
   * The same object as rootView, since bind takes it from the root rather than searching for it.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewUsername;

  /**
   * Private; bind supplies the arguments in lookup order after its null checks, and the
   * constructor only stores them.
   */
  private AdapterJobApplicationBinding(@NonNull LinearLayout rootView,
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
  public static AdapterJobApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterJobApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation; attachToParent true with a null parent fails
    // at that call.
    View root = inflater.inflate(R.layout.adapter_job_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterJobApplicationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups run from constraint to text_view_username, and each null lookup breaks out with id
    // naming that view. Only the first missing view in this order is reported.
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

      // Taken from the root without a lookup and without changing id, so later failures still
      // report their own ids. A root that is not a LinearLayout throws ClassCastException here,
      // before the remaining lookups run.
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

      // The root is cast again for rootView; by this point it is known to be a LinearLayout,
      // because the earlier cast succeeded.
      return new AdapterJobApplicationBinding((LinearLayout) rootView, constraint, constraintImage,
          imageViewUser, linearLayout, llName, textViewDate, textViewUsername);
    }
    // Reached only through a break; the id's resource name makes the exception show which required
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
