/*
 * Calls SearchScreenKt.renderSearchBar with a fixed set of arguments: the constructor captures
 * nineteen values and invoke forwards them in the same order. The only additions are the composer
 * and a flag value.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import g1.Composer;
import x2.m2_2;

public final class PlayerControlsUpdater implements Function2 {
    public final w1.q_2 repository;
    public final String title;
    public final boolean isVisible;
    public final b2.z_2 position;
    public final b2.z_2 duration;
    public final Function1 onSeek;
    public final Function1 onPlayPause;
    public final Function0 onBack;
    public final boolean isBuffering;
    public final boolean isLocked;
    public final float speed;
    public final Function0 onNext;
    public final Function0 onPrevious;
    public final Function0 onSubtitles;
    public final b2.z_2 subtitleState;
    public final boolean showControls;
    public final m2_2 modifierState;
    public final b2.z_2 audioState;
    public final boolean forceShow;

    // The trailing int is accepted but not stored; invoke passes fixed changed flags.
    public PlayerControlsUpdater(w1.q_2 repository, String title, boolean isVisible, b2.z_2 position,
            b2.z_2 duration, Function1 onSeek, Function1 onPlayPause, Function0 onBack, boolean isBuffering,
            boolean isLocked, float speed, Function0 onNext, Function0 onPrevious, Function0 onSubtitles,
            b2.z_2 subtitleState, boolean showControls, m2_2 modifierState, b2.z_2 audioState, boolean forceShow,
            int changed) {
        this.repository = repository;
        this.title = title;
        this.isVisible = isVisible;
        this.position = position;
        this.duration = duration;
        this.onSeek = onSeek;
        this.onPlayPause = onPlayPause;
        this.onBack = onBack;
        this.isBuffering = isBuffering;
        this.isLocked = isLocked;
        this.speed = speed;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
        this.onSubtitles = onSubtitles;
        this.subtitleState = subtitleState;
        this.showControls = showControls;
        this.modifierState = modifierState;
        this.audioState = audioState;
        this.forceShow = forceShow;
    }

    /**
     * changedObject is only unboxed, so anything but an Integer throws ClassCastException and null
     * throws NullPointerException, yet its value never reaches the call.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The flag handed on is g1.h_2.M applied to the constant 221185, so it is the same on
        // every invocation whatever flags the caller passes.
        int $changed = g1.h_2.M(221185);
        // Argument order must match renderSearchBar's parameter list exactly. Several neighbours
        // share a type, such as position and duration (both b2.z_2) or onNext, onPrevious and
        // onSubtitles (all Function0), so a swap would still compile.
        SearchScreenKt.renderSearchBar(this.repository, this.title, this.isVisible, this.position, this.duration, this.onSeek, this.onPlayPause, this.onBack, this.isBuffering, this.isLocked, this.speed, this.onNext, this.onPrevious, this.onSubtitles, this.subtitleState, this.showControls, this.modifierState, this.audioState, this.forceShow, composer, $changed);
        return Unit.INSTANCE;
    }
}
