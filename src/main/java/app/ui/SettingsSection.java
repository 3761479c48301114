/*
 * Stores every argument for ContinueWatchingSection.showSection and replays that call each time it
 * is invoked as a Kotlin two-argument function, taking the composer from the first argument. The
 * fields are final, so every invocation makes the same call.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsSection implements Function2 {
    public final String title;
    public final String subtitle;
    public final String value;
    public final boolean enabled;
    public final float weight;
    public final Function0 onIncrease;
    public final Function0 onDecrease;
    public final Function0 onHelp;
    public final w1.q_2 shape;
    public final int changedFlags;

    public SettingsSection(String title, String subtitle, String value, boolean enabled, float weight, Function0 onIncrease, Function0 onDecrease, Function0 onHelp, w1.q_2 shape, int changedFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.enabled = enabled;
        this.weight = weight;
        this.onIncrease = onIncrease;
        this.onDecrease = onDecrease;
        this.onHelp = onHelp;
        this.shape = shape;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        g1.n_2 composer = (g1.n_2) composerArg;
        int i2 = ((Integer) changed).intValue();
        // Recomputed on every call from the stored changedFlags with bit 0 forced on, then passed
        // through g1.h_2.M. For example, 0x10 becomes 0x11 and 0x11 stays 0x11. The Integer
        // argument is only unboxed, but a non-Integer still throws ClassCastException and a null
        // throws NullPointerException.
        int flags = g1.h_2.M(this.changedFlags | 1);
        ContinueWatchingSection.showSection(this.title, this.subtitle, this.value, this.enabled, this.weight, this.onIncrease, this.onDecrease, this.onHelp, this.shape, composer, flags);
        return Unit.INSTANCE;
    }
}
