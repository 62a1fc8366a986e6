/*
 * Binds the activity_citizen_report_create layout to typed references: title and content text
 * fields, an attachment text, a progress card, a submit view, a back image and a linear layout.
 * Callers either inflate the layout through one of the two inflate methods or pass an existing
 * tree to bind, which every path ends in. bind returns a holder only when all seven views are
 * found. Otherwise it throws, naming the first one missing.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

public final class ActivityCitizenReportCreateBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final CardView cardViewProgress;

  @NonNull
  public final EditText editTextContent;

  @NonNull
  public final EditText editTextTitle;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textViewAttachment;

  /**
   * Private; the only caller is bind, once each view has passed its null check.
   */
  private ActivityCitizenReportCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSubmit, @NonNull CardView cardViewProgress,
      @NonNull EditText editTextContent, @NonNull EditText editTextTitle,
      @NonNull ImageView imageViewBack, @NonNull LinearLayout linearLayout,
      @NonNull TextView textViewAttachment) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.cardViewProgress = cardViewProgress;
    this.editTextContent = editTextContent;
    this.editTextTitle = editTextTitle;
    this.imageViewBack = imageViewBack;
    this.linearLayout = linearLayout;
    this.textViewAttachment = textViewAttachment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCitizenReportCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCitizenReportCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, shapes the root's layout parameters, but attaching is never done
    // by the inflater.
    View root = inflater.inflate(R.layout.activity_citizen_report_create, parent, false);
    // A null parent here makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCitizenReportCreateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    // Each id is checked below rootView only, in the order written, so the reported id is the
    // earliest absent one. For example, with both edit_text_title and text_view_attachment
    // missing, only edit_text_title is named.
    missingId: {
      id = R.id.button_submit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.card_view_progress;
      CardView cardViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardViewProgress == null) {
        break missingId;
      }

      id = R.id.edit_text_content;
      // The view under edit_text_content must be an EditText or a subclass; any other type throws
      // ClassCastException at this assignment.
      EditText editTextContent = ViewBindings.findChildViewById(rootView, id);
      if (editTextContent == null) {
        break missingId;
      }

      id = R.id.edit_text_title;
      EditText editTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextTitle == null) {
        break missingId;
      }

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

      id = R.id.text_view_attachment;
      TextView textViewAttachment = ViewBindings.findChildViewById(rootView, id);
      if (textViewAttachment == null) {
        break missingId;
      }

      // All seven views were found; the root must be a ConstraintLayout for this cast.
      return new ActivityCitizenReportCreateBinding((ConstraintLayout) rootView, buttonSubmit,
          cardViewProgress, editTextContent, editTextTitle, imageViewBack, linearLayout,
          textViewAttachment);
    }
    // The message carries the full resource name, for example
    // "com.cyvorix.tkmovement:id/text_view_attachment".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
