/*
 * Maps the activity_choose_language layout to nine typed, final view references: two language
 * radio buttons with their rows, a flag image, a country text, a submit view, a back image and a
 * linear layout. Creating the tree through inflate or handing an existing one to bind ends the
 * same way. bind either fails on the first missing id or builds the holder through the private
 * constructor. The root given to bind is what getRoot returns.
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

public final class ActivityChooseLanguageBinding implements ViewBinding {
  /**
   * Stored privately and exposed only through getRoot.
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
   * bind is the sole caller, so no argument can be null when it runs.
   */
  private ActivityChooseLanguageBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent, so the root has no layout parameters from a container, and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The parent, when given, still decides what
    // layout parameters the root gets, and the attach, if asked for, follows separately.
    View root = inflater.inflate(R.layout.activity_choose_language, parent, false);
    // With a null parent this branch throws a NullPointerException, so true requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in "id".
    int id;
    // Lookups go strictly top to bottom and never match rootView itself. Each result is cast to
    // its declared type, so a view under txtCountry that is not a TextView throws
    // ClassCastException rather than reaching the null check.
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

      // Both radio buttons are required; a layout holding only the English one fails here with the
      // id radio_button_kiswahili.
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

      // Reached once all nine views exist; the root is cast, so it must be a ConstraintLayout.
      return new ActivityChooseLanguageBinding((ConstraintLayout) rootView, buttonSubmit,
          constraintLayoutEnglish, constraintLayoutKiswahili, flagImg, imageViewBack, linearLayout,
          radioButtonEnglish, radioButtonKiswahili, txtCountry);
    }
    // Turns the int id into a readable name such as "com.cyvorix.tkmovement:id/flagImg". Only that
    // first missing id is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
