// Stand-in for libwebrtc's VideoSink (native, not served here): whatever takes video frames.
package io.webrtc;

public interface VideoSink {
    default void onFrame(Object frame) {}
}
