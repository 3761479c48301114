/*
 * Holds a label, a click handler and two booleans. Each time it is invoked as a Kotlin
 * two-argument function, it passes them to SettingsComponentsKt.SettingsTextButton and returns
 * Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsRowContent implements Function2 {
    public final String label;
    public final Function0 onClick;
    public final boolean enabled;
    public final boolean selected;
    public final int changedFlags;
    public final int iconRes;

    /**
     * Parameter order differs from field order: changedFlags comes second, and enabled comes
     * before selected.
     */
    public SettingsRowContent(String label, int changedFlags, boolean enabled, boolean selected, Function0 onClick, int iconRes) {
        this.label = label;
        this.onClick = onClick;
        this.enabled = enabled;
        this.selected = selected;
        this.changedFlags = changedFlags;
        this.iconRes = iconRes;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        g1.n_2 composer = (g1.n_2) composerArg;
        int v = ((Integer) changed).intValue();
        String label = this.label;
        Function0 onClick = this.onClick;
        boolean enabled = this.enabled;
        boolean selected = this.selected;
        int changedFlags = this.changedFlags;
        int iBellN = this.iconRes;
        // selected is passed before enabled, the reverse of the constructor's order, so swapping
        // these two arguments would exchange the two flags.
        SettingsComponentsKt.SettingsTextButton(label, onClick, selected, enabled);
        return Unit.INSTANCE;
    }
}
