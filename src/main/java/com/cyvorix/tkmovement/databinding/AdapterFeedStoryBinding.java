/*
 * Binds the feed story item layout, whose ConstraintLayout root holds three required
 * ConstraintLayouts and two ShapeableImageViews: one under mainUser and one under userImg. Both
 * inflate methods lead to bind, which checks the five children in a fixed order before the private
 * constructor runs. The result either has every field non-null or is never built, because a
 * missing child ends bind with a NullPointerException that names its id.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.cyvorix.tkmovement.R;

public final class AdapterFeedStoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintImage;

  @NonNull
  public final ConstraintLayout constraintOther;

  @NonNull
  public final ConstraintLayout constraintUser;

  /**
   * mainUser and userImg are separate views of the same type, found by different ids, so code that
   * updates one does not affect the other.
   */
  @NonNull
  public final ShapeableImageView mainUser;

  @NonNull
  public final ShapeableImageView userImg;

  /**
   * Private, so only bind, after its null checks, can create an instance; the arguments arrive in
   * lookup order.
   */
  private AdapterFeedStoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintImage, @NonNull ConstraintLayout constraintOther,
      @NonNull ConstraintLayout constraintUser, @NonNull ShapeableImageView mainUser,
      @NonNull ShapeableImageView userImg) {
    this.rootView = rootView;
    this.constraintImage = constraintImage;
    this.constraintOther = constraintOther;
    this.constraintUser = constraintUser;
    this.mainUser = mainUser;
    this.userImg = userImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFeedStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFeedStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater; attachToParent true with a null
    // parent fails at that call.
    View root = inflater.inflate(R.layout.adapter_feed_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFeedStoryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labelled block with id naming the failed view; only a
    // complete set of lookups reaches the return inside it. constraintImage is checked first and
    // userImg last.
    missingId: {
      id = R.id.constraintImage;
      ConstraintLayout constraintImage = ViewBindings.findChildViewById(rootView, id);
      if (constraintImage == null) {
        break missingId;
      }

      id = R.id.constraintOther;
      ConstraintLayout constraintOther = ViewBindings.findChildViewById(rootView, id);
      if (constraintOther == null) {
        break missingId;
      }

      id = R.id.constraintUser;
      ConstraintLayout constraintUser = ViewBindings.findChildViewById(rootView, id);
      if (constraintUser == null) {
        break missingId;
      }

      id = R.id.mainUser;
      ShapeableImageView mainUser = ViewBindings.findChildViewById(rootView, id);
      if (mainUser == null) {
        break missingId;
      }

      id = R.id.userImg;
      ShapeableImageView userImg = ViewBindings.findChildViewById(rootView, id);
      if (userImg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown here.
      return new AdapterFeedStoryBinding((ConstraintLayout) rootView, constraintImage,
          constraintOther, constraintUser, mainUser, userImg);
    }
    // getResourceName converts the failing id to its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
