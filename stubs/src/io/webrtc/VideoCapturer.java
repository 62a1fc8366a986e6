// Stand-in for libwebrtc's VideoCapturer (native, not served here).
package io.webrtc;

public interface VideoCapturer {
    void startCapture(int width, int height, int framerate);
    void stopCapture();
    void dispose();
    default boolean isScreencast() { return false; }
}
