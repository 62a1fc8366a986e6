/*
 * Binds the fragment_social_search layout. inflate builds the view tree, and bind finds its four
 * required children by id, throws on the first one missing, and stores them with the root in final
 * fields. The root is cast rather than searched for, so it must be a ConstraintLayout.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

public final class FragmentSocialSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final LinearLayout linearLayoutNoResults;

  @NonNull
  public final RecyclerView recyclerViewPeople;

  @NonNull
  public final TextView textViewCancelSearch;

  /**
   * Only bind calls this constructor, after checking each child, so no field is null.
   */
  private FragmentSocialSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextSearch, @NonNull LinearLayout linearLayoutNoResults,
      @NonNull RecyclerView recyclerViewPeople, @NonNull TextView textViewCancelSearch) {
    this.rootView = rootView;
    this.editTextSearch = editTextSearch;
    this.linearLayoutNoResults = linearLayoutNoResults;
    this.recyclerViewPeople = recyclerViewPeople;
    this.textViewCancelSearch = textViewCancelSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for LayoutParams but is never allowed to attach. Attaching,
    // when requested, is done by addView, so the binding's root is always the layout root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_social_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was absent. The views
    // are checked in the order edit_text_search, linear_layout_no_results, recycler_view_people,
    // text_view_cancel_search, and only the first missing one is reported.
    missingId: {
      id = R.id.edit_text_search;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.linear_layout_no_results;
      LinearLayout linearLayoutNoResults = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutNoResults == null) {
        break missingId;
      }

      id = R.id.recycler_view_people;
      RecyclerView recyclerViewPeople = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPeople == null) {
        break missingId;
      }

      id = R.id.text_view_cancel_search;
      TextView textViewCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancelSearch == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all four children were found.
      return new FragmentSocialSearchBinding((ConstraintLayout) rootView, editTextSearch,
          linearLayoutNoResults, recyclerViewPeople, textViewCancelSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
