/*
 * Holds typed references to the activity_chat_message layout: its ConstraintLayout root and three
 * chat views from the Stream chat UI library, namely a composer, a list header and a message list.
 * The inflate overloads build the tree and call bind. bind casts the root before anything else,
 * then looks up the three chat views by id. Any absent view ends in a NullPointerException naming
 * its id.
 */
package com.cyvorix.tkmovement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyvorix.tkmovement.R;

import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView;
import io.getstream.chat.android.ui.feature.messages.header.MessageListHeaderView;
import io.getstream.chat.android.ui.feature.messages.list.MessageListView;

public final class ActivityChatMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, stored under a second name because the root carries the "main"
   * id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final MessageComposerView messageComposerView;

  @NonNull
  public final MessageListHeaderView messageListHeaderView;

  @NonNull
  public final MessageListView messageListView;

  private ActivityChatMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main, @NonNull MessageComposerView messageComposerView,
      @NonNull MessageListHeaderView messageListHeaderView,
      @NonNull MessageListView messageListView) {
    this.rootView = rootView;
    this.main = main;
    this.messageComposerView = messageComposerView;
    this.messageListHeaderView = messageListHeaderView;
    this.messageListView = messageListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters to the root while attaching is kept false here.
    View root = inflater.inflate(R.layout.activity_chat_message, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMessageBinding bind(@NonNull View rootView) {
    // The root view itself is the "main" layout.
    ConstraintLayout main = (ConstraintLayout) rootView;

    // Leaves the block at the first missing view, with its id in "id".
    int id;
    // The root cannot be found this way: findChildViewById searches only the descendants of
    // rootView. That is why main comes from a cast above rather than from a lookup. A root that is
    // not a ConstraintLayout throws ClassCastException at that cast, before any lookup runs.
    missingId: {
      id = R.id.messageComposerView;
      MessageComposerView messageComposerView = ViewBindings.findChildViewById(rootView, id);
      if (messageComposerView == null) {
        break missingId;
      }

      id = R.id.messageListHeaderView;
      MessageListHeaderView messageListHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (messageListHeaderView == null) {
        break missingId;
      }

      id = R.id.messageListView;
      // The view under messageListView must be a MessageListView or a subclass, or this assignment
      // throws ClassCastException.
      MessageListView messageListView = ViewBindings.findChildViewById(rootView, id);
      if (messageListView == null) {
        break missingId;
      }

      // rootView and main refer to one view, so getRoot and main return the same object.
      return new ActivityChatMessageBinding((ConstraintLayout) rootView, main, messageComposerView,
          messageListHeaderView, messageListView);
    }
    // Names the first of the three chat views found absent, in the order composer, header, list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
