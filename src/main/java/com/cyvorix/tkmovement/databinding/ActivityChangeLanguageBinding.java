/*
 * Gives typed, final references to the views of the activity_change_language layout, so callers
 * need no id lookups of their own. Both inflate overloads build the view tree and then call bind,
 * which is also the entry point for a tree built elsewhere. bind finds nine child views in a fixed
 * order. It either throws on the first one absent or hands all of them, with the root, to the
 * private constructor. getRoot returns the same root that bind received.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

public final class ActivityChangeLanguageBinding implements ViewBinding {
  /**
   * Private, unlike the other fields; callers reach it only through getRoot, which the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final ConstraintLayout constraintLayoutEnglish;

  @NonNull
  public final ConstraintLayout constraintLayoutKiswahili;

  @NonNull
  public final ImageView flagImg;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RadioButton radioButtonEnglish;

  @NonNull
  public final RadioButton radioButtonKiswahili;

  @NonNull
  public final TextView txtCountry;

  /**
   * Private, so an instance can only come from bind, which has checked every argument against null
   * first.
   */
  private ActivityChangeLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSubmit, @NonNull ConstraintLayout constraintLayoutEnglish,
      @NonNull ConstraintLayout constraintLayoutKiswahili, @NonNull ImageView flagImg,
      @NonNull ImageView imageViewBack, @NonNull LinearLayout linearLayout,
      @NonNull RadioButton radioButtonEnglish, @NonNull RadioButton radioButtonKiswahili,
      @NonNull TextView txtCountry) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.constraintLayoutEnglish = constraintLayoutEnglish;
    this.constraintLayoutKiswahili = constraintLayoutKiswahili;
    this.flagImg = flagImg;
    this.imageViewBack = imageViewBack;
    this.linearLayout = linearLayout;
    this.radioButtonEnglish = radioButtonEnglish;
    this.radioButtonKiswahili = radioButtonKiswahili;
    this.txtCountry = txtCountry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the returned root is detached and gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout parameters for the root.
    // Attaching is always false here and is done by hand in the next step, so bind gets the same
    // root in both cases.
    View root = inflater.inflate(R.layout.activity_change_language, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    // findChildViewById searches the descendants of rootView but never rootView itself, and yields
    // null when none has the id. The declared variable type also fixes the view type: a view under
    // radio_button_english that is not a RadioButton throws ClassCastException at its assignment.
    missingId: {
      id = R.id.button_submit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.constraint_layout_english;
      ConstraintLayout constraintLayoutEnglish = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutEnglish == null) {
        break missingId;
      }

      id = R.id.constraint_layout_kiswahili;
      ConstraintLayout constraintLayoutKiswahili = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutKiswahili == null) {
        break missingId;
      }

      id = R.id.flagImg;
      ImageView flagImg = ViewBindings.findChildViewById(rootView, id);
      if (flagImg == null) {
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

      id = R.id.radio_button_english;
      RadioButton radioButtonEnglish = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonEnglish == null) {
        break missingId;
      }

      id = R.id.radio_button_kiswahili;
      RadioButton radioButtonKiswahili = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonKiswahili == null) {
        break missingId;
      }

      id = R.id.txtCountry;
      TextView txtCountry = ViewBindings.findChildViewById(rootView, id);
      if (txtCountry == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; the cast needs the layout's root to be a
      // ConstraintLayout.
      return new ActivityChangeLanguageBinding((ConstraintLayout) rootView, buttonSubmit,
          constraintLayoutEnglish, constraintLayoutKiswahili, flagImg, imageViewBack, linearLayout,
          radioButtonEnglish, radioButtonKiswahili, txtCountry);
    }
    // Only a break reaches here. getResourceName turns the int into a "package:type/entry" name,
    // so an absent submit button yields "Missing required view with ID:
    // com.cyvorix.tkmovement:id/button_submit". Lookups run in order, so only the first absent
    // view is ever named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
