/*
 * Wraps the adapter_news_comment layout so a comment row's views can be used directly. inflate
 * creates the tree, optionally attaches it, and passes the root to bind. bind finds the four
 * required children by id and throws on the first missing one. Otherwise it returns an instance
 * whose fields all point to found views.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

public final class AdapterNewsCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewComment;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewUsername;

  @NonNull
  public final View view;

  private AdapterNewsCommentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewComment, @NonNull TextView textViewDate,
      @NonNull TextView textViewUsername, @NonNull View view) {
    this.rootView = rootView;
    this.textViewComment = textViewComment;
    this.textViewDate = textViewDate;
    this.textViewUsername = textViewUsername;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNewsCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the row unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNewsCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always given to the inflater, and attaching happens by hand next. The returned root
    // is therefore the row, not the parent; a null parent with attachToParent true throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.adapter_news_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNewsCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id always holds the id of the lookup in progress, so a break leaves it pointing at the
      // missing view. Lookups run in this order, so the first absent view is the one reported.
      id = R.id.text_view_comment;
      TextView textViewComment = ViewBindings.findChildViewById(rootView, id);
      if (textViewComment == null) {
        break missingId;
      }

      id = R.id.text_view_date;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.text_view_username;
      TextView textViewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed. A root that is not a LinearLayout
      // but has every child fails at this point with a ClassCastException.
      return new AdapterNewsCommentBinding((LinearLayout) rootView, textViewComment, textViewDate,
          textViewUsername, view);
    }
    // For example, if text_view_date is missing, the message ends with a name of the form
    // package:id/text_view_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
