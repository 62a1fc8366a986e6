// Stand-in for libwebrtc's SurfaceViewRenderer (native, not served here): a SurfaceView that takes frames.
package io.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean initialized;

    public SurfaceViewRenderer(Context context) { super(context); }
    public SurfaceViewRenderer(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Ignores both arguments and never calls the events, unlike libwebrtc, which starts rendering
     * on the shared EGL context.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) { initialized = true; }
    public void setScalingType(RendererCommon.ScalingType scalingType) { this.scalingType = scalingType; }
    public RendererCommon.ScalingType getScalingType() { return scalingType; }
    public boolean isInitialized() { return initialized; }
    public void release() { initialized = false; }
}
