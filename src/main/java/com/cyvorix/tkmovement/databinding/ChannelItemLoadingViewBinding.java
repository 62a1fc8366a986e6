/*
 * Binds the channel_item_loading_view layout, whose children are plain Views named for an avatar,
 * title, subtitle, date and separator. inflate creates the ConstraintLayout root and passes it to
 * bind. bind resolves the five children by id in order and throws on the first one that is absent,
 * giving its resource name. Otherwise it returns a holder of all six views.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

/**
 * The child fields are typed as View, so any widget class in the layout satisfies the lookups, and
 * only the root is cast to a concrete type.
 */
public final class ChannelItemLoadingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View avatarPlaceholder;

  @NonNull
  public final View datePlaceholder;

  @NonNull
  public final View separator;

  @NonNull
  public final View subtitlePlaceholder;

  @NonNull
  public final View titlePlaceholder;

  private ChannelItemLoadingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View avatarPlaceholder, @NonNull View datePlaceholder, @NonNull View separator,
      @NonNull View subtitlePlaceholder, @NonNull View titlePlaceholder) {
    this.rootView = rootView;
    this.avatarPlaceholder = avatarPlaceholder;
    this.datePlaceholder = datePlaceholder;
    this.separator = separator;
    this.subtitlePlaceholder = subtitlePlaceholder;
    this.titlePlaceholder = titlePlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelItemLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws at addView. In every other case the root is
   * added, if asked for, before binding.
   */
  @NonNull
  public static ChannelItemLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_item_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child among the root's descendants and casts nothing but the root, which must be a
   * ConstraintLayout.
   */
  @NonNull
  public static ChannelItemLoadingViewBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id left in `id`.
    int id;
    // In this exit block, a break jumps past the return to the throw with id still set. For
    // example, finding avatarPlaceholder, datePlaceholder and separator but not
    // subtitlePlaceholder leaves id at R.id.subtitlePlaceholder, and titlePlaceholder is never
    // searched.
    missingId: {
      id = R.id.avatarPlaceholder;
      View avatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (avatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.datePlaceholder;
      View datePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (datePlaceholder == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.subtitlePlaceholder;
      View subtitlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (subtitlePlaceholder == null) {
        break missingId;
      }

      id = R.id.titlePlaceholder;
      View titlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (titlePlaceholder == null) {
        break missingId;
      }

      return new ChannelItemLoadingViewBinding((ConstraintLayout) rootView, avatarPlaceholder,
          datePlaceholder, separator, subtitlePlaceholder, titlePlaceholder);
    }
    // getResourceName expands the failed id into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
