// Stand-in for libwebrtc's Size (native library, not served here).
package io.webrtc;

public class Size {
    public final int width;
    public final int height;
    public Size(int width, int height) { this.width = width; this.height = height; }
}
