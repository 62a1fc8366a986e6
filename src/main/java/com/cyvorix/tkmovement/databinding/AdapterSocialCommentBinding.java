/*
 * Binds the adapter_social_comment layout to typed fields so callers reach its twelve child views
 * without repeated lookups. inflate builds the layout, optionally attaches it to a parent, and
 * hands the root to bind, which can also be called on a root that is already inflated. bind
 * resolves the children by id in a fixed order and stops at the first one that is absent, throwing
 * with that id's resource name. Only when every lookup succeeds does it build the immutable
 * instance, whose getRoot returns the ConstraintLayout root.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Every field is set once by the private constructor, which only bind calls, so an instance always
 * holds all twelve views non-null.
 */
public final class AdapterSocialCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout constraintImg;

  @NonNull
  public final ConstraintLayout constraintLike;

  @NonNull
  public final ConstraintLayout constraintTop;

  @NonNull
  public final ShapeableImageView imageViewPost;

  @NonNull
  public final ShapeableImageView imageViewUser;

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

  @NonNull
  public final View view;

  private AdapterSocialCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout constraintImg, @NonNull ConstraintLayout constraintLike,
      @NonNull ConstraintLayout constraintTop, @NonNull ShapeableImageView imageViewPost,
      @NonNull ShapeableImageView imageViewUser, @NonNull PlayerView playerView,
      @NonNull TextView textViewComment, @NonNull TextView textViewContent,
      @NonNull TextView textViewDate, @NonNull TextView textViewLike,
      @NonNull TextView textViewUsername, @NonNull View view) {
    this.rootView = rootView;
    this.constraintImg = constraintImg;
    this.constraintLike = constraintLike;
    this.constraintTop = constraintTop;
    this.imageViewPost = imageViewPost;
    this.imageViewUser = imageViewUser;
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

  /**
   * With no parent, LayoutInflater ignores the root element's layout_ attributes and leaves the
   * root unattached.
   */
  @NonNull
  public static AdapterSocialCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSocialCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets parent supply LayoutParams for the root. It
    // also keeps the returned view the root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.adapter_social_comment, parent, false);
    // A true flag with a null parent throws NullPointerException at addView. The root is added
    // before bind runs, so if bind then throws, the root stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSocialCommentBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id left in `id`.
    int id;
    // A labeled block used as a single exit: a failed lookup breaks here, skipping the return, and
    // control falls to the throw with id still naming that view. For example, if constraintImg and
    // constraintLike are found but constraintTop is not, id holds R.id.constraintTop at the throw.
    missingId: {
      id = R.id.constraintImg;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // It returns null when the id is absent or the root is not a ViewGroup.
      RelativeLayout constraintImg = ViewBindings.findChildViewById(rootView, id);
      if (constraintImg == null) {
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

      // The root is cast only after all lookups pass, so a missing child is reported before a root
      // of the wrong type, which throws ClassCastException.
      return new AdapterSocialCommentBinding((ConstraintLayout) rootView, constraintImg,
          constraintLike, constraintTop, imageViewPost, imageViewUser, playerView, textViewComment,
          textViewContent, textViewDate, textViewLike, textViewUsername, view);
    }
    // This line runs only after a break, so id always names the view that was not found. It is
    // expanded into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
