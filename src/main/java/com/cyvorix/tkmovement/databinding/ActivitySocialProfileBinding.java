/*
 * Gives typed, field-based access to every view of the activity_social_profile layout, so callers
 * can reach them without their own lookups. Either inflate call builds the view tree and passes
 * its root to bind. bind checks the required children one by one in a fixed order. If all are
 * present, it builds the binding with 24 looked-up views plus the root, which fills two fields.
 * Otherwise it throws an error that names the first id it could not find. After construction
 * nothing changes, because every field is final and set exactly once.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.cyvorix.tkmovement.R;

/**
 * Instances come only from bind, through inflate or directly. Each public field holds a view that
 * bind found under the root, except swipeRefreshLayout, which is the root itself.
 */
public final class ActivitySocialProfileBinding implements ViewBinding {
  /**
   * This is the top view of the inflated layout, held privately and returned by getRoot. It is the
   * same object as swipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CardView cardViewProgress;

  @NonNull
  public final ConstraintLayout constraintHeader;

  @NonNull
  public final ConstraintLayout constraintImage;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final ShapeableImageView imageViewProfile;

  @NonNull
  public final ImageView imageViewRefresh;

  @NonNull
  public final LinearLayout linearLayoutFollowers;

  @NonNull
  public final LinearLayout linearLayoutFollowing;

  @NonNull
  public final LinearLayout linearLayoutPosts;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This is not a separate child. bind casts the root view and stores it here, so this field and
   * getRoot() return the same instance.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textViewChat;

  @NonNull
  public final TextView textViewFollow;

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
  public final TextView textViewProgress;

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

  private ActivitySocialProfileBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CardView cardViewProgress, @NonNull ConstraintLayout constraintHeader,
      @NonNull ConstraintLayout constraintImage, @NonNull ImageView imageViewBack,
      @NonNull ShapeableImageView imageViewProfile, @NonNull ImageView imageViewRefresh,
      @NonNull LinearLayout linearLayoutFollowers, @NonNull LinearLayout linearLayoutFollowing,
      @NonNull LinearLayout linearLayoutPosts, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView textViewChat, @NonNull TextView textViewFollow,
      @NonNull TextView textViewFollowersCount, @NonNull TextView textViewFollowingCount,
      @NonNull TextView textViewJoinedDate, @NonNull TextView textViewMore,
      @NonNull TextView textViewPostCount, @NonNull TextView textViewProgress,
      @NonNull TextView textViewTabMedia, @NonNull TextView textViewTabPosts,
      @NonNull TextView textViewUsername, @NonNull View viewMedia, @NonNull View viewPosts) {
    this.rootView = rootView;
    this.cardViewProgress = cardViewProgress;
    this.constraintHeader = constraintHeader;
    this.constraintImage = constraintImage;
    this.imageViewBack = imageViewBack;
    this.imageViewProfile = imageViewProfile;
    this.imageViewRefresh = imageViewRefresh;
    this.linearLayoutFollowers = linearLayoutFollowers;
    this.linearLayoutFollowing = linearLayoutFollowing;
    this.linearLayoutPosts = linearLayoutPosts;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textViewChat = textViewChat;
    this.textViewFollow = textViewFollow;
    this.textViewFollowersCount = textViewFollowersCount;
    this.textViewFollowingCount = textViewFollowingCount;
    this.textViewJoinedDate = textViewJoinedDate;
    this.textViewMore = textViewMore;
    this.textViewPostCount = textViewPostCount;
    this.textViewProgress = textViewProgress;
    this.textViewTabMedia = textViewTabMedia;
    this.textViewTabPosts = textViewTabPosts;
    this.textViewUsername = textViewUsername;
    this.viewMedia = viewMedia;
    this.viewPosts = viewPosts;
  }

  /**
   * The return type is narrowed from ViewBinding's View to SwipeRefreshLayout, so callers can use
   * refresh methods on the root without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes a null parent and false. The view is inflated without a parent's layout
   * params and is left unattached, for a caller to place it, for example as an activity's content.
   */
  @NonNull
  public static ActivitySocialProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false when inflating. The parent only supplies the layout params for
   * the root. Adding to the parent happens explicitly below, and only when attachToParent is true,
   * which then requires a non-null parent.
   */
  @NonNull
  public static ActivitySocialProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_social_profile, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind throws, the inflated view stays in the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind accepts any view already inflated from this layout. Each id is assigned to "id" just
   * before its lookup, so a break always leaves the id that failed, and later ids are never
   * checked.
   */
  @NonNull
  public static ActivitySocialProfileBinding bind(@NonNull View rootView) {
    // On a missing child view, leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.card_view_progress;
      // findChildViewById looks for the id among rootView's descendants. The result is cast to the
      // variable's type, so a view of another class under this id fails with ClassCastException
      // rather than the missing-view error.
      CardView cardViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardViewProgress == null) {
        break missingId;
      }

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

      id = R.id.image_view_back;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.image_view_profile;
      ShapeableImageView imageViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProfile == null) {
        break missingId;
      }

      id = R.id.image_view_refresh;
      ImageView imageViewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRefresh == null) {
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

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a SwipeRefreshLayout throws
      // ClassCastException here, and only after the first eleven lookups have passed.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.text_view_chat;
      TextView textViewChat = ViewBindings.findChildViewById(rootView, id);
      if (textViewChat == null) {
        break missingId;
      }

      id = R.id.text_view_follow;
      TextView textViewFollow = ViewBindings.findChildViewById(rootView, id);
      if (textViewFollow == null) {
        break missingId;
      }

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

      id = R.id.text_view_progress;
      TextView textViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (textViewProgress == null) {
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

      // All 24 lookups succeeded at this point. The root is passed twice, once as rootView and
      // once as swipeRefreshLayout.
      return new ActivitySocialProfileBinding((SwipeRefreshLayout) rootView, cardViewProgress,
          constraintHeader, constraintImage, imageViewBack, imageViewProfile, imageViewRefresh,
          linearLayoutFollowers, linearLayoutFollowing, linearLayoutPosts, recyclerView, scrollView,
          swipeRefreshLayout, textViewChat, textViewFollow, textViewFollowersCount,
          textViewFollowingCount, textViewJoinedDate, textViewMore, textViewPostCount,
          textViewProgress, textViewTabMedia, textViewTabPosts, textViewUsername, viewMedia,
          viewPosts);
    }
    // This is reached only through a break. Example: if both text_view_chat and view_posts are
    // absent, the check for text_view_chat runs first, so "id" holds R.id.text_view_chat and
    // getResourceName turns it into its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used to report the absent view, with its resource name appended to
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
