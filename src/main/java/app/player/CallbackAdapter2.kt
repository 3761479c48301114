/*
 * Lets one class stand in for many unrelated callback interfaces from Media3, Sentry, Jsoup,
 * OkHttp SSE and an activity-result API. Each instance is built with a `target` object and an
 * integer `kind`. Every override casts `target` to the type it needs and forwards to it. The
 * methods shared by several uses (accept, f, g, releaseOutputBuffer) branch on `kind`, and any
 * `kind` without its own branch takes the else branch. An instance only works for the interface
 * whose method matches its target type; a mismatched target makes the cast throw
 * ClassCastException.
 */
package app.player

import android.app.Activity
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.datasource.DataSink
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.decoder.DecoderOutputBuffer
import androidx.media3.decoder.SimpleDecoderOutputBuffer
import androidx.media3.decoder.VideoDecoderOutputBuffer
import androidx.media3.decoder.av1.Gav1Decoder
import androidx.media3.decoder.iamf.IamfDecoder
import androidx.media3.decoder.mpegh.MpeghDecoder
import androidx.media3.exoplayer.analytics.a_2
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor

import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture

import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.android.core.FeedbackShakeIntegration
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.SentryPerformanceProvider

import java.util.ArrayList

import kotlin.jvm.functions.Function1
import kotlin.text.StringsKt

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.NodeVisitor

import activity.ResultCallback
import app.wrap.DelegateHolder
import cues.CueCollector
import inputmethod.ContentInfoImpl
import runtime.MutableState
import view.CompatContentInfoBuilder
import view.ContentInfoBuilder
import view.PlatformContentInfoBuilder
import view.ViewContentHelper
import widget.EditTextView

// One object for many callback interfaces; `kind` selects which behaviour applies to `target`.
class CallbackAdapter2(val target: Any?, val kind: Int) : DataSink.Factory, Consumer<Any?>, ListenerSet.IterationFinishedEvent<Any?>, AsyncFunction<Any?, Any?>, DecoderOutputBuffer.Owner<DecoderOutputBuffer>, DefaultTrackSelector.TrackInfo.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter, ResultCallback, io.sentry.h7_2, io.sentry.d4_2, io.sentry.util.f_2, io.sentry.android.core.m1_2, NodeVisitor, EventSource.Factory {

    /**
     * Ignores the integration argument and fixes `kind` at 14, which routes f() to the branch that
     * expects an io.sentry.m1_2 target.
     */
    constructor(integration: ActivityLifecycleIntegration, sentryTarget: io.sentry.m1_2) : this(sentryTarget, 14)

    /**
     * Hands IME-committed content to the EditTextView target as a ContentInfo built from the
     * delegate's URI, description and link. Returns true only when
     * ViewContentHelper.performReceiveContent returns null.
     */
    fun commitContent(holder: DelegateHolder, flags: Int, bundle: Bundle?): Boolean {
        val connection = target as EditTextView
        val sdkInt = Build.VERSION.SDK_INT
        var bundle = bundle
        // When flag bit 1 is set on API 25 or later, requestPermission() must succeed before
        // anything is inserted; any exception logs a warning and returns false.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                (holder.delegate as ContentInfoImpl).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val contentInfo = (holder.delegate as ContentInfoImpl).unwrap() as Parcelable
            // The caller's bundle is copied rather than modified before the content info is added,
            // and a null bundle becomes a new empty one.
            bundle = if (bundle == null) Bundle() else Bundle(bundle)
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
        }
        val info = holder.delegate as ContentInfoImpl
        val description = info.getDescription()
        val contentUri = info.getContentUri()
        val clipData = ClipData(description, ClipData.Item(contentUri))
        // API 31 and later use the platform builder; older versions fill the compat builder's clip
        // and source fields directly, with the same source value 2.
        val builder: ContentInfoBuilder = if (sdkInt >= 31) PlatformContentInfoBuilder(clipData, 2) else CompatContentInfoBuilder().also {
            it.clip = clipData
            it.source = 2
        }
        builder.setLinkUri(info.getLinkUri())
        // On the permission path the extras include the unwrapped content info; otherwise the
        // caller's bundle, possibly null, is passed through unchanged.
        builder.setExtras(bundle)
        return ViewContentHelper.performReceiveContent(connection, builder.build()) == null
    }

    /**
     * kind 1 collects cue groups into an ArrayList target, kind 10 forwards to
     * SubtitleExtractor.a, and every other kind adds the cues to a CueCollector.
     */
    override fun accept(value: Any?) {
        when (kind) {
            1 -> {
                val thisArr = target as ArrayList<Any?>
                val followingTrack = value as CuesWithTiming
                // Cue groups without a start time are skipped.
                if (followingTrack.startTimeUs != -9223372036854775807L) {
                    // Accepted groups keep their arrival order, and duplicates are not filtered
                    // out.
                    thisArr.add(followingTrack)
                }
                return
            }
            10 -> {
                SubtitleExtractor.a(target as SubtitleExtractor, value as CuesWithTiming)
                return
            }
            else -> {
                val audioSink = target as CueCollector
                audioSink.add(value as CuesWithTiming)
                return
            }
        }
    }

    /**
     * Forwards the AsyncFunction step to SimpleBasePlayer.r with the target future and the input,
     * and returns that future.
     */
    override fun apply(input: Any?): ListenableFuture<Any?> {
        return SimpleBasePlayer.r(target as ListenableFuture<*>, input)
    }

    override fun b() {
        val integration = target as FeedbackShakeIntegration
        var activity: Activity? = null
        val reference = integration.l
        if (reference != null) {
            // If the reference yields null, the null activity also stops the post below.
            activity = reference.get() as Activity?
        }
        val param = io.sentry.android.core.h0_2.m.l
        // Comparing TRUE with param makes a null param count as not set. The TaskRunnable (kind
        // 16) is posted to the UI thread only with a live activity, a non-null i, a false m and a
        // param that is not TRUE.
        if (!(activity == null || integration.i == null || integration.m || java.lang.Boolean.TRUE == param)) {
            activity.runOnUiThread(TaskRunnable(integration, activity, 16))
        }
    }

    /**
     * Delegates track-info creation for one renderer's track group to DefaultTrackSelector.b,
     * using the Parameters target.
     */
    override fun create(rendererIndex: Int, group: TrackGroup, trackIndices: IntArray): List<Any?> {
        return DefaultTrackSelector.b(target as DefaultTrackSelector.Parameters, rendererIndex, group, trackIndices)
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }

    /**
     * Builds a new cache-writing sink over the SimpleCache target on each call. The fragment size
     * is 8388608 bytes (8 × 1024 × 1024), so longer writes are split across several cache files.
     * The sink is then wrapped in ObservedDataSink together with AuthDataStore.sinkObserver.
     */
    override fun createDataSink(): DataSink {
        val cache = target as SimpleCache
        val companion = ObservedDataSink.Companion
        val dataSink: DataSink = CacheDataSink.Factory().setCache(cache).setFragmentSize(8388608L).createDataSink()
        val observer = AuthDataStore.sinkObserver
        return ObservedDataSink(dataSink, observer)
    }

    /**
     * Passes the span to parent.q when q is present. If parent.r.g is set, it may then call
     * parent.p(). Otherwise it calls parent.t with finishState.b, but only when finishState.a is
     * set.
     */
    override fun d(span: io.sentry.f7_2) {
        val parent = target as io.sentry.c7_2
        val q = parent.q
        if (q != null) {
            q.a(span)
        }

        val finishState = parent.f

        if (parent.r.g != null) {
            // Finish only once no pending child is left unfinished.
            var allDrained = true
            // When parent.r.f is false the scan is skipped and allDrained stays true, so p() runs
            // at once.
            if (parent.r.f) {
                val it = parent.c.listIterator()
                while (it.hasNext()) {
                    val msg = it.next() as io.sentry.f7_2
                    // An entry counts as drained when its f is set or its b is non-null; the first
                    // entry that is neither stops the scan.
                    if (msg.f || msg.b != null)
                        continue
                    allDrained = false
                    break
                }
            }
            if (allDrained) {
                parent.p()
            }
        } else if (finishState.a) {
            parent.t(finishState.b, null)
        }
    }

    /**
     * kind 14 registers an a_2 built from the target and scope through scope.J. kind 18 stores
     * scope.f() into slot 0 of the array target. kind 19 and every other kind pass instance.h() to
     * scope.n.
     */
    override fun f(scope: io.sentry.a1) {
        when (kind) {
            14 -> {
                val atom = target as io.sentry.m1_2
                val it = ActivityLifecycleIntegration.D
                scope.J(a_2(atom, scope, 6))
                return
            }
            18 -> {
                val ts = target as Array<io.sentry.m1_2>
                ts[0] = scope.f()
                return
            }
            19 -> {
                val instance = target as io.sentry.android.replay.capture.h_2
                scope.n(instance.h())
                return
            }
            else -> {
                val instance = target as io.sentry.android.replay.capture.o_2
                scope.n(instance.h())
                val t = scope.t()
                // The value is null whenever scope.t() returns null.
                val replayId = if (t != null) StringsKt.q0(t, '.') else null
                // The result is written through the delegated property l, using entry 2 of c_2.s
                // as the property argument.
                instance.l.setValue(instance, io.sentry.android.replay.capture.c_2.s[2], replayId)
                return
            }
        }
    }

    /**
     * kind 15 returns the options' executor service; any other kind returns the i5_2 target
     * itself.
     */
    override fun g(): Any? {
        when (kind) {
            15 -> {
                return (target as SentryAndroidOptions).getExecutorService()
            }
            else -> {
                val options = target as io.sentry.i5_2
                val n = SentryPerformanceProvider.n
                return options
            }
        }
    }

    /**
     * Jsoup calls this on entering each node during traversal. It forwards the node and its depth,
     * together with the StringBuilder target, to Element.c.
     */
    override fun head(node: Node, depth: Int) {
        Element.c(target as StringBuilder, node, depth)
    }

    /**
     * ListenerSet calls this once per listener after an iteration, and it passes the listener and
     * the collected flags to SimpleBasePlayer.s.
     */
    override fun invoke(listener: Any?, set: FlagSet) {
        SimpleBasePlayer.s(target as SimpleBasePlayer, listener as Player.Listener, set)
    }

    /**
     * Creates server-sent event sources through EventSources.a with the OkHttpClient target.
     */
    override fun newEventSource(request: Request, listener: EventSourceListener): EventSource {
        return EventSources.a(target as OkHttpClient, request, listener)
    }

    override fun onActivityResult(result: Any?) {
        val state = target as MutableState<Any?>
        // The callback is read from the state at delivery time, so the function stored most
        // recently receives the result, not the one present at registration.
        val callback = state.value as Function1<Any?, Any?>
        callback.invoke(result)
    }

    /**
     * kind 4 releases a video buffer back to the Gav1Decoder, kind 5 passes the buffer to
     * IamfDecoder.a, and any other kind passes it to MpeghDecoder.a. The buffer must be the
     * matching subtype, or the cast throws.
     */
    override fun releaseOutputBuffer(buffer: DecoderOutputBuffer) {
        when (kind) {
            4 -> (target as Gav1Decoder).releaseOutputBuffer(buffer as VideoDecoderOutputBuffer)
            5 -> IamfDecoder.a(target as IamfDecoder, buffer as SimpleDecoderOutputBuffer)
            else -> MpeghDecoder.a(target as MpeghDecoder, buffer as SimpleDecoderOutputBuffer)
        }
    }

    /**
     * Converts a time in microseconds into a FLAC sample number, so the binary search works in
     * sample units. For example, 2,000,000 µs at a 44100 Hz sample rate gives sample 88200.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }
}
