/*
 * Keeps seventeen values plus three bit masks for one TrailerContent call and repeats that call on
 * each invoke, with the composer supplied as invoke's first argument. The only computation is one
 * bit operation on the first mask.
 */
package app.ui4;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import g1.h_2;
import g1.n_2;
import w1.q_2;
import v.v0_2;
import v.w0_2;

// Recomposition lambda that re-invokes TrailerContent with the captured arguments.
public final class ComposableCallForwarder implements Function2 {
    public final String videoUrl;
    public final String title;
    public final boolean autoPlay;
    public final boolean muted;
    public final Function0 onClose;
    public final Function0 onFinished;
    public final boolean enabled;
    public final int index;
    public final long durationMs;
    public final Function2 onProgress;
    public final Function3 onError;
    public final boolean playing;
    public final float volume;
    public final boolean fullscreen;
    public final q_2 modifier;
    public final v0_2 descriptor;
    public final w0_2 lookup;
    /**
     * Mask for the first group of parameters; invoke forwards it with the lowest bit forced on.
     */
    public final int changedBits;
    /**
     * The second mask, forwarded without change.
     */
    public final int changedBits1;
    /**
     * Passed through as the last argument with no transformation.
     */
    public final int defaultBits;

    public ComposableCallForwarder(
            String videoUrl, String title, boolean autoPlay, boolean muted,
            Function0 onClose, Function0 onFinished, boolean enabled,
            int index, long durationMs, Function2 onProgress, Function3 onError,
            boolean playing, float volume, boolean fullscreen, q_2 modifier,
            v0_2 descriptor, w0_2 lookup,
            int changedBits, int changedBits1, int defaultBits
    ) {
        this.videoUrl = videoUrl;
        this.title = title;
        this.autoPlay = autoPlay;
        this.muted = muted;
        this.onClose = onClose;
        this.onFinished = onFinished;
        this.enabled = enabled;
        this.index = index;
        this.durationMs = durationMs;
        this.onProgress = onProgress;
        this.onError = onError;
        this.playing = playing;
        this.volume = volume;
        this.fullscreen = fullscreen;
        this.modifier = modifier;
        this.descriptor = descriptor;
        this.lookup = lookup;
        this.changedBits = changedBits;
        this.changedBits1 = changedBits1;
        this.defaultBits = defaultBits;
    }

    @Override
    public Object invoke(Object a, Object b) {
        // For changedBits 6 the first mask sent is 6 | 1 = 7, while a value that is already odd,
        // such as 9, goes out as 9.
        n_2 composer = (n_2) a;
        ((Integer) b).intValue();
        // Order matters here. autoPlay, muted, enabled, playing and fullscreen are all booleans,
        // and onClose and onFinished are both Function0, so a swap compiles silently.
        TrailerPlayer.TrailerContent(
                videoUrl, title, autoPlay, muted, onClose, onFinished, enabled,
                index, durationMs, onProgress, onError, playing, volume, fullscreen,
                modifier, descriptor, lookup, composer,
                h_2.M(changedBits | 1), h_2.M(changedBits1), defaultBits
        );
        // Unit fills the Function2 result; all effects come from the call above.
        return Unit.INSTANCE;
    }
}
