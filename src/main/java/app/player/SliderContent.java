/*
 * Captures the arguments of one PlaybackOverlay.SeekBar call and replays that call each time it is
 * invoked with a composer. The captured values are position, duration, step, the seek and drag
 * callbacks, and three focus requesters. The stored changed flags get bit 1 set and pass through
 * g1.h_2.M, while defaultFlags is forwarded unchanged.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SliderContent implements Function2 {
    /**
     * Kept with duration and step as plain longs; this class passes them on without checking their
     * range or order.
     */
    public final long position;
    public final long duration;
    public final Function1 onSeek;
    public final Function0 onSeekStart;
    public final b2.z_2 focusRequester;
    public final b2.z_2 focusRequesterLeft;
    public final b2.z_2 focusRequesterRight;
    public final Function0 onDragStart;
    public final Function0 onDragEnd;
    public final long step;
    public final int changed;
    public final int defaultFlags;

    public SliderContent(long position, long duration, Function1 onSeek, Function0 onSeekStart, b2.z_2 focusRequester, b2.z_2 focusRequesterLeft, b2.z_2 focusRequesterRight, Function0 onDragStart, Function0 onDragEnd, long step, int changed, int defaultFlags) {
        this.position = position;
        this.duration = duration;
        this.onSeek = onSeek;
        this.onSeekStart = onSeekStart;
        this.focusRequester = focusRequester;
        this.focusRequesterLeft = focusRequesterLeft;
        this.focusRequesterRight = focusRequesterRight;
        this.onDragStart = onDragStart;
        this.onDragEnd = onDragEnd;
        this.step = step;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composerArg, Object changedArg) {
        g1.n_2 composer = (g1.n_2) composerArg;
        ((Number) changedArg).intValue();
        int $composite$called = changed;
        // A stored changed of 0 becomes 1, and 2 becomes 3.
        int updatedChanged = g1.h_2.M($composite$called | 1);
        // The three focus requesters are passed in the order focusRequester, left, right. Swapping
        // them would still compile, because all three share the b2.z_2 type.
        PlaybackOverlay.SeekBar(this.position, duration, this.onSeek, onSeekStart, focusRequester, focusRequesterLeft, this.focusRequesterRight, onDragStart, onDragEnd, step, composer, updatedChanged, defaultFlags);
        return Unit.INSTANCE;
    }
}
