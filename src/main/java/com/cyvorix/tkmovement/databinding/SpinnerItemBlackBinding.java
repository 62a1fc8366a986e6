/*
 * Wraps the spinner_item_black layout, whose root is the only view held: a TextView with no
 * children to look up. bind just checks the given view and casts it.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvorix.tkmovement.R;

public final class SpinnerItemBlackBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SpinnerItemBlackBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemBlackBinding bind(@NonNull View rootView) {
    // With no child ids to check, a null root is the only failure reported by name. A root that is
    // not a TextView fails the cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SpinnerItemBlackBinding((TextView) rootView);
  }
}
