/*
 * Binds the views of the adapter_news layout, whose root is a LinearLayout. inflate builds the
 * view tree and delegates to bind. bind checks each required child by id in a fixed order and
 * stops at the first one missing, turning that id into an exception message. On success, the
 * object exposes each child through a public final field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

public final class AdapterNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Not a child: bind assigns the root itself to this field, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textViewCategory;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewTitle;

  private AdapterNewsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull TextView textViewCategory,
      @NonNull TextView textViewContent, @NonNull TextView textViewDate,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.textViewCategory = textViewCategory;
    this.textViewContent = textViewContent;
    this.textViewDate = textViewDate;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. If attachToParent is true, the root is added
    // below, so parent must then be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checked before the root cast below. A root lacking image_view therefore throws the
      // missing-id NullPointerException even if it is not a LinearLayout.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Runs only after image_view was found. A root that has that child but is not a LinearLayout
      // fails here with a ClassCastException.
      LinearLayout linearLayout = (LinearLayout) rootView;

      // id is updated before each lookup, so after a break it names the view that was not found.
      id = R.id.text_view_category;
      TextView textViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategory == null) {
        break missingId;
      }

      id = R.id.text_view_content;
      TextView textViewContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewContent == null) {
        break missingId;
      }

      id = R.id.text_view_date;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new AdapterNewsBinding((LinearLayout) rootView, imageView, linearLayout,
          textViewCategory, textViewContent, textViewDate, textViewTitle);
    }
    // For example, if text_view_content is missing, id equals R.id.text_view_content, and the
    // message ends with a name of the form package:id/text_view_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
