/*
 * Packs one call into a Runnable so it can be posted and run later: variant picks a branch in run,
 * and first and second are cast to whatever that branch needs. The branches set subtitle padding,
 * run a callback on a referenced subtitle view, hand values to static media3 and Sentry methods,
 * push breadcrumbs and trace ids to NativeScope, call into an io.sentry.cache.f_2, and register a
 * lifecycle observer. Both constructors only store values, and all work happens in run. A pair
 * whose types don't fit the variant fails there with a ClassCastException.
 */
package app.player;

import android.content.Context;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.view.Choreographer;
import android.view.View;

import androidx.media3.common.VideoSize;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.ui.SubtitleView;

import com.sysalin.tv.data.local.SubtitleStyleSettings;

import io.sentry.ILogger;
import io.sentry.ShutdownHookIntegration;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.ndk.NativeScope;

import java.io.IOException;
import java.lang.ref.Reference;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.android.HandlerContext;

public final class DeferredTask implements Runnable {
    /**
     * Any value outside 0 to 23 falls through to the lifecycle observer branch in run.
     */
    public final int variant;
    /**
     * first and second have no fixed type; each branch casts them to its own types, and branch 17
     * reads only second.
     */
    public final Object first;
    public final Object second;

    /**
     * Always selects branch 13, which passes first and second to ActivityLifecycleIntegration.k.
     */
    public DeferredTask(ActivityLifecycleIntegration integration, io.sentry.k1_2 first, io.sentry.k1_2 second) {
        variant = 13;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                {
                    View view = (SubtitleView) first;
                    SubtitleStyleSettings settings = (SubtitleStyleSettings) second;
                    // Before layout the height is 0, so the padding comes out 0. Example:
                    // bottomOffset 40 on a 1080 px view gives 40 / 400 * 1080 = 108 px, and a
                    // negative offset is clamped to 0.
                    float height = view.getHeight();
                    // The offset is expressed in 1/400 of the view height.
                    int bottomPadding = RangesKt.coerceAtLeast((int) (settings.bottomOffset / 400.0F * height), 0);
                    // Only the bottom padding changes; the other three sides keep the view's
                    // current values.
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomPadding);
                    return;
                }
            case 1:
                {
                    PlayerViewState state = (PlayerViewState) first;
                    Function1 callback = (Function1) second;
                    Reference subtitleViewRef = state.subtitleViewRef;
                    // If there is no reference, or the referenced view has been cleared, the
                    // callback is skipped without error.
                    if (subtitleViewRef != null) {
                        SubtitleView view = (SubtitleView) subtitleViewRef.get();
                        if (view != null) {
                            callback.invoke(view);
                        }
                    }
                    return;
                }
            case 2:
                AudioManagerCompat.a((Context) first, (ConditionVariable) second);
                return;
            case 3:
                // Branches 3 to 7 pass the listener and one event object to a static
                // MediaMetricsListener method that matches the event's type.
                MediaMetricsListener.d((MediaMetricsListener) first, (TrackChangeEvent) second);
                return;
            case 4:
                MediaMetricsListener.c((MediaMetricsListener) first, (NetworkEvent) second);
                return;
            case 5:
                MediaMetricsListener.a((MediaMetricsListener) first, (PlaybackErrorEvent) second);
                return;
            case 6:
                MediaMetricsListener.b((MediaMetricsListener) first, (PlaybackMetrics) second);
                return;
            case 7:
                MediaMetricsListener.e((MediaMetricsListener) first, (PlaybackStateEvent) second);
                return;
            case 8:
                // Branches 8 to 11 likewise pass a dispatcher or listener with one value to a
                // static method of the matching class.
                AudioRendererEventListener.EventDispatcher.m((AudioRendererEventListener.EventDispatcher) first,
                        (String) second);
                return;
            case 9:
                DefaultAudioSink.a((AudioSink.Listener) first, (AudioSink.AudioTrackConfig) second);
                return;
            case 10:
                VideoRendererEventListener.EventDispatcher.f((VideoRendererEventListener.EventDispatcher) first,
                        (VideoSize) second);
                return;
            case 11:
                VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher) first,
                        (String) second);
                return;
            case 12:
                {
                    ShutdownHookIntegration integration = (ShutdownHookIntegration) first;
                    io.sentry.t6_2 options = (SentryAndroidOptions) second;
                    // Passes e to addShutdownHook on c, then logs at debug level and calls b_2.a
                    // with the integration's label.
                    integration.c.addShutdownHook(integration.e);
                    options.getLogger().j(io.sentry.o5_2.DEBUG, "ShutdownHookIntegration installed.");
                    io.sentry.util.b_2.a("ShutdownHook");
                    return;
                }
            case 13:
                ActivityLifecycleIntegration.k((io.sentry.k1_2) first, (io.sentry.k1_2) second);
                return;
            case 14:
                ((io.sentry.android.core.h0_2) first).k((ILogger) second);
                return;
            case 15:
                {
                    io.sentry.android.core.internal.util.r_2 collector =
                            (io.sentry.android.core.internal.util.r_2) first;
                    ILogger logger = (ILogger) second;
                    try {
                        // Choreographer.getInstance needs a Looper on the calling thread; if it
                        // throws, the error is logged and s keeps its previous value.
                        collector.s = Choreographer.getInstance();
                    } catch (Throwable error) {
                        logger.e(io.sentry.o5_2.ERROR,
                                "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.",
                                error);
                    }
                    return;
                }
            case 16:
                {
                    io.sentry.android.ndk.b_2 scopeSync = (io.sentry.android.ndk.b_2) first;
                    io.sentry.g_2 breadcrumb = (io.sentry.g_2) second;
                    io.sentry.t6_2 options = scopeSync.a;
                    io.sentry.o5_2 level = breadcrumb.q;
                    // data stays null when the breadcrumb map is empty or fails to serialize, and
                    // the breadcrumb is still sent without it.
                    String data = null;
                    // Locale.ROOT keeps the lowercase level name the same whatever the device
                    // language; a null level is passed on as null.
                    String levelName = level != null ? level.name().toLowerCase(Locale.ROOT) : null;
                    String timestamp = h0.i_2.o0(breadcrumb.c().getTime());
                    try {
                        Map map = breadcrumb.b();
                        if (!map.isEmpty()) {
                            data = options.getSerializer().d(map);
                        }
                    } catch (Throwable error) {
                        options.getLogger().d(io.sentry.o5_2.ERROR, error, "Breadcrumb data is not serializable.");
                    }
                    String message = breadcrumb.l;
                    String category = breadcrumb.o;
                    String type = breadcrumb.m;
                    // The native call takes its arguments in this fixed order: level, message,
                    // category, type, timestamp, data.
                    NativeScope.nativeAddBreadcrumb(levelName, message, category, type, timestamp, data);
                    return;
                }
            case 17:
                {
                    // Only second is read here; the trace id and span id come from its c and e
                    // fields through a().
                    io.sentry.g7_2 traceContext = (io.sentry.g7_2) second;
                    String traceId = traceContext.c.a();
                    String spanId = traceContext.e.a();
                    NativeScope.nativeSetTrace(traceId, spanId);
                    return;
                }
            // Branches 18, 20 and 22 pass a value and a fixed file name to d on the cache; branch
            // 20 calls a with the name alone when the transaction is null.
            case 18:
                ((io.sentry.cache.f_2) first).d((Map) second, "tags.json");
                return;
            case 19:
                {
                    io.sentry.cache.f_2 cache = (io.sentry.cache.f_2) first;
                    io.sentry.g_2 breadcrumb = (io.sentry.g_2) second;
                    // A failed add is logged and dropped, so the breadcrumb is lost but run
                    // returns normally.
                    try {
                        ((io.sentry.cache.tape.g_2) cache.b.a()).y(breadcrumb);
                    } catch (IOException error) {
                        cache.a.getLogger().e(io.sentry.o5_2.ERROR, "Failed to add breadcrumb to file queue", error);
                    }
                    return;
                }
            case 20:
                {
                    io.sentry.cache.f_2 cache = (io.sentry.cache.f_2) first;
                    String transaction = (String) second;
                    if (transaction == null) {
                        cache.a("transaction.json");
                    } else {
                        cache.d(transaction, "transaction.json");
                    }
                    return;
                }
            case 21:
                {
                    io.sentry.cache.f_2 cache = (io.sentry.cache.f_2) first;
                    Runnable task = (Runnable) second;
                    // Any Throwable from the task is logged instead of escaping run.
                    try {
                        task.run();
                    } catch (Throwable error) {
                        cache.a.getLogger().e(io.sentry.o5_2.ERROR, "Serialization task failed", error);
                    }
                    return;
                }
            case 22:
                ((io.sentry.cache.f_2) first).d((io.sentry.protocol.e_2) second, "contexts.json");
                return;
            case 23:
                HandlerContext.m((CancellableContinuation) first, (HandlerContext) second);
                return;
            default:
                {
                    x2.l3_2 observer = (x2.l3_2) first;
                    androidx.lifecycle.q_2 lifecycle = (androidx.lifecycle.q_2) second;
                    // The observer registers only while its i flag is false, and l is stored
                    // before lifecycle.a is called so it is already set during that call.
                    if (!observer.i) {
                        observer.l = lifecycle;
                        lifecycle.a(observer);
                    }
                    return;
                }
        }
    }

    /**
     * Stores the pair and the branch number; nothing is checked until run.
     */
    public DeferredTask(Object first, Object second, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }
}
