/*
 * Binds the fundraising item layout, whose ConstraintLayout root holds a LinearLayout, a Material
 * LinearProgressIndicator and four TextViews: title, target amount, target date and amount
 * collected. Callers create it through either inflate method or by passing an existing view to
 * bind. bind looks up all six children in a fixed order and builds the object only when every one
 * is present. Otherwise it throws a NullPointerException naming the first missing id, so a partly
 * bound object never reaches callers.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.cyvorix.tkmovement.R;

public final class AdapterFundraisingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * A Material progress bar; the binding sets no progress or maximum on it, so its values come
   * from the layout until code using the binding changes them.
   */
  @NonNull
  public final LinearProgressIndicator linearProgressIndicator;

  /**
   * The four text views below are independent fields found by their own ids; nothing in the
   * binding links the collected amount to the progress indicator.
   */
  @NonNull
  public final TextView textViewAmountCollected;

  @NonNull
  public final TextView textViewTargetAmount;

  @NonNull
  public final TextView textViewTargetDate;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private constructor that receives the six children in lookup order; it stores them and checks
   * nothing, since bind has already rejected nulls.
   */
  private AdapterFundraisingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout,
      @NonNull LinearProgressIndicator linearProgressIndicator,
      @NonNull TextView textViewAmountCollected, @NonNull TextView textViewTargetAmount,
      @NonNull TextView textViewTargetDate, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.linearProgressIndicator = linearProgressIndicator;
    this.textViewAmountCollected = textViewAmountCollected;
    this.textViewTargetAmount = textViewTargetAmount;
    this.textViewTargetDate = textViewTargetDate;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFundraisingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root has no parent-generated
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFundraisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true, the root is added to
    // parent with addView, so a null parent would fail there.
    View root = inflater.inflate(R.layout.adapter_fundraising, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFundraisingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves the labelled block through a break with id still set to that
    // view's id. Checks start with linear_layout and end with text_view_title, so if several views
    // are missing, only the earliest one is reported.
    missingId: {
      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linear_progress_indicator;
      // The generic result is cast to LinearProgressIndicator at this assignment; a view of
      // another type under this id throws ClassCastException.
      LinearProgressIndicator linearProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressIndicator == null) {
        break missingId;
      }

      id = R.id.text_view_amount_collected;
      TextView textViewAmountCollected = ViewBindings.findChildViewById(rootView, id);
      if (textViewAmountCollected == null) {
        break missingId;
      }

      id = R.id.text_view_target_amount;
      TextView textViewTargetAmount = ViewBindings.findChildViewById(rootView, id);
      if (textViewTargetAmount == null) {
        break missingId;
      }

      id = R.id.text_view_target_date;
      TextView textViewTargetDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewTargetDate == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails with ClassCastException if the layout's root is
      // a different type.
      return new AdapterFundraisingBinding((ConstraintLayout) rootView, linearLayout,
          linearProgressIndicator, textViewAmountCollected, textViewTargetAmount,
          textViewTargetDate, textViewTitle);
    }
    // Converts the id from the failed lookup into its full resource name so the error identifies
    // the view, not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
