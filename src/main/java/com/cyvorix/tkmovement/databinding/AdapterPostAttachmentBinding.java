/*
 * Binds the adapter_post_attachment layout: a RelativeLayout root holding one required
 * ShapeableImageView. inflate creates the row and passes it to bind, which either finds the image
 * by id or throws.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.cyvorix.tkmovement.R;

public final class AdapterPostAttachmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView imageView;

  private AdapterPostAttachmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPostAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPostAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attachment happens below when asked for. addView
    // then needs a non-null parent, or it throws a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_post_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPostAttachmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The single lookup. If it fails, id already holds R.id.image_view, so the message names
      // that view.
      id = R.id.image_view;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The RelativeLayout cast is applied only after the image is found, so a root of another
      // type fails here with a ClassCastException.
      return new AdapterPostAttachmentBinding((RelativeLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
