/*
 * Binds the get-started page layout, a ConstraintLayout root with an ImageView and title and
 * description TextViews. Both inflate methods inflate the layout and pass the root to bind. bind
 * finds the three children in order and builds the binding only if all are present; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

public final class AdapterGetStartedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so only bind can create an instance, after it has confirmed all three children are
   * non-null.
   */
  private AdapterGetStartedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView txtDesc, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.txtDesc = txtDesc;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGetStartedBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params supplied by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView after inflation, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.adapter_get_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGetStartedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id set to the missing view; the order is imageView, then
    // txtDesc, then txtTitle.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown here.
      return new AdapterGetStartedBinding((ConstraintLayout) rootView, imageView, txtDesc, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
