/*
 * Binds the activity_social_community_profile layout, whose root is a SwipeRefreshLayout, to typed
 * fields. inflate builds the layout and passes its root to bind. bind looks up twenty-three
 * children by id in a fixed order and takes one more field from the root itself. A successful call
 * yields an instance in which every field is set. The first child that cannot be found ends the
 * lookups and raises a NullPointerException carrying that view's resource name.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.cyvorix.tkmovement.R;

public final class ActivitySocialCommunityProfileBinding implements ViewBinding {
  /**
   * Holds the same object as the public swipeRefreshLayout field, because bind passes the root for
   * both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout constraintHeader;

  @NonNull
  public final ConstraintLayout constraintImage;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final ShapeableImageView imageViewProfile;

  @NonNull
  public final LinearLayout linearLayoutFollowers;

  @NonNull
  public final LinearLayout linearLayoutPosts;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewMembers;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Refers to the root view itself, not to a child, so it is never searched for by id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textViewCancelSearch;

  @NonNull
  public final TextView textViewCreatedDate;

  @NonNull
  public final TextView textViewEdit;

  @NonNull
  public final TextView textViewLeave;

  @NonNull
  public final TextView textViewMemberCount;

  @NonNull
  public final TextView textViewMore;

  @NonNull
  public final TextView textViewNewPost;

  @NonNull
  public final TextView textViewPostCount;

  @NonNull
  public final TextView textViewTabMembers;

  @NonNull
  public final TextView textViewTabPosts;

  @NonNull
  public final TextView textViewUsername;

  /**
   * Typed as plain View, so bind accepts a view of any class at this id and callers need a cast
   * for widget-specific calls.
   */
  @NonNull
  public final View viewMembers;

  @NonNull
  public final View viewPosts;

  /**
   * Private; bind calls it only after every lookup has succeeded, which lets all twenty-four
   * public fields stay non-null.
   */
  private ActivitySocialCommunityProfileBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout constraintHeader, @NonNull ConstraintLayout constraintImage,
      @NonNull EditText editTextSearch, @NonNull ImageView imageViewBack,
      @NonNull ShapeableImageView imageViewProfile, @NonNull LinearLayout linearLayoutFollowers,
      @NonNull LinearLayout linearLayoutPosts, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewMembers, @NonNull NestedScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textViewCancelSearch,
      @NonNull TextView textViewCreatedDate, @NonNull TextView textViewEdit,
      @NonNull TextView textViewLeave, @NonNull TextView textViewMemberCount,
      @NonNull TextView textViewMore, @NonNull TextView textViewNewPost,
      @NonNull TextView textViewPostCount, @NonNull TextView textViewTabMembers,
      @NonNull TextView textViewTabPosts, @NonNull TextView textViewUsername,
      @NonNull View viewMembers, @NonNull View viewPosts) {
    this.rootView = rootView;
    this.constraintHeader = constraintHeader;
    this.constraintImage = constraintImage;
    this.editTextSearch = editTextSearch;
    this.imageViewBack = imageViewBack;
    this.imageViewProfile = imageViewProfile;
    this.linearLayoutFollowers = linearLayoutFollowers;
    this.linearLayoutPosts = linearLayoutPosts;
    this.recyclerView = recyclerView;
    this.recyclerViewMembers = recyclerViewMembers;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textViewCancelSearch = textViewCancelSearch;
    this.textViewCreatedDate = textViewCreatedDate;
    this.textViewEdit = textViewEdit;
    this.textViewLeave = textViewLeave;
    this.textViewMemberCount = textViewMemberCount;
    this.textViewMore = textViewMore;
    this.textViewNewPost = textViewNewPost;
    this.textViewPostCount = textViewPostCount;
    this.textViewTabMembers = textViewTabMembers;
    this.textViewTabPosts = textViewTabPosts;
    this.textViewUsername = textViewUsername;
    this.viewMembers = viewMembers;
    this.viewPosts = viewPosts;
  }

  /**
   * Returns the SwipeRefreshLayout root; getRoot is narrowed from View to that type, so callers
   * can use it without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root has no parent-derived layout params.
   */
  @NonNull
  public static ActivitySocialCommunityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocialCommunityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose; a given parent only supplies layout params, and the
    // explicit addView below does the attaching. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_social_community_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocialCommunityProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step sets id before its search, so after a break id names the view that was missing.
    // For example, if scrollView is found but text_view_cancel_search is not, the message names
    // text_view_cancel_search and the remaining text views are never searched.
    missingId: {
      id = R.id.constraintHeader;
      ConstraintLayout constraintHeader = ViewBindings.findChildViewById(rootView, id);
      if (constraintHeader == null) {
        break missingId;
      }

      id = R.id.constraintImage;
      ConstraintLayout constraintImage = ViewBindings.findChildViewById(rootView, id);
      if (constraintImage == null) {
        break missingId;
      }

      id = R.id.edit_text_search;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.image_view_back;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.image_view_profile;
      // The lookup is generic and its result is cast to the variable's type, so a view of another
      // class at this id throws ClassCastException here instead of breaking to the missing-id
      // path.
      ShapeableImageView imageViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfile == null) {
        break missingId;
      }

      id = R.id.linear_layout_followers;
      LinearLayout linearLayoutFollowers = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFollowers == null) {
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

      id = R.id.recycler_view_members;
      RecyclerView recyclerViewMembers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMembers == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it can never cause a break. The cast runs
      // before the later text view lookups, so a root that is not a SwipeRefreshLayout fails here
      // with ClassCastException even if a later child is also missing.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.text_view_cancel_search;
      TextView textViewCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancelSearch == null) {
        break missingId;
      }

      id = R.id.text_view_created_date;
      TextView textViewCreatedDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewCreatedDate == null) {
        break missingId;
      }

      id = R.id.text_view_edit;
      TextView textViewEdit = ViewBindings.findChildViewById(rootView, id);
      if (textViewEdit == null) {
        break missingId;
      }

      id = R.id.text_view_leave;
      TextView textViewLeave = ViewBindings.findChildViewById(rootView, id);
      if (textViewLeave == null) {
        break missingId;
      }

      id = R.id.text_view_member_count;
      TextView textViewMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewMemberCount == null) {
        break missingId;
      }

      id = R.id.text_view_more;
      TextView textViewMore = ViewBindings.findChildViewById(rootView, id);
      if (textViewMore == null) {
        break missingId;
      }

      id = R.id.text_view_new_post;
      TextView textViewNewPost = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewPost == null) {
        break missingId;
      }

      id = R.id.text_view_post_count;
      TextView textViewPostCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewPostCount == null) {
        break missingId;
      }

      id = R.id.text_view_tab_members;
      TextView textViewTabMembers = ViewBindings.findChildViewById(rootView, id);
      if (textViewTabMembers == null) {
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

      id = R.id.view_members;
      View viewMembers = ViewBindings.findChildViewById(rootView, id);
      if (viewMembers == null) {
        break missingId;
      }

      id = R.id.view_posts;
      View viewPosts = ViewBindings.findChildViewById(rootView, id);
      if (viewPosts == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and again through swipeRefreshLayout, so getRoot and
      // the public field return the same view.
      return new ActivitySocialCommunityProfileBinding((SwipeRefreshLayout) rootView,
          constraintHeader, constraintImage, editTextSearch, imageViewBack, imageViewProfile,
          linearLayoutFollowers, linearLayoutPosts, recyclerView, recyclerViewMembers, scrollView,
          swipeRefreshLayout, textViewCancelSearch, textViewCreatedDate, textViewEdit,
          textViewLeave, textViewMemberCount, textViewMore, textViewNewPost, textViewPostCount,
          textViewTabMembers, textViewTabPosts, textViewUsername, viewMembers, viewPosts);
    }
    // Reached only by a break. getResourceName converts the numeric id into a readable name, which
    // the exception message then includes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
