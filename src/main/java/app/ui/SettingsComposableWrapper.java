/*
 * Captures the arguments of a ContinueWatchingSection.ExpandableSettingsRow call and runs that
 * call when invoked with a composer. These are a DisplayState, the enabled and expanded flags,
 * three Function0 callbacks and a b2.z_2 value. The three mode branches are identical, so every
 * mode renders the same row and returns Unit.INSTANCE.
 */
package app.ui;

import app.playback.DisplayState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsComposableWrapper implements Function2 {
    public final int mode;
    public final DisplayState state;
    public final boolean enabled;
    public final boolean expanded;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final Function0 onReset;
    public final b2.z_2 colors;

    /**
     * The callbacks keep their order through to the call: onClick, then onDismiss, then onReset.
     */
    public SettingsComposableWrapper(DisplayState state, boolean enabled, boolean expanded, Function0 onClick, Function0 onDismiss, Function0 onReset, b2.z_2 colors, int changed, int mode) {
        this.mode = mode;
        this.state = state;
        this.enabled = enabled;
        this.expanded = expanded;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.onReset = onReset;
        this.colors = colors;
    }

    @Override public final Object invoke(Object composer, Object changedFlags) {
        switch (mode) {
            case 2: {
                    // changedFlags must be a non-null Integer for this cast to pass.
                    g1.n_2 composerInstance = (g1.n_2) composer;
                    ((Integer) changedFlags).getClass();
                    // Every branch passes the fixed constant 1572865 through g1.h_2.M, so the
                    // flags sent are the same for every instance and every caller.
                    int updatedFlags = g1.h_2.M(1572865);
                    ContinueWatchingSection.ExpandableSettingsRow(state, this.enabled, expanded, onClick, onDismiss, this.onReset, colors, composerInstance, updatedFlags);
                    return Unit.INSTANCE;
                }
            case 1: {
                    g1.n_2 composerInstance = (g1.n_2) composer;
                    ((Integer) changedFlags).getClass();
                    int updatedFlags = g1.h_2.M(1572865);
                    ContinueWatchingSection.ExpandableSettingsRow(state, this.enabled, expanded, onClick, onDismiss, this.onReset, colors, composerInstance, updatedFlags);
                    return Unit.INSTANCE;
                }
            default: {
                    g1.n_2 composerInstance = (g1.n_2) composer;
                    ((Integer) changedFlags).getClass();
                    int updatedFlags = g1.h_2.M(1572865);
                    ContinueWatchingSection.ExpandableSettingsRow(state, this.enabled, expanded, onClick, onDismiss, this.onReset, colors, composerInstance, updatedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
