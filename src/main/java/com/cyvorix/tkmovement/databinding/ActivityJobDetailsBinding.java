/*
 * Wraps the activity_job_details layout as a typed object. inflate turns that layout into a view
 * tree, and bind looks up twenty required child views by id and hands them, with the
 * ConstraintLayout root, to the private constructor. The one-argument inflate forwards to the
 * three-argument form with no parent, and that form always ends in bind, so every instance passes
 * through bind's null checks. Callers then read the public fields for the individual views and use
 * getRoot for the top view.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

/**
 * Holds one final reference per required view, so none changes after construction, and because
 * bind rejects any missing one, none is null.
 */
public final class ActivityJobDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is private and reachable only through getRoot, which returns
   * it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final CardView cardViewProgress;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayoutDescription;

  @NonNull
  public final LinearLayout linearLayoutDetails;

  @NonNull
  public final LinearLayout llTop;

  /**
   * Only the view reference is held; this class sets no adapter or layout manager, so any list
   * content comes from the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewApplicationCount;

  @NonNull
  public final TextView textViewApplicationDeadlineDate;

  @NonNull
  public final TextView textViewDatePosted;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewJobCategory;

  @NonNull
  public final TextView textViewJobType;

  @NonNull
  public final TextView textViewTabApplications;

  @NonNull
  public final TextView textViewTabDescription;

  @NonNull
  public final TextView textViewTabDetails;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewUsername;

  /**
   * Private, so instances come only from bind; it stores the arguments as given and checks nothing
   * itself, relying on bind having rejected nulls.
   */
  private ActivityJobDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSubmit, @NonNull CardView cardViewProgress,
      @NonNull HorizontalScrollView horizontalScroll, @NonNull ImageView imageViewBack,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayoutDescription,
      @NonNull LinearLayout linearLayoutDetails, @NonNull LinearLayout llTop,
      @NonNull RecyclerView recyclerView, @NonNull TextView textViewApplicationCount,
      @NonNull TextView textViewApplicationDeadlineDate, @NonNull TextView textViewDatePosted,
      @NonNull TextView textViewDescription, @NonNull TextView textViewJobCategory,
      @NonNull TextView textViewJobType, @NonNull TextView textViewTabApplications,
      @NonNull TextView textViewTabDescription, @NonNull TextView textViewTabDetails,
      @NonNull TextView textViewTitle, @NonNull TextView textViewUsername) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.cardViewProgress = cardViewProgress;
    this.horizontalScroll = horizontalScroll;
    this.imageViewBack = imageViewBack;
    this.linearLayout = linearLayout;
    this.linearLayoutDescription = linearLayoutDescription;
    this.linearLayoutDetails = linearLayoutDetails;
    this.llTop = llTop;
    this.recyclerView = recyclerView;
    this.textViewApplicationCount = textViewApplicationCount;
    this.textViewApplicationDeadlineDate = textViewApplicationDeadlineDate;
    this.textViewDatePosted = textViewDatePosted;
    this.textViewDescription = textViewDescription;
    this.textViewJobCategory = textViewJobCategory;
    this.textViewJobType = textViewJobType;
    this.textViewTabApplications = textViewTabApplications;
    this.textViewTabDescription = textViewTabDescription;
    this.textViewTabDetails = textViewTabDetails;
    this.textViewTitle = textViewTitle;
    this.textViewUsername = textViewUsername;
  }

  /**
   * Satisfies ViewBinding; the narrower ConstraintLayout return type lets callers use
   * constraint-specific APIs without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: with no parent, the root's layout attributes from the XML are not
   * resolved against any container, so the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityJobDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params suited to the
    // parent's type, and leaves the adding step to the lines below so it happens at most once.
    View root = inflater.inflate(R.layout.activity_job_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so if a required id is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree already inflated from this layout; each id is searched below rootView,
   * and rootView itself must be a ConstraintLayout or the cast at the end throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityJobDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block stands in for deeply nested ifs: each null result breaks straight to the
    // error path with id still holding the value that failed.
    missingId: {
      // Lookups run in this fixed order, and the order decides what is reported: if both
      // button_submit and text_view_title are absent, the message names button_submit because its
      // check comes first.
      id = R.id.button_submit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.card_view_progress;
      CardView cardViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardViewProgress == null) {
        break missingId;
      }

      id = R.id.horizontalScroll;
      HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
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

      id = R.id.linear_layout_description;
      LinearLayout linearLayoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDescription == null) {
        break missingId;
      }

      id = R.id.linear_layout_details;
      LinearLayout linearLayoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDetails == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_view_application_count;
      TextView textViewApplicationCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewApplicationCount == null) {
        break missingId;
      }

      id = R.id.text_view_application_deadline_date;
      TextView textViewApplicationDeadlineDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewApplicationDeadlineDate == null) {
        break missingId;
      }

      id = R.id.text_view_date_posted;
      TextView textViewDatePosted = ViewBindings.findChildViewById(rootView, id);
      if (textViewDatePosted == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_job_category;
      TextView textViewJobCategory = ViewBindings.findChildViewById(rootView, id);
      if (textViewJobCategory == null) {
        break missingId;
      }

      id = R.id.text_view_job_type;
      TextView textViewJobType = ViewBindings.findChildViewById(rootView, id);
      if (textViewJobType == null) {
        break missingId;
      }

      id = R.id.text_view_tab_applications;
      TextView textViewTabApplications = ViewBindings.findChildViewById(rootView, id);
      if (textViewTabApplications == null) {
        break missingId;
      }

      id = R.id.text_view_tab_description;
      TextView textViewTabDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewTabDescription == null) {
        break missingId;
      }

      id = R.id.text_view_tab_details;
      TextView textViewTabDetails = ViewBindings.findChildViewById(rootView, id);
      if (textViewTabDetails == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.text_view_username;
      TextView textViewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null; the cast also requires the
      // layout's top element to be a ConstraintLayout.
      return new ActivityJobDetailsBinding((ConstraintLayout) rootView, buttonSubmit,
          cardViewProgress, horizontalScroll, imageViewBack, linearLayout, linearLayoutDescription,
          linearLayoutDetails, llTop, recyclerView, textViewApplicationCount,
          textViewApplicationDeadlineDate, textViewDatePosted, textViewDescription,
          textViewJobCategory, textViewJobType, textViewTabApplications, textViewTabDescription,
          textViewTabDetails, textViewTitle, textViewUsername);
    }
    // getResourceName turns the numeric id back into its package:type/entry form so the message is
    // readable, for example one ending in id/button_submit.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException at bind or inflate time, not later when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
