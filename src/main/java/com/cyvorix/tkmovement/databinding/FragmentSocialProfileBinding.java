/*
 * Keeps direct references to the views of the fragment_social_profile layout, so callers read
 * fields instead of searching the view tree. The inflate overloads build the tree and hand its
 * root to bind. bind looks up each required child by id in a fixed order, throws on the first one
 * it cannot find, and otherwise passes them all to the private constructor. The root must be a
 * SwipeRefreshLayout: getRoot returns it, and the swipeRefreshLayout field holds the same object.
 * Every field is final, so a binding never changes after it is built.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.cyvorix.tkmovement.R;

public final class FragmentSocialProfileBinding implements ViewBinding {
  /**
   * This is the same object as swipeRefreshLayout. It is private and reached through getRoot,
   * which narrows the ViewBinding return type to SwipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout constraintImage;

  @NonNull
  public final ShapeableImageView imageViewProfile;

  @NonNull
  public final LinearLayout linearLayoutFollowers;

  @NonNull
  public final LinearLayout linearLayoutFollowing;

  @NonNull
  public final LinearLayout linearLayoutPosts;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This field is not found by id: bind fills it by casting the root view itself, so it never
   * refers to a child of the root.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textViewFollowersCount;

  @NonNull
  public final TextView textViewFollowingCount;

  @NonNull
  public final TextView textViewJoinedDate;

  @NonNull
  public final TextView textViewMore;

  @NonNull
  public final TextView textViewPostCount;

  @NonNull
  public final TextView textViewTabMedia;

  @NonNull
  public final TextView textViewTabPosts;

  @NonNull
  public final TextView textViewUsername;

  @NonNull
  public final View viewMedia;

  @NonNull
  public final View viewPosts;

  /**
   * The constructor is private, so bind is the only way to create an instance. bind passes each
   * argument only after its null check, so every public field is non-null.
   */
  private FragmentSocialProfileBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout constraintImage, @NonNull ShapeableImageView imageViewProfile,
      @NonNull LinearLayout linearLayoutFollowers, @NonNull LinearLayout linearLayoutFollowing,
      @NonNull LinearLayout linearLayoutPosts, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textViewFollowersCount,
      @NonNull TextView textViewFollowingCount, @NonNull TextView textViewJoinedDate,
      @NonNull TextView textViewMore, @NonNull TextView textViewPostCount,
      @NonNull TextView textViewTabMedia, @NonNull TextView textViewTabPosts,
      @NonNull TextView textViewUsername, @NonNull View viewMedia, @NonNull View viewPosts) {
    this.rootView = rootView;
    this.constraintImage = constraintImage;
    this.imageViewProfile = imageViewProfile;
    this.linearLayoutFollowers = linearLayoutFollowers;
    this.linearLayoutFollowing = linearLayoutFollowing;
    this.linearLayoutPosts = linearLayoutPosts;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textViewFollowersCount = textViewFollowersCount;
    this.textViewFollowingCount = textViewFollowingCount;
    this.textViewJoinedDate = textViewJoinedDate;
    this.textViewMore = textViewMore;
    this.textViewPostCount = textViewPostCount;
    this.textViewTabMedia = textViewTabMedia;
    this.textViewTabPosts = textViewTabPosts;
    this.textViewUsername = textViewUsername;
    this.viewMedia = viewMedia;
    this.viewPosts = viewPosts;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams for, so layout_
    // attributes on the layout's root element are dropped. The root stays detached until the
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams for that container, but the inflater is
    // always told not to attach. Attaching is done below by addView, so bind receives the layout
    // root rather than the parent. A true attachToParent needs a non-null parent, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_social_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id holds the id of the first view that was
    // absent. Because the checks run in this order, if both image_view_profile and text_view_more
    // are missing, only image_view_profile is reported.
    missingId: {
      id = R.id.constraintImage;
      // findChildViewById searches the descendants of rootView and yields null when nothing
      // matches. A null result is the only thing that leaves this block early.
      ConstraintLayout constraintImage = ViewBindings.findChildViewById(rootView, id);
      if (constraintImage == null) {
        break missingId;
      }

      id = R.id.image_view_profile;
      ShapeableImageView imageViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfile == null) {
        break missingId;
      }

      id = R.id.linear_layout_followers;
      LinearLayout linearLayoutFollowers = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFollowers == null) {
        break missingId;
      }

      id = R.id.linear_layout_following;
      LinearLayout linearLayoutFollowing = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFollowing == null) {
        break missingId;
      }

      id = R.id.linear_layout_posts;
      LinearLayout linearLayoutPosts = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPosts == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root of another type fails here with
      // ClassCastException instead of the missing-view error, and only after the six lookups above
      // have succeeded.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.text_view_followers_count;
      TextView textViewFollowersCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewFollowersCount == null) {
        break missingId;
      }

      id = R.id.text_view_following_count;
      TextView textViewFollowingCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewFollowingCount == null) {
        break missingId;
      }

      id = R.id.text_view_joined_date;
      TextView textViewJoinedDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewJoinedDate == null) {
        break missingId;
      }

      id = R.id.text_view_more;
      TextView textViewMore = ViewBindings.findChildViewById(rootView, id);
      if (textViewMore == null) {
        break missingId;
      }

      id = R.id.text_view_post_count;
      TextView textViewPostCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewPostCount == null) {
        break missingId;
      }

      id = R.id.text_view_tab_media;
      TextView textViewTabMedia = ViewBindings.findChildViewById(rootView, id);
      if (textViewTabMedia == null) {
        break missingId;
      }

      id = R.id.text_view_tab_posts;
      TextView textViewTabPosts = ViewBindings.findChildViewById(rootView, id);
      if (textViewTabPosts == null) {
        break missingId;
      }

      id = R.id.text_view_username;
      TextView textViewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      id = R.id.view_media;
      View viewMedia = ViewBindings.findChildViewById(rootView, id);
      if (viewMedia == null) {
        break missingId;
      }

      id = R.id.view_posts;
      View viewPosts = ViewBindings.findChildViewById(rootView, id);
      if (viewPosts == null) {
        break missingId;
      }

      // This is reached only when all sixteen lookups found a view. The same root instance fills
      // both rootView and swipeRefreshLayout.
      return new FragmentSocialProfileBinding((SwipeRefreshLayout) rootView, constraintImage,
          imageViewProfile, linearLayoutFollowers, linearLayoutFollowing, linearLayoutPosts,
          recyclerView, swipeRefreshLayout, textViewFollowersCount, textViewFollowingCount,
          textViewJoinedDate, textViewMore, textViewPostCount, textViewTabMedia, textViewTabPosts,
          textViewUsername, viewMedia, viewPosts);
    }
    // Turns the numeric id left by the failed lookup into its full resource name. For example, a
    // missing view_posts yields a message ending in that name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
