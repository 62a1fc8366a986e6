/*
 * Binds the activity_social_notification layout, a ConstraintLayout with four required children,
 * to typed fields. inflate creates the view tree and hands its root to bind. bind then checks each
 * child by id in turn and either returns a full instance or throws for the first child it cannot
 * find.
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

public final class ActivitySocialNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayoutNoResults;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Called only from bind with views that were all found, so none of the four fields is ever null.
   */
  private ActivitySocialNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewBack, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayoutNoResults, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageViewBack = imageViewBack;
    this.linearLayout = linearLayout;
    this.linearLayoutNoResults = linearLayoutNoResults;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocialNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocialNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; a non-null parent only provides layout params. If
    // attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_social_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocialNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so the break path knows which view failed. If
    // linear_layout_no_results is missing, id holds it and recycler_view is never looked up.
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

      id = R.id.linear_layout_no_results;
      LinearLayout linearLayoutNoResults = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutNoResults == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout happens last; any other root type throws
      // ClassCastException after all four children were found.
      return new ActivitySocialNotificationBinding((ConstraintLayout) rootView, imageViewBack,
          linearLayout, linearLayoutNoResults, recyclerView);
    }
    // Converts the failed id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
