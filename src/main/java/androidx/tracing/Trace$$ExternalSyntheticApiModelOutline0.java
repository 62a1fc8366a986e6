/*
 * Static helpers that each forward one constructor call, cast, field write or method call to an
 * Android media or graphics API, a time bar, or a context provider, so callers reach each API
 * through a single method; the helpers keep no state and need no call order.
 */
package androidx.tracing;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.MediaCodecInfo;
import android.media.MediaParser;

import androidx.media3.ui.DefaultTimeBar;

import co.elvivik.rxremotemediator.provider.ContextProvider;

import java.util.List;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * Passes offset and length through unchanged and returns read's own result.
     */
    public static /* synthetic */ int m(MediaParser.InputReader inputReader, byte[] buffer, int offset, int length) {
        return inputReader.read(buffer, offset, length);
    }

    public static /* synthetic */ long m(MediaParser.InputReader inputReader) {
        return inputReader.getLength();
    }

    public static /* synthetic */ Context m(ContextProvider contextProvider) {
        return contextProvider.requireContext();
    }

    public static /* synthetic */ MediaCodecInfo.VideoCapabilities.PerformancePoint m(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    public static /* synthetic */ MediaParser.InputReader m(Object object) {
        // An object that is not an InputReader makes this cast throw ClassCastException.
        return (MediaParser.InputReader) object;
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ void m(BitmapFactory.Options options, ColorSpace colorSpace) {
        // Mutates the caller's options object in place rather than returning a copy.
        options.inPreferredColorSpace = colorSpace;
    }

    public static /* synthetic */ void m(DefaultTimeBar defaultTimeBar, List list) {
        defaultTimeBar.setSystemGestureExclusionRects(list);
    }
}
