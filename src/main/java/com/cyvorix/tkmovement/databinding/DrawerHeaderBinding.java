/*
 * Binds the drawer_header layout with no child fields, only its LinearLayout root for getRoot.
 * inflate creates the root and optionally attaches it, and bind checks it for null and casts it.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvorix.tkmovement.R;

public final class DrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DrawerHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its LayoutParams only. The addView below does the attaching when
    // requested and needs parent to be non-null.
    View root = inflater.inflate(R.layout.drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerHeaderBinding bind(@NonNull View rootView) {
    // This check is explicit because no lookups follow that would otherwise touch the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast without any lookup, so a root of another type throws ClassCastException
    // here.
    return new DrawerHeaderBinding((LinearLayout) rootView);
  }
}
