/*
 * Binds the custom attachments message item layout to fifteen typed fields on a ConstraintLayout
 * root. Callers either use inflate, which builds the layout detached, optionally adds it to a
 * parent and then calls bind, or call bind on a view they already hold. bind looks the children up
 * one at a time in a fixed order and builds the binding only when every lookup succeeds. Otherwise
 * it throws naming the first missing id, so a returned binding never holds an absent view.
 */
package io.getstream.chat.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.getstream.chat.android.ui.R;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GapView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.MessageReplyView;
import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class StreamUiItemCustomAttachmentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout attachmentsContainer;

  @NonNull
  public final ImageView deliveryFailedIcon;

  @NonNull
  public final FootnoteView footnote;

  @NonNull
  public final GapView gapView;

  @NonNull
  public final Guideline marginEnd;

  @NonNull
  public final Guideline marginStart;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView pinIndicatorTextView;

  @NonNull
  public final Space reactionsSpace;

  @NonNull
  public final ViewReactionsView reactionsView;

  @NonNull
  public final MessageReplyView replyView;

  @NonNull
  public final Space threadGuideline;

  @NonNull
  public final UserAvatarView userAvatarMineView;

  @NonNull
  public final UserAvatarView userAvatarView;

  /**
   * Private, so instances come only from bind after every lookup has found its view. It stores the
   * given views without checking them.
   */
  private StreamUiItemCustomAttachmentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout attachmentsContainer, @NonNull ImageView deliveryFailedIcon,
      @NonNull FootnoteView footnote, @NonNull GapView gapView, @NonNull Guideline marginEnd,
      @NonNull Guideline marginStart, @NonNull LinearLayout messageContainer,
      @NonNull TextView messageText, @NonNull TextView pinIndicatorTextView,
      @NonNull Space reactionsSpace, @NonNull ViewReactionsView reactionsView,
      @NonNull MessageReplyView replyView, @NonNull Space threadGuideline,
      @NonNull UserAvatarView userAvatarMineView, @NonNull UserAvatarView userAvatarView) {
    this.rootView = rootView;
    this.attachmentsContainer = attachmentsContainer;
    this.deliveryFailedIcon = deliveryFailedIcon;
    this.footnote = footnote;
    this.gapView = gapView;
    this.marginEnd = marginEnd;
    this.marginStart = marginStart;
    this.messageContainer = messageContainer;
    this.messageText = messageText;
    this.pinIndicatorTextView = pinIndicatorTextView;
    this.reactionsSpace = reactionsSpace;
    this.reactionsView = reactionsView;
    this.replyView = replyView;
    this.threadGuideline = threadGuideline;
    this.userAvatarMineView = userAvatarMineView;
    this.userAvatarView = userAvatarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamUiItemCustomAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attaching, giving a root without
    // parent-supplied layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamUiItemCustomAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and attaching is left to addView below. attachToParent
    // true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.stream_ui_item_custom_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamUiItemCustomAttachmentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.attachmentsContainer;
      // Lookups stop at the first null. If both footnote and replyView were absent, only footnote,
      // checked earlier, would be reported.
      LinearLayout attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.deliveryFailedIcon;
      ImageView deliveryFailedIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFailedIcon == null) {
        break missingId;
      }

      id = R.id.footnote;
      FootnoteView footnote = ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      id = R.id.gapView;
      GapView gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.marginEnd;
      Guideline marginEnd = ViewBindings.findChildViewById(rootView, id);
      if (marginEnd == null) {
        break missingId;
      }

      id = R.id.marginStart;
      Guideline marginStart = ViewBindings.findChildViewById(rootView, id);
      if (marginStart == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.pinIndicatorTextView;
      TextView pinIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (pinIndicatorTextView == null) {
        break missingId;
      }

      id = R.id.reactionsSpace;
      // reactionsSpace and threadGuideline are both Space, as messageText and pinIndicatorTextView
      // are both TextView, so each pair depends on the right id in its lookup.
      Space reactionsSpace = ViewBindings.findChildViewById(rootView, id);
      if (reactionsSpace == null) {
        break missingId;
      }

      id = R.id.reactionsView;
      ViewReactionsView reactionsView = ViewBindings.findChildViewById(rootView, id);
      if (reactionsView == null) {
        break missingId;
      }

      id = R.id.replyView;
      MessageReplyView replyView = ViewBindings.findChildViewById(rootView, id);
      if (replyView == null) {
        break missingId;
      }

      id = R.id.threadGuideline;
      Space threadGuideline = ViewBindings.findChildViewById(rootView, id);
      if (threadGuideline == null) {
        break missingId;
      }

      id = R.id.userAvatarMineView;
      UserAvatarView userAvatarMineView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarMineView == null) {
        break missingId;
      }

      id = R.id.userAvatarView;
      UserAvatarView userAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all fifteen lookups, so a root of another type
      // passes every lookup that succeeds and only then fails with a ClassCastException.
      return new StreamUiItemCustomAttachmentsBinding((ConstraintLayout) rootView,
          attachmentsContainer, deliveryFailedIcon, footnote, gapView, marginEnd, marginStart,
          messageContainer, messageText, pinIndicatorTextView, reactionsSpace, reactionsView,
          replyView, threadGuideline, userAvatarMineView, userAvatarView);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the exception
    // text. If userAvatarView alone is missing, for example, that name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
