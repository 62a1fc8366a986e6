/*
 * Binds the file attachments message item layout to sixteen typed fields on a ConstraintLayout
 * root, including a file attachments view and a sent-files text. inflate builds the layout without
 * attaching it, adds it to a parent only on request, and hands the root to bind. bind resolves
 * each child in a fixed order and returns a binding only when all sixteen are found; otherwise it
 * throws with the name of the first missing id. A binding instance therefore always refers to a
 * complete set of views from one root.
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
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FileAttachmentsView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.FootnoteView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GapView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.MessageReplyView;
import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView;
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

public final class StreamUiItemFileAttachmentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deliveryFailedIcon;

  @NonNull
  public final FileAttachmentsView fileAttachmentsView;

  @NonNull
  public final FootnoteView footnote;

  @NonNull
  public final GapView gapView;

  /**
   * marginStart, declared next, is also a Guideline, so the two are told apart only by their ids
   * and constructor positions.
   */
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

  /**
   * sentFiles is a third TextView beside messageText and pinIndicatorTextView. All three differ
   * only by their ids in bind and their places in the constructor call, so a reordering there
   * would compile but bind the wrong views.
   */
  @NonNull
  public final TextView sentFiles;

  @NonNull
  public final Space threadGuideline;

  /**
   * userAvatarMineView and userAvatarView share the UserAvatarView type, so an argument swap in
   * the constructor call would also go unnoticed by the compiler.
   */
  @NonNull
  public final UserAvatarView userAvatarMineView;

  @NonNull
  public final UserAvatarView userAvatarView;

  /**
   * Private, so instances are created only by bind once every lookup has returned a view. It
   * stores the views as given.
   */
  private StreamUiItemFileAttachmentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deliveryFailedIcon, @NonNull FileAttachmentsView fileAttachmentsView,
      @NonNull FootnoteView footnote, @NonNull GapView gapView, @NonNull Guideline marginEnd,
      @NonNull Guideline marginStart, @NonNull LinearLayout messageContainer,
      @NonNull TextView messageText, @NonNull TextView pinIndicatorTextView,
      @NonNull Space reactionsSpace, @NonNull ViewReactionsView reactionsView,
      @NonNull MessageReplyView replyView, @NonNull TextView sentFiles,
      @NonNull Space threadGuideline, @NonNull UserAvatarView userAvatarMineView,
      @NonNull UserAvatarView userAvatarView) {
    this.rootView = rootView;
    this.deliveryFailedIcon = deliveryFailedIcon;
    this.fileAttachmentsView = fileAttachmentsView;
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
    this.sentFiles = sentFiles;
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
  public static StreamUiItemFileAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no parent-supplied layout
    // parameters and the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamUiItemFileAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView below does so on request. A true
    // attachToParent with a null parent therefore fails at addView, after inflation has already
    // happened.
    View root = inflater.inflate(R.layout.stream_ui_item_file_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamUiItemFileAttachmentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.deliveryFailedIcon;
      ImageView deliveryFailedIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFailedIcon == null) {
        break missingId;
      }

      id = R.id.fileAttachmentsView;
      // findChildViewById searches beneath rootView, so the root itself is never matched against
      // any of these ids.
      FileAttachmentsView fileAttachmentsView = ViewBindings.findChildViewById(rootView, id);
      if (fileAttachmentsView == null) {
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

      id = R.id.sentFiles;
      // Lookups run in declaration order and stop at the first null. With sentFiles and
      // userAvatarView both missing, only sentFiles would appear in the message.
      TextView sentFiles = ViewBindings.findChildViewById(rootView, id);
      if (sentFiles == null) {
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

      // The cast to ConstraintLayout happens only once all sixteen lookups succeed, so a missing
      // child is always reported before any wrong root type shows up as a ClassCastException.
      return new StreamUiItemFileAttachmentsBinding((ConstraintLayout) rootView, deliveryFailedIcon,
          fileAttachmentsView, footnote, gapView, marginEnd, marginStart, messageContainer,
          messageText, pinIndicatorTextView, reactionsSpace, reactionsView, replyView, sentFiles,
          threadGuideline, userAvatarMineView, userAvatarView);
    }
    // id still holds the value set by the lookup that broke out, and its resource name becomes the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
