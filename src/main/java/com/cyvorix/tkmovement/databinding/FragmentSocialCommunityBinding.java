/*
 * Binds the thirteen required views of the fragment_social_community layout to typed final fields,
 * so callers use fields instead of searching the hierarchy by id. The inflate methods inflate that
 * layout, optionally add it to a parent, and pass the root to bind, which can also be used on its
 * own with a root inflated elsewhere. bind checks each id in a fixed sequence and stops at the
 * first one that is absent, reporting it by resource name in an exception. A binding object exists
 * only when every lookup succeeded and the root is a RelativeLayout, and it keeps no state besides
 * the view references.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyvorix.tkmovement.R;

/**
 * All fields are final and non-null, filled once by the private constructor, which bind calls only
 * after the last lookup has succeeded.
 */
public final class FragmentSocialCommunityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TextView, so any view under button_submit that is a TextView or a subclass of it
   * satisfies the binding.
   */
  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final FloatingActionButton fabCreateCommunity;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerViewCommunity;

  @NonNull
  public final RecyclerView recyclerViewMyCommunity;

  @NonNull
  public final RecyclerView recyclerViewSearch;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textViewCancelSearch;

  @NonNull
  public final TextView textViewNoResults;

  @NonNull
  public final TextView textViewTitleMyCommunity;

  @NonNull
  public final TextView textViewTitleRecommended;

  @NonNull
  public final TextView textViewTitleSearch;

  private FragmentSocialCommunityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonSubmit, @NonNull EditText editTextSearch,
      @NonNull FloatingActionButton fabCreateCommunity, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerViewCommunity, @NonNull RecyclerView recyclerViewMyCommunity,
      @NonNull RecyclerView recyclerViewSearch, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView textViewCancelSearch, @NonNull TextView textViewNoResults,
      @NonNull TextView textViewTitleMyCommunity, @NonNull TextView textViewTitleRecommended,
      @NonNull TextView textViewTitleSearch) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.editTextSearch = editTextSearch;
    this.fabCreateCommunity = fabCreateCommunity;
    this.nestedScrollView = nestedScrollView;
    this.recyclerViewCommunity = recyclerViewCommunity;
    this.recyclerViewMyCommunity = recyclerViewMyCommunity;
    this.recyclerViewSearch = recyclerViewSearch;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textViewCancelSearch = textViewCancelSearch;
    this.textViewNoResults = textViewNoResults;
    this.textViewTitleMyCommunity = textViewTitleMyCommunity;
    this.textViewTitleRecommended = textViewTitleRecommended;
    this.textViewTitleSearch = textViewTitleSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root given to bind, typed as the RelativeLayout it was cast to there.
    return rootView;
  }

  @NonNull
  public static FragmentSocialCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout parameters; attach stays false so this call returns the
    // layout's own root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_social_community, parent, false);
    if (attachToParent) {
      // Adds the root as a child before binding; if bind then throws, the root remains inside the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialCommunityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    // The return sits inside this block, so any exit past its end comes from a break and means one
    // of the thirteen lookups found nothing.
    missingId: {
      // Lookups follow this order, so with several views missing only the earliest is reported; if
      // both edit_text_search and text_view_no_results are absent, the message names
      // edit_text_search.
      id = R.id.button_submit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.edit_text_search;
      // The found view is assigned as EditText, so a view of another type under this id throws
      // ClassCastException here rather than being reported as missing.
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.fab_create_community;
      FloatingActionButton fabCreateCommunity = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateCommunity == null) {
        break missingId;
      }

      // This id is camelCase while the others use underscores, so the entry name in a failure
      // message is "nestedScrollView".
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view_community;
      RecyclerView recyclerViewCommunity = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCommunity == null) {
        break missingId;
      }

      id = R.id.recycler_view_my_community;
      RecyclerView recyclerViewMyCommunity = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMyCommunity == null) {
        break missingId;
      }

      id = R.id.recycler_view_search;
      RecyclerView recyclerViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSearch == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.text_view_cancel_search;
      TextView textViewCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancelSearch == null) {
        break missingId;
      }

      id = R.id.text_view_no_results;
      TextView textViewNoResults = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoResults == null) {
        break missingId;
      }

      id = R.id.text_view_title_my_community;
      TextView textViewTitleMyCommunity = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleMyCommunity == null) {
        break missingId;
      }

      id = R.id.text_view_title_recommended;
      TextView textViewTitleRecommended = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleRecommended == null) {
        break missingId;
      }

      id = R.id.text_view_title_search;
      TextView textViewTitleSearch = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleSearch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here after all children were found.
      return new FragmentSocialCommunityBinding((RelativeLayout) rootView, buttonSubmit,
          editTextSearch, fabCreateCommunity, nestedScrollView, recyclerViewCommunity,
          recyclerViewMyCommunity, recyclerViewSearch, swipeRefreshLayout, textViewCancelSearch,
          textViewNoResults, textViewTitleMyCommunity, textViewTitleRecommended,
          textViewTitleSearch);
    }
    // getResourceName turns the numeric id into its "package:id/entry" form, so the message names
    // the view; a missing text_view_title_search ends in ":id/text_view_title_search".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a caller that wants to handle an
    // incomplete layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
