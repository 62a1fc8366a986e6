/*
 * Holds typed, final references to the views of the fragment_news_politics layout so callers never
 * look up ids themselves. Callers reach an instance either by inflating through one of the inflate
 * methods or by passing an already inflated root to bind; both paths end in bind. bind looks up
 * the eight required children in a fixed order and either builds the binding or throws an
 * exception naming the first id it could not find. The object holds only these references, all set
 * once in the private constructor.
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
 * Every public field is non-null once an instance exists, because bind calls the constructor only
 * after each lookup has returned a view.
 */
public final class FragmentNewsPoliticsBinding implements ViewBinding {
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

  private FragmentNewsPoliticsBinding(@NonNull RelativeLayout rootView,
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
    // Returns the same object that was passed to bind, typed as RelativeLayout because bind cast
    // it on the way in.
    return rootView;
  }

  @NonNull
  public static FragmentNewsPoliticsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout parameters from a container and is
    // not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsPoliticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters; attach is always
    // false here because inflate with attach true returns the parent, and bind needs the layout's
    // own root.
    View root = inflater.inflate(R.layout.fragment_news_politics, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a lookup fails the view stays attached to the
      // parent even though the exception escapes.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsPoliticsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in "id".
    int id;
    // The success path returns from inside this block, so control reaches the code after it only
    // through a break, that is, only when a lookup failed.
    missingId: {
      // Lookups run in this order, so when several views are absent the message names the earliest
      // one; with both image_view and text_view_date missing, image_view is reported.
      id = R.id.card_view_progress;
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

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException even though every child was found.
      return new FragmentNewsPoliticsBinding((RelativeLayout) rootView, cardViewProgress, imageView,
          linearLayoutOther, recyclerView, textViewCategory, textViewContent, textViewDate,
          textViewTitle);
    }
    // getResourceName yields the full "package:id/name" form, so a missing image_view reads as
    // "...:id/image_view" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
