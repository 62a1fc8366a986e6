/*
 * Binds the activity_job_search layout. inflate builds the view tree, and bind fetches eight
 * required child views by id and passes them, with the ConstraintLayout root, to the private
 * constructor. Every public entry point ends in bind, so each returned instance has all eight
 * fields set to non-null views, and getRoot gives the top view.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

public final class ActivityJobSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final EditText editTextTitle;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only the Spinner views are held; the entries they show come from whatever the layout or the
   * caller supplies, not from this class.
   */
  @NonNull
  public final Spinner spinnerConstituency;

  @NonNull
  public final Spinner spinnerJobCategory;

  @NonNull
  public final TextView textViewNoResults;

  /**
   * Reachable only from bind, which guarantees that each argument has been found; the constructor
   * itself just stores them.
   */
  private ActivityJobSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSubmit, @NonNull EditText editTextTitle,
      @NonNull ImageView imageViewBack, @NonNull LinearLayout linearLayout,
      @NonNull RecyclerView recyclerView, @NonNull Spinner spinnerConstituency,
      @NonNull Spinner spinnerJobCategory, @NonNull TextView textViewNoResults) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.editTextTitle = editTextTitle;
    this.imageViewBack = imageViewBack;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.spinnerConstituency = spinnerConstituency;
    this.spinnerJobCategory = spinnerJobCategory;
    this.textViewNoResults = textViewNoResults;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJobSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; adding happens in the next step, and only when
    // requested.
    View root = inflater.inflate(R.layout.activity_job_search, parent, false);
    // Calling this with attachToParent true and a null parent throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If several ids are absent, only the earliest in this sequence is named: button_submit is
      // checked first and text_view_no_results last.
      id = R.id.button_submit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.edit_text_title;
      EditText editTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextTitle == null) {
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

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.spinner_constituency;
      Spinner spinnerConstituency = ViewBindings.findChildViewById(rootView, id);
      if (spinnerConstituency == null) {
        break missingId;
      }

      id = R.id.spinner_job_category;
      Spinner spinnerJobCategory = ViewBindings.findChildViewById(rootView, id);
      if (spinnerJobCategory == null) {
        break missingId;
      }

      id = R.id.text_view_no_results;
      TextView textViewNoResults = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoResults == null) {
        break missingId;
      }

      // Even after every child is found, this cast throws ClassCastException when the bound root
      // is not a ConstraintLayout.
      return new ActivityJobSearchBinding((ConstraintLayout) rootView, buttonSubmit, editTextTitle,
          imageViewBack, linearLayout, recyclerView, spinnerConstituency, spinnerJobCategory,
          textViewNoResults);
    }
    // Maps the failing id to its resource name, such as one ending in id/spinner_job_category, so
    // the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
