/*
 * Binds the three child views of the activity_chat layout: a FrameLayout container, a back image
 * and a RelativeLayout. The inflate methods all lead into bind, which looks each view up by id and
 * throws on the first that is absent.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageViewBack;

  /**
   * Though named linearLayout after its id, it is typed RelativeLayout, so the view under that id
   * in this layout must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout linearLayout;

  private ActivityChatBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView imageViewBack, @NonNull RelativeLayout linearLayout) {
    this.rootView = rootView;
    this.container = container;
    this.imageViewBack = imageViewBack;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens separately.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // A null parent with attachToParent true throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    // Each lookup searches only below rootView. With container absent, bind stops at once and
    // reports container, without checking the other two.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image_view_back;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      RelativeLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // All three lookups succeeded; the cast requires a ConstraintLayout root.
      return new ActivityChatBinding((ConstraintLayout) rootView, container, imageViewBack,
          linearLayout);
    }
    // For example, a missing back image produces "Missing required view with ID:
    // com.cyvorix.tkmovement:id/image_view_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
