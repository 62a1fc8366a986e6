/*
 * Binds the attached-image item layout, a LinearLayout root holding an ImageView and a TextView
 * under image_view_close. bind searches only for those two children and reuses the root as a third
 * field. Both inflate methods end in bind, which throws a NullPointerException naming the missing
 * id if either child is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

public final class AdapterImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewAttached;

  /**
   * Declared as a TextView, so the view with this id must be a TextView, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final TextView imageViewClose;

  /**
   * Refers to the same object as rootView; it is exposed publicly, while rootView is reached only
   * through getRoot.
   */
  @NonNull
  public final LinearLayout linearLayout;

  private AdapterImagesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewAttached, @NonNull TextView imageViewClose,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.imageViewAttached = imageViewAttached;
    this.imageViewClose = imageViewClose;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent receives the root through addView and must be non-null.
    View root = inflater.inflate(R.layout.adapter_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterImagesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Only two lookups can fail here; the root-derived field cannot fail, so id never refers to
    // it.
    missingId: {
      id = R.id.image_view_attached;
      ImageView imageViewAttached = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAttached == null) {
        break missingId;
      }

      id = R.id.image_view_close;
      TextView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      // Not looked up by id: the root itself is cast, so this never triggers the missing-view path
      // but throws ClassCastException if the root is not a LinearLayout.
      LinearLayout linearLayout = (LinearLayout) rootView;

      return new AdapterImagesBinding((LinearLayout) rootView, imageViewAttached, imageViewClose,
          linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
