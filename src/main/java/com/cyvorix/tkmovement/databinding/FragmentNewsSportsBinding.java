/*
 * Holds final references to the views of the fragment_news_sports layout, found once when the
 * binding is made. Inflation through either inflate method ends in bind, and bind can also be
 * called on a root inflated elsewhere. bind searches for eight required children in a set order.
 * If all are present it builds the binding; otherwise it throws with the resource name of the
 * first absent id. Nothing is stored apart from these view references.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

/**
 * Since the constructor is private and reached only from bind after all lookups succeed, no
 * instance can have a null field.
 */
public final class FragmentNewsSportsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewProgress;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayoutOther;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewCategory;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewTitle;

  private FragmentNewsSportsBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewProgress, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayoutOther, @NonNull RecyclerView recyclerView,
      @NonNull TextView textViewCategory, @NonNull TextView textViewContent,
      @NonNull TextView textViewDate, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.cardViewProgress = cardViewProgress;
    this.imageView = imageView;
    this.linearLayoutOther = linearLayoutOther;
    this.recyclerView = recyclerView;
    this.textViewCategory = textViewCategory;
    this.textViewContent = textViewContent;
    this.textViewDate = textViewDate;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Gives back the root passed to bind, already cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentNewsSportsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the root then lacks
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsSportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that inflate returns the layout's root rather than the parent, which
    // is what bind must receive; attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.fragment_news_sports, parent, false);
    if (attachToParent) {
      // Attaching happens before binding, so a failed lookup in bind leaves the root already
      // inside the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsSportsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    // Falling out of this labelled block means some break fired; a full set of views returns from
    // within it.
    missingId: {
      // The check order decides which id is reported when more than one is missing; for example,
      // if text_view_content and text_view_title are both absent, only text_view_content is named.
      id = R.id.card_view_progress;
      // The generic result is assigned to CardView, so a view of another type under this id throws
      // ClassCastException here instead of returning null.
      CardView cardViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardViewProgress == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linear_layout_other;
      LinearLayout linearLayoutOther = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOther == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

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

      // Succeeds only if the root is a RelativeLayout; a different root type throws
      // ClassCastException at this cast.
      return new FragmentNewsSportsBinding((RelativeLayout) rootView, cardViewProgress, imageView,
          linearLayoutOther, recyclerView, textViewCategory, textViewContent, textViewDate,
          textViewTitle);
    }
    // Resolves the numeric id to its "package:id/entry" name so the message identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
