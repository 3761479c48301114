/*
 * Captures the arguments of one InputControls.FocusableButton call, including a delay value, an
 * animation spec and a nested content lambda, and replays that call each time it is invoked with a
 * composer. The second invoke argument is read but unused. The stored changed flags get bit 1 set
 * and go through g1.h_2.M before the call, while defaultFlags is forwarded unchanged.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeferredContent implements Function2 {
    public final e0.n1_2 animationSpec;
    public final boolean enabled;
    public final w1.q_2 modifier;
    public final q1.s_2 label;
    /**
     * Original flags, kept unchanged between invocations so that each replay derives its flag
     * value from the same starting point.
     */
    public final int changed;
    public final boolean checked;
    public final boolean selected;
    public final boolean focusable;
    public final long delayMillis;
    public final Function2 content;
    public final Function0 onClick;
    public final int defaultFlags;

    public DeferredContent(boolean enabled, Function0 onClick, w1.q_2 modifier, boolean checked, boolean selected, boolean focusable, long delayMillis, e0.n1_2 animationSpec, Function2 content, q1.s_2 label, int changed, int defaultFlags) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.checked = checked;
        this.selected = selected;
        this.focusable = focusable;
        this.delayMillis = delayMillis;
        this.animationSpec = animationSpec;
        this.content = content;
        this.label = label;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object composerArg, Object changedArg) {
        g1.n_2 composer = (g1.n_2) composerArg;
        ((Number) changedArg).intValue();
        int $composite$called = changed;
        // For example, a stored 4 becomes 5 before M; a value that already has bit 1 set, such as
        // 5, is left unchanged.
        int updatedChanged = g1.h_2.M($composite$called | 1);
        // The content lambda is handed on untouched; this wrapper never invokes it itself, and it
        // passes delayMillis and animationSpec on without reading them.
        InputControls.FocusableButton(this.enabled, onClick, this.modifier, checked, selected, focusable, this.delayMillis, this.animationSpec, this.content, this.label, composer, updatedChanged, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
