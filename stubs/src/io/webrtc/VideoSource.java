// Stand-in for libwebrtc's VideoSource (native, not served here): where a capturer's frames go.
package io.webrtc;

public class VideoSource {
    private boolean screencast;
    public VideoSource(boolean isScreencast) { this.screencast = isScreencast; }
    public boolean isScreencast() { return screencast; }
    public void dispose() {}
}
