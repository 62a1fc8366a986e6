// Stand-in for libwebrtc's ScreenCapturerAndroid (native, not served here): captures from a media projection.
package io.webrtc;

import android.content.Intent;
import android.media.projection.MediaProjection;

public class ScreenCapturerAndroid implements VideoCapturer {
    private final Intent mediaProjectionPermissionResultData;
    private final MediaProjection.Callback mediaProjectionCallback;
    private boolean capturing;

    public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback mediaProjectionCallback) {
        this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
        this.mediaProjectionCallback = mediaProjectionCallback;
    }
    /**
     * Only sets a flag, unlike libwebrtc, whose capturer starts the media projection and a virtual
     * display here.
     */
    @Override public void startCapture(int width, int height, int framerate) { capturing = true; }
    @Override public void stopCapture() { capturing = false; }
    @Override public void dispose() { capturing = false; }
    @Override public boolean isScreencast() { return true; }
}
