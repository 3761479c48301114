/*
 * Defers rendering of a titled settings element. The constructor captures a title, a value-change
 * callback, a click callback, changed flags and a variant. invoke calls
 * ContinueWatchingSection.TitledSettingsRow for variant 0, or SettingsCategoryTitle for any other,
 * then returns Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TitledComposableLambda implements Function2 {
    // Selects which titled composable is rendered.
    public final int variant;
    public final String title;
    public final Function1 onValueChange;
    public final Function0 onClick;
    public final int changed;

    public TitledComposableLambda(String title, Function1 onValueChange, Function0 onClick, int changed, int variant) {
        this.variant = variant;
        this.title = title;
        this.onValueChange = onValueChange;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object invoke0, Object o2) {
        switch (this.variant) {
            default: {
                final g1.n_2 composer = (g1.n_2)invoke0;
                // Both paths set the lowest bit of the captured flags before M (for example 2
                // becomes 3) and pass the result as the first argument.
                final int m = g1.h_2.M(this.changed | 0x1);
                ContinueWatchingSection.SettingsCategoryTitle(m, composer, this.title, this.onClick, this.onValueChange);
                return Unit.INSTANCE;
            }
            case 0: {
                final g1.n_2 composer2 = (g1.n_2)invoke0;
                final int m2 = g1.h_2.M(this.changed | 0x1);
                final g1.n_2 composer3 = composer2;
                final String s = this.title;
                final Function0 function0 = this.onClick;
                final Function1 f = this.onValueChange;
                final int n = m2;
                // The callee takes flags, composer, title, onClick and onValueChange in that
                // order, whereas the constructor takes onValueChange before onClick.
                ContinueWatchingSection.TitledSettingsRow(n, composer3, s, function0, f);
                return Unit.INSTANCE;
            }
        }
    }
}
