/*
 * Binds the feed item layout, whose root is a ConstraintLayout holding fifteen required children:
 * four layout containers, a more icon, the post and user images, a file strip, a media3
 * PlayerView, five text views and one plain View. Both inflate methods inflate the layout and hand
 * the root to bind. bind looks up each child by id in a fixed order and passes them to the private
 * constructor. Holders keep the returned object and read its final fields; no field is ever
 * reassigned, and a failed lookup stops construction with a NullPointerException that names the
 * missing id.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.cyvorix.tkmovement.R;

public final class AdapterFeedBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, as the ConstraintLayout type that bind cast it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A RelativeLayout, while the other constraint-prefixed fields are ConstraintLayouts, so
   * ConstraintLayout-specific calls on it will not compile.
   */
  @NonNull
  public final RelativeLayout constraintImg;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLike;

  @NonNull
  public final ConstraintLayout constraintTop;

  @NonNull
  public final ImageView imageViewMore;

  @NonNull
  public final ShapeableImageView imageViewPost;

  @NonNull
  public final ShapeableImageView imageViewUser;

  @NonNull
  public final LinearLayout linearLayoutFile;

  /**
   * The binding holds only the view; nothing here assigns a player to it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final TextView textViewComment;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewLike;

  @NonNull
  public final TextView textViewUsername;

  /**
   * Typed as a plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View view;

  /**
   * Takes the fifteen children in the order bind finds them; every argument has already been
   * null-checked by bind, so the constructor only stores them.
   */
  private AdapterFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout constraintImg, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ConstraintLayout constraintLike, @NonNull ConstraintLayout constraintTop,
      @NonNull ImageView imageViewMore, @NonNull ShapeableImageView imageViewPost,
      @NonNull ShapeableImageView imageViewUser, @NonNull LinearLayout linearLayoutFile,
      @NonNull PlayerView playerView, @NonNull TextView textViewComment,
      @NonNull TextView textViewContent, @NonNull TextView textViewDate,
      @NonNull TextView textViewLike, @NonNull TextView textViewUsername, @NonNull View view) {
    this.rootView = rootView;
    this.constraintImg = constraintImg;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLike = constraintLike;
    this.constraintTop = constraintTop;
    this.imageViewMore = imageViewMore;
    this.imageViewPost = imageViewPost;
    this.imageViewUser = imageViewUser;
    this.linearLayoutFile = linearLayoutFile;
    this.playerView = playerView;
    this.textViewComment = textViewComment;
    this.textViewContent = textViewContent;
    this.textViewDate = textViewDate;
    this.textViewLike = textViewLike;
    this.textViewUsername = textViewUsername;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach flag; the root is returned unattached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true, the root is added with
    // addView instead, which requires parent to be non-null. Passing a parent while leaving
    // attachToParent false still gives the root layout params suited to that parent.
    View root = inflater.inflate(R.layout.adapter_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFeedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Every lookup that returns null jumps past the return, leaving id set to the view that was
    // not found. Because the order is fixed, constraintImg is checked first and view last, and
    // only the first missing one is reported.
    missingId: {
      id = R.id.constraintImg;
      // findChildViewById is generic, so the cast to RelativeLayout happens at this assignment; a
      // view of another type under this id throws ClassCastException, not the missing-view error.
      RelativeLayout constraintImg = ViewBindings.findChildViewById(rootView, id);
      if (constraintImg == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.constraintLike;
      ConstraintLayout constraintLike = ViewBindings.findChildViewById(rootView, id);
      if (constraintLike == null) {
        break missingId;
      }

      id = R.id.constraintTop;
      ConstraintLayout constraintTop = ViewBindings.findChildViewById(rootView, id);
      if (constraintTop == null) {
        break missingId;
      }

      id = R.id.image_view_more;
      ImageView imageViewMore = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMore == null) {
        break missingId;
      }

      id = R.id.image_view_post;
      ShapeableImageView imageViewPost = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPost == null) {
        break missingId;
      }

      id = R.id.image_view_user;
      ShapeableImageView imageViewUser = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUser == null) {
        break missingId;
      }

      id = R.id.linear_layout_file;
      LinearLayout linearLayoutFile = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFile == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.text_view_comment;
      TextView textViewComment = ViewBindings.findChildViewById(rootView, id);
      if (textViewComment == null) {
        break missingId;
      }

      id = R.id.text_view_content;
      TextView textViewContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewContent == null) {
        break missingId;
      }

      id = R.id.text_view_date;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.text_view_like;
      TextView textViewLike = ViewBindings.findChildViewById(rootView, id);
      if (textViewLike == null) {
        break missingId;
      }

      id = R.id.text_view_username;
      TextView textViewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type in the layout throws
      // ClassCastException here after all fifteen lookups have passed.
      return new AdapterFeedBinding((ConstraintLayout) rootView, constraintImg, constraintLayout2,
          constraintLike, constraintTop, imageViewMore, imageViewPost, imageViewUser,
          linearLayoutFile, playerView, textViewComment, textViewContent, textViewDate,
          textViewLike, textViewUsername, view);
    }
    // Runs only after a break. The resource name in package:type/name form makes the message point
    // to the exact id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
