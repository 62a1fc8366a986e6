/*
 * Gives typed access to the photo view, placeholder image and progress bar of the gallery image
 * item layout, whose root is a ConstraintLayout. Both inflate overloads create the layout
 * detached, optionally add it to a parent, and pass the new root to bind. bind resolves the three
 * children or throws naming the first one it cannot find.
 */
package io.getstream.chat.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import io.getstream.chat.android.ui.R;

public final class StreamUiItemAttachmentGalleryImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ImageView placeHolderImageView;

  @NonNull
  public final ProgressBar progressBar;

  private StreamUiItemAttachmentGalleryImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView photoView, @NonNull ImageView placeHolderImageView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.placeHolderImageView = placeHolderImageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamUiItemAttachmentGalleryImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamUiItemAttachmentGalleryImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from parent
    // while adding is done separately below. attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.stream_ui_item_attachment_gallery_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamUiItemAttachmentGalleryImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.placeHolderImageView;
      ImageView placeHolderImageView = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a missing child is reported before
      // a root that is not a ConstraintLayout raises a ClassCastException.
      return new StreamUiItemAttachmentGalleryImageBinding((ConstraintLayout) rootView, photoView,
          placeHolderImageView, progressBar);
    }
    // id holds the last lookup tried, for example R.id.progressBar when only the progress bar is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
