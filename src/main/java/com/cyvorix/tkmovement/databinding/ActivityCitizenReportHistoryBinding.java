/*
 * Binds the activity_citizen_report_history layout to three typed references: a back image, a
 * linear layout and a RecyclerView. The inflate overloads create the tree and pass it to bind.
 * bind looks up the three views by id and either returns the holder or throws on the first one
 * missing.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

public final class ActivityCitizenReportHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Must be an androidx RecyclerView, since bind casts the view under recycler_view to that type.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ActivityCitizenReportHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewBack, @NonNull LinearLayout linearLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageViewBack = imageViewBack;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCitizenReportHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent to take layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCitizenReportHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept false so that it can be done by hand below; the parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_citizen_report_history, parent, false);
    // attachToParent true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCitizenReportHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    // findChildViewById does not match rootView itself. If the back image and the recycler view
    // were both absent, only image_view_back would be reported.
    missingId: {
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

      // The root is cast rather than looked up, so it must be a ConstraintLayout.
      return new ActivityCitizenReportHistoryBinding((ConstraintLayout) rootView, imageViewBack,
          linearLayout, recyclerView);
    }
    // Gives a message such as "Missing required view with ID:
    // com.cyvorix.tkmovement:id/recycler_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
