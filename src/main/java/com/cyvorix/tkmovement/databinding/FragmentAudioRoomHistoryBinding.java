/*
 * Binds the fragment_audio_room_history layout to typed fields for a progress card, a RecyclerView
 * and a create-room TextView under a LinearLayout root. inflate builds the layout, optionally
 * attaches it to parent and passes the root to bind. bind looks up the three children in order and
 * throws a NullPointerException naming the first one not found. A returned binding therefore
 * always holds all three views.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

/**
 * Immutable: every field is set once by the private constructor, which only bind calls.
 */
public final class FragmentAudioRoomHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewCreateRoom;

  private FragmentAudioRoomHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardViewProgress, @NonNull RecyclerView recyclerView,
      @NonNull TextView textViewCreateRoom) {
    this.rootView = rootView;
    this.cardViewProgress = cardViewProgress;
    this.recyclerView = recyclerView;
    this.textViewCreateRoom = textViewCreateRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioRoomHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, the root is returned unattached and the caller must add it.
   * parent may then be null, in which case the root's layout_ attributes are ignored.
   */
  @NonNull
  public static FragmentAudioRoomHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_audio_room_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout whose descendants include card_view_progress,
   * recycler_view and text_view_create_room.
   */
  @NonNull
  public static FragmentAudioRoomHistoryBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id left in `id`.
    int id;
    // The first null lookup breaks here. For example, a layout with card_view_progress but no
    // recycler_view leaves id at R.id.recycler_view, and text_view_create_room is never searched.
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

      id = R.id.text_view_create_room;
      TextView textViewCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (textViewCreateRoom == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a missing child is reported before a root of
      // the wrong type.
      return new FragmentAudioRoomHistoryBinding((LinearLayout) rootView, cardViewProgress,
          recyclerView, textViewCreateRoom);
    }
    // id is the view that caused the break, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
