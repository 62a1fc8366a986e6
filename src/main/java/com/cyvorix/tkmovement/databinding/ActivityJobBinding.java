/*
 * Gives typed access to the views of the job list layout, including a search field, two
 * RecyclerViews and a create-job button. inflate inflates the layout unattached, optionally adds
 * it to the parent, and forwards the root to bind. bind looks up ten IDs below the root in a fixed
 * order and constructs the object only if all are present, so the public fields are always
 * non-null. A missing ID aborts with a NullPointerException whose message names the missing
 * resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

public final class ActivityJobBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonCreateJob;

  /**
   * A ConstraintLayout nested inside the root and distinct from it, found by the ID constraintTxt
   * rather than by a cast.
   */
  @NonNull
  public final ConstraintLayout constraintTxt;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayoutSearch;

  /**
   * Two separate RecyclerViews; recyclerView and recyclerViewApplications are looked up by
   * different IDs, so each caller must pick the right one.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewApplications;

  @NonNull
  public final TextView textViewApplication;

  @NonNull
  public final TextView textViewPosts;

  private ActivityJobBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonCreateJob,
      @NonNull ConstraintLayout constraintTxt, @NonNull EditText editTextSearch,
      @NonNull ImageView imageViewBack, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayoutSearch, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewApplications, @NonNull TextView textViewApplication,
      @NonNull TextView textViewPosts) {
    this.rootView = rootView;
    this.buttonCreateJob = buttonCreateJob;
    this.constraintTxt = constraintTxt;
    this.editTextSearch = editTextSearch;
    this.imageViewBack = imageViewBack;
    this.linearLayout = linearLayout;
    this.linearLayoutSearch = linearLayoutSearch;
    this.recyclerView = recyclerView;
    this.recyclerViewApplications = recyclerViewApplications;
    this.textViewApplication = textViewApplication;
    this.textViewPosts = textViewPosts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, ready to be shown for example with setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityJobBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; the root is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the parent only shapes the layout parameters and attaching
    // is left to the step below.
    View root = inflater.inflate(R.layout.activity_job, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its ID.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it holding the ID that was not found.
      id = R.id.button_create_job;
      // The result is cast to the declared type by assignment, so a view with this ID of another
      // type throws a ClassCastException.
      TextView buttonCreateJob = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateJob == null) {
        break missingId;
      }

      id = R.id.constraintTxt;
      ConstraintLayout constraintTxt = ViewBindings.findChildViewById(rootView, id);
      if (constraintTxt == null) {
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

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linear_layout_search;
      LinearLayout linearLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The layout is searched below rootView only, so these IDs cannot match views from any other
      // layout.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_applications;
      RecyclerView recyclerViewApplications = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewApplications == null) {
        break missingId;
      }

      id = R.id.text_view_application;
      TextView textViewApplication = ViewBindings.findChildViewById(rootView, id);
      if (textViewApplication == null) {
        break missingId;
      }

      id = R.id.text_view_posts;
      TextView textViewPosts = ViewBindings.findChildViewById(rootView, id);
      if (textViewPosts == null) {
        break missingId;
      }

      // Runs only once all ten lookups succeeded; a root that is not a ConstraintLayout fails this
      // cast.
      return new ActivityJobBinding((ConstraintLayout) rootView, buttonCreateJob, constraintTxt,
          editTextSearch, imageViewBack, linearLayout, linearLayoutSearch, recyclerView,
          recyclerViewApplications, textViewApplication, textViewPosts);
    }
    // Example: if recycler_view_applications is absent, the first seven lookups pass, id stays
    // R.id.recycler_view_applications, and the message ends with a name of the form
    // package:id/recycler_view_applications.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
