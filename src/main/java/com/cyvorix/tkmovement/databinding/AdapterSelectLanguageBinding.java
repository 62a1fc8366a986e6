/*
 * Holds the views of one adapter_select_language row: two images and a text view inside a
 * ConstraintLayout root. inflate inflates the row detached, attaches it only on request, and
 * passes it to bind. bind finds each child by id in a fixed order and throws, naming the first one
 * missing, if any is absent.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

public final class AdapterSelectLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final ImageView flagImg;

  @NonNull
  public final TextView txtCountry;

  private AdapterSelectLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkBox, @NonNull ImageView flagImg, @NonNull TextView txtCountry) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.flagImg = flagImg;
    this.txtCountry = txtCountry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, and addView is called by hand below. A null parent
    // with attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.adapter_select_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSelectLanguageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it equal to the view that was not found.
      id = R.id.checkBox;
      ImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.flagImg;
      ImageView flagImg = ViewBindings.findChildViewById(rootView, id);
      if (flagImg == null) {
        break missingId;
      }

      id = R.id.txtCountry;
      TextView txtCountry = ViewBindings.findChildViewById(rootView, id);
      if (txtCountry == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type is caught only after all three
      // children are found.
      return new AdapterSelectLanguageBinding((ConstraintLayout) rootView, checkBox, flagImg,
          txtCountry);
    }
    // For example, if flagImg is missing, the message ends with a name of the form
    // package:id/flagImg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
