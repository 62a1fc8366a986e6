/*
 * Binds the fragment_audio_room_ongoing layout, a RelativeLayout root holding a progress CardView
 * and a RecyclerView, to typed fields. inflate builds the root and optionally attaches it before
 * calling bind. bind finds the two children by id in order and throws on the first one missing;
 * only a complete set yields a binding.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

/**
 * Uses the same progress card and list ids as the history binding, but under a RelativeLayout root
 * and without a create-room view.
 */
public final class FragmentAudioRoomOngoingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewProgress;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentAudioRoomOngoingBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardViewProgress, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cardViewProgress = cardViewProgress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioRoomOngoingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams only. The explicit addView that follows needs a non-null parent
   * when attachToParent is true.
   */
  @NonNull
  public static FragmentAudioRoomOngoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_audio_room_ongoing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a RelativeLayout whose descendants carry card_view_progress and
   * recycler_view.
   */
  @NonNull
  public static FragmentAudioRoomOngoingBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id left in `id`.
    int id;
    // If card_view_progress is found but recycler_view is not, the break leaves id at
    // R.id.recycler_view for the throw below.
    missingId: {
      id = R.id.card_view_progress;
      CardView cardViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardViewProgress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views.
      return new FragmentAudioRoomOngoingBinding((RelativeLayout) rootView, cardViewProgress,
          recyclerView);
    }
    // Resources.getResourceName maps the failed id to its package:id/name form. An id the
    // resources do not know would throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
