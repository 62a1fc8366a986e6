/*
 * Exposes the eight required views of the fragment_social_home layout as typed final fields, so
 * callers avoid repeated id lookups. Inflating through either inflate method leads to bind, which
 * can also wrap a root inflated elsewhere. bind looks each id up in a fixed order and either
 * builds the binding from all results or throws naming the first missing id. Unlike the news
 * layouts, the root here is a ConstraintLayout, and the object keeps no state beyond the
 * references.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.cyvorix.tkmovement.R;

/**
 * Each field is guaranteed non-null, since the private constructor is reached only after bind has
 * found every view.
 */
public final class FragmentSocialHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewProgress;

  @NonNull
  public final LinearLayout linearLayoutNoResults;

  /**
   * The field name follows its id, nestedScrollView2, unchanged.
   */
  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final RecyclerView recyclerViewFeed;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textViewCommunities;

  @NonNull
  public final TextView textViewMore;

  @NonNull
  public final TextView textViewUsers;

  private FragmentSocialHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewProgress, @NonNull LinearLayout linearLayoutNoResults,
      @NonNull NestedScrollView nestedScrollView2, @NonNull RecyclerView recyclerViewFeed,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textViewCommunities,
      @NonNull TextView textViewMore, @NonNull TextView textViewUsers) {
    this.rootView = rootView;
    this.cardViewProgress = cardViewProgress;
    this.linearLayoutNoResults = linearLayoutNoResults;
    this.nestedScrollView2 = nestedScrollView2;
    this.recyclerViewFeed = recyclerViewFeed;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textViewCommunities = textViewCommunities;
    this.textViewMore = textViewMore;
    this.textViewUsers = textViewUsers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, typed as the ConstraintLayout it was cast to there.
    return rootView;
  }

  @NonNull
  public static FragmentSocialHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is neither attached nor given a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the call returns the layout's own root, which bind requires; with
    // attach true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_social_home, parent, false);
    if (attachToParent) {
      // Attaching precedes binding, so a lookup failure in bind leaves the root already added to
      // the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialHomeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    // Success returns inside the block, so reaching the statements after it always means a break
    // fired on a missing view.
    missingId: {
      // The order of these checks sets which id is reported; if both recycler_view_feed and
      // text_view_users are missing, the message names recycler_view_feed.
      id = R.id.card_view_progress;
      CardView cardViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardViewProgress == null) {
        break missingId;
      }

      id = R.id.linear_layout_no_results;
      LinearLayout linearLayoutNoResults = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutNoResults == null) {
        break missingId;
      }

      // Like the other ids, this one is resolved only under rootView, so the camelCase entry name
      // is what would show up in a failure message.
      id = R.id.nestedScrollView2;
      NestedScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.recycler_view_feed;
      RecyclerView recyclerViewFeed = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFeed == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // The result is assigned as SwipeRefreshLayout, so a view of another type under this id
      // throws ClassCastException rather than counting as missing.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.text_view_communities;
      TextView textViewCommunities = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommunities == null) {
        break missingId;
      }

      id = R.id.text_view_more;
      TextView textViewMore = ViewBindings.findChildViewById(rootView, id);
      if (textViewMore == null) {
        break missingId;
      }

      id = R.id.text_view_users;
      TextView textViewUsers = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsers == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a RelativeLayout root, as in the
      // other layouts, would throw ClassCastException here.
      return new FragmentSocialHomeBinding((ConstraintLayout) rootView, cardViewProgress,
          linearLayoutNoResults, nestedScrollView2, recyclerViewFeed, swipeRefreshLayout,
          textViewCommunities, textViewMore, textViewUsers);
    }
    // Converts the numeric id into its "package:id/entry" name, so a missing text_view_more is
    // reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
