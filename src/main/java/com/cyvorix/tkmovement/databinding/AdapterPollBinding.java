/*
 * Exposes the views of the adapter_poll layout, rooted in a ConstraintLayout, through one object
 * per row. inflate builds the row, optionally adds it to a parent, and hands it to bind. bind
 * requires all five children and throws with the name of the first one it cannot find.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

public final class AdapterPollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonQuestionnaire;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewQuestionCount;

  @NonNull
  public final TextView textViewTitle;

  private AdapterPollBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonQuestionnaire, @NonNull LinearLayout linearLayout,
      @NonNull TextView textViewDate, @NonNull TextView textViewQuestionCount,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonQuestionnaire = buttonQuestionnaire;
    this.linearLayout = linearLayout;
    this.textViewDate = textViewDate;
    this.textViewQuestionCount = textViewQuestionCount;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPollBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached row with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, which is always given false; the row is
    // added manually below. A true flag with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.adapter_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPollBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each block records its id first, so that a break leaves id on the missing view. Only the
      // first missing view in this order is named.
      id = R.id.button_questionnaire;
      TextView buttonQuestionnaire = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuestionnaire == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.text_view_date;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.text_view_question_count;
      TextView textViewQuestionCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuestionCount == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes, so a non-ConstraintLayout root fails here
      // with a ClassCastException, not earlier.
      return new AdapterPollBinding((ConstraintLayout) rootView, buttonQuestionnaire, linearLayout,
          textViewDate, textViewQuestionCount, textViewTitle);
    }
    // For example, with text_view_question_count missing, the message ends with a name of the form
    // package:id/text_view_question_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
