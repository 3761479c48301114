/*
 * No-argument task chosen by mode. Modes 0 and 1 lower or raise an alpha percentage by 10, clamp
 * it to 0..100, apply it to a stored packed color, and send the resulting brush to a callback as a
 * subtitle text color event. Mode 2 sends an HTTP/2 window update through the connection's writer
 * and closes the connection with a protocol error if that write throws IOException.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import app.graphics.BrushProvider;
import app.graphics.ColorUtils;
import okhttp3.internal.http2.Http2Connection;

public final class VolumeStepTask implements Function0 {
    public final int mode;
    /**
     * In modes 0 and 1 this is an alpha percentage; in mode 2 it is the stream id passed to
     * windowUpdate.
     */
    public final int step;
    public final Object callback;
    /**
     * Holds the packed color in modes 0 and 1 and the window size increment in mode 2.
     */
    public final long timestamp;

    public VolumeStepTask(int i, Function1 function1, long j, int i2) {
        mode = i2;
        this.step = i;
        this.callback = function1;
        this.timestamp = j;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Function1 sTextColor2 = (Function1)this.callback;
                // Step 25 gives (25 - 10) / 100 = 0.15. Step 5 gives max(-5, 0) = 0, so the alpha
                // is 0.
                sTextColor2.invoke(new OnSetSubtitleTextColor(BrushProvider.toBrush(ColorUtils.withAlpha(this.timestamp, RangesKt.coerceAtLeast(this.step - 10, 0) / 100f))));
                return Unit.INSTANCE;
            case 1:
                Function1 sTextColor = (Function1)this.callback;
                int i2 = 100;
                // Step 95 gives min(105, 100) / 100 = 1.0. Step 40 gives 0.5.
                sTextColor.invoke(new OnSetSubtitleTextColor(BrushProvider.toBrush(ColorUtils.withAlpha(this.timestamp, RangesKt.coerceAtMost(this.step + 10, i2) / 100f))));
                return Unit.INSTANCE;
            default:
                // If the write fails, the connection is closed with PROTOCOL_ERROR for both error
                // codes, passing along the exception.
                try { ((Http2Connection)this.callback).getWriter().windowUpdate(this.step, this.timestamp); } catch (java.io.IOException e) { ((Http2Connection)this.callback).close$okhttp(okhttp3.internal.http2.ErrorCode.PROTOCOL_ERROR, okhttp3.internal.http2.ErrorCode.PROTOCOL_ERROR, e); } return Unit.INSTANCE;
        }
    }

    public VolumeStepTask(Http2Connection connection, int step, long timestamp) {
        mode = 2;
        this.callback = connection;
        this.step = step;
        this.timestamp = timestamp;
    }
}
