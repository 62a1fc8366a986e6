// Stand-in for libwebrtc's EglBase (org.webrtc Java API, native, not served here): an EGL context holder.
package io.webrtc;

public class EglBase {
    public interface Context {}
    private final Context context = new Context() {};
    public static EglBase create() { return new EglBase(); }
    public Context getEglBaseContext() { return context; }
    /**
     * Frees nothing here, unlike libwebrtc's release, which destroys the EGL context it made.
     */
    public void release() {}
}
