/*
 * Gives typed access to the adapter_community layout, whose root is a LinearLayout. inflate
 * creates the views, and bind fills the fields: seven come from id lookups in a fixed order, and
 * the linearLayout field is the root itself. The first absent child stops bind with an error that
 * names its id. Otherwise the result exposes the root through getRoot and the children as final
 * fields.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

public final class AdapterCommunityBinding implements ViewBinding {
  /**
   * This is the layout's top view, and the same object that bind stores in linearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintTop;

  @NonNull
  public final ImageView imageViewIcon;

  /**
   * This is not found by id. It is the root cast to LinearLayout, so it and getRoot() return the
   * same instance.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Unlike linearLayout, this is a separate LinearLayout found under R.id.llName, somewhere below
   * the root.
   */
  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewJoin;

  @NonNull
  public final TextView textViewJoined;

  @NonNull
  public final TextView textViewMembersCount;

  @NonNull
  public final TextView textViewName;

  /**
   * The constructor is reached only from bind, after all seven lookups have succeeded. rootView
   * and linearLayout arrive as the same view.
   */
  private AdapterCommunityBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintTop, @NonNull ImageView imageViewIcon,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llName,
      @NonNull TextView textViewDate, @NonNull TextView textViewJoin,
      @NonNull TextView textViewJoined, @NonNull TextView textViewMembersCount,
      @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.constraintTop = constraintTop;
    this.imageViewIcon = imageViewIcon;
    this.linearLayout = linearLayout;
    this.llName = llName;
    this.textViewDate = textViewDate;
    this.textViewJoin = textViewJoin;
    this.textViewJoined = textViewJoined;
    this.textViewMembersCount = textViewMembersCount;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly, because attachToRoot is false. The explicit addView runs
   * only for attachToParent true, and then parent must not be null.
   */
  @NonNull
  public static AdapterCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order listed. A missing or differently typed child stops the method
   * before any later id is looked up.
   */
  @NonNull
  public static AdapterCommunityBinding bind(@NonNull View rootView) {
    // On a missing child view, leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.constraintTop;
      ConstraintLayout constraintTop = ViewBindings.findChildViewById(rootView, id);
      if (constraintTop == null) {
        break missingId;
      }

      id = R.id.image_view_icon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      // The root is cast here, between the image_view_icon and llName lookups. A non-LinearLayout
      // root throws ClassCastException at this point, after constraintTop and image_view_icon have
      // been found.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.llName;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.text_view_date;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.text_view_join;
      TextView textViewJoin = ViewBindings.findChildViewById(rootView, id);
      if (textViewJoin == null) {
        break missingId;
      }

      id = R.id.text_view_joined;
      TextView textViewJoined = ViewBindings.findChildViewById(rootView, id);
      if (textViewJoined == null) {
        break missingId;
      }

      id = R.id.text_view_members_count;
      TextView textViewMembersCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewMembersCount == null) {
        break missingId;
      }

      id = R.id.text_view_name;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as linearLayout, with the seven
      // looked-up children filling the other fields.
      return new AdapterCommunityBinding((LinearLayout) rootView, constraintTop, imageViewIcon,
          linearLayout, llName, textViewDate, textViewJoin, textViewJoined, textViewMembersCount,
          textViewName);
    }
    // "id" holds the first failed lookup. Example: if text_view_join and text_view_name are both
    // absent, R.id.text_view_join is reported, because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to the message, so the error identifies the absent view by its
    // full package:type/entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
