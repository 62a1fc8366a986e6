/*
 * Holds typed references to the views of one inflated onboarding layout. inflate creates the view
 * tree and hands it to bind. bind looks up each required child by id and builds the binding only
 * when all are found; otherwise it throws with the resource name of the first missing id. The
 * fields are set once in the private constructor and never change.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvorix.tkmovement.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Binding for activity_get_started: the onboarding pager, its dots and the two text buttons.
 */
public final class ActivityGetStartedBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotsIndicator dotIndicator;

  @NonNull
  public final TextView textGetStarted;

  @NonNull
  public final TextView textSkip;

  @NonNull
  public final ViewPager viewPager;

  private ActivityGetStartedBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotsIndicator dotIndicator, @NonNull TextView textGetStarted,
      @NonNull TextView textSkip, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.dotIndicator = dotIndicator;
    this.textGetStarted = textGetStarted;
    this.textSkip = textSkip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetStartedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The parent only supplies layout params, and
    // attaching is done by hand, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_get_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetStartedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id holding the one not found. A missing
    // text_skip yields the message "Missing required view with ID: " followed by its
    // package:id/text_skip name.
    missingId: {
      id = R.id.dot_indicator;
      DotsIndicator dotIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotIndicator == null) {
        break missingId;
      }

      id = R.id.text_get_started;
      TextView textGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (textGetStarted == null) {
        break missingId;
      }

      id = R.id.text_skip;
      TextView textSkip = ViewBindings.findChildViewById(rootView, id);
      if (textSkip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new ActivityGetStartedBinding((ConstraintLayout) rootView, dotIndicator,
          textGetStarted, textSkip, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
