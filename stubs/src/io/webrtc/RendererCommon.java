// Stand-in for libwebrtc's RendererCommon (native, not served here): the scaling types of a renderer.
package io.webrtc;

public class RendererCommon {
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }
    public interface RendererEvents {
        void onFirstFrameRendered();
        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }
}
