/*
 * Binds the adapter_tk_rooms layout, a RelativeLayout holding two TextView buttons and three
 * TextView labels, to typed fields. Callers either inflate the layout and bind its root, or bind a
 * root that is already inflated. bind finds each child by id in order and fails fast with the name
 * of the first id that is missing.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

/**
 * This holder is immutable. buttonAction and buttonJoin are typed as TextView, so only TextView
 * methods are available on them without a cast.
 */
public final class AdapterTkRoomsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonAction;

  @NonNull
  public final TextView buttonJoin;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewHostedBy;

  @NonNull
  public final TextView textViewTitle;

  private AdapterTkRoomsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonAction, @NonNull TextView buttonJoin, @NonNull TextView textViewDate,
      @NonNull TextView textViewHostedBy, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.buttonJoin = buttonJoin;
    this.textViewDate = textViewDate;
    this.textViewHostedBy = textViewHostedBy;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTkRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent without attaching, then added by hand only when
   * attachToParent is true, which needs parent to be non-null.
   */
  @NonNull
  public static AdapterTkRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_tk_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a RelativeLayout with all five ids among its descendants.
   * Otherwise this throws a NullPointerException naming the first missing id, or a
   * ClassCastException from the final cast.
   */
  @NonNull
  public static AdapterTkRoomsBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id left in `id`.
    int id;
    // Lookups run in field order, and a break leaves id at the view that failed. For example, a
    // missing text_view_hosted_by after three successful lookups leaves id at
    // R.id.text_view_hosted_by.
    missingId: {
      id = R.id.button_action;
      TextView buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.button_join;
      TextView buttonJoin = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoin == null) {
        break missingId;
      }

      id = R.id.text_view_date;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.text_view_hosted_by;
      TextView textViewHostedBy = ViewBindings.findChildViewById(rootView, id);
      if (textViewHostedBy == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new AdapterTkRoomsBinding((RelativeLayout) rootView, buttonAction, buttonJoin,
          textViewDate, textViewHostedBy, textViewTitle);
    }
    // This line is only reached by a break, so the name always belongs to a view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
