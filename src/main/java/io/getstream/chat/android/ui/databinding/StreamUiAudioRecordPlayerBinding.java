/*
 * Binds the audio record player layout's six child views to typed fields, so callers reach the
 * seek bar, texts, icon, progress bar and play button without their own lookups. inflate adds the
 * layout's views straight into a caller-supplied parent, then bind resolves the children from that
 * parent, which becomes the binding's root. bind either returns a binding with every field found
 * or throws, never a partial one.
 */
package io.getstream.chat.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.getstream.chat.android.ui.R;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioWavesSeekBar;

public final class StreamUiAudioRecordPlayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AudioWavesSeekBar audioSeekBar;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final AppCompatImageView fileView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final AppCompatImageButton playButton;

  @NonNull
  public final AppCompatTextView speedButton;

  private StreamUiAudioRecordPlayerBinding(@NonNull View rootView,
      @NonNull AudioWavesSeekBar audioSeekBar, @NonNull AppCompatTextView duration,
      @NonNull AppCompatImageView fileView, @NonNull ProgressBar loadingView,
      @NonNull AppCompatImageButton playButton, @NonNull AppCompatTextView speedButton) {
    this.rootView = rootView;
    this.audioSeekBar = audioSeekBar;
    this.duration = duration;
    this.fileView = fileView;
    this.loadingView = loadingView;
    this.playButton = playButton;
    this.speedButton = speedButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamUiAudioRecordPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before anything is inflated, because the
    // views are added straight to it and it then serves as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent, so bind searches parent
    // rather than a separately returned view.
    inflater.inflate(R.layout.stream_ui_audio_record_player, parent);
    return bind(parent);
  }

  @NonNull
  public static StreamUiAudioRecordPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.audioSeekBar;
      AudioWavesSeekBar audioSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekBar == null) {
        break missingId;
      }

      id = R.id.duration;
      AppCompatTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.fileView;
      AppCompatImageView fileView = ViewBindings.findChildViewById(rootView, id);
      if (fileView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.playButton;
      AppCompatImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.speedButton;
      AppCompatTextView speedButton = ViewBindings.findChildViewById(rootView, id);
      if (speedButton == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. duration and speedButton share a type, so
      // swapping their argument order would still compile.
      return new StreamUiAudioRecordPlayerBinding(rootView, audioSeekBar, duration, fileView,
          loadingView, playButton, speedButton);
    }
    // Runs only after a break, so id still holds the failed lookup. If only playButton is absent,
    // for example, the message names the playButton resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
