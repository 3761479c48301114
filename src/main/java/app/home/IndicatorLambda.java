/*
 * Replays HomeComposables.Indicator with the stored visibility, active state, progress and text
 * style when invoked with an n_2 composer and an Integer. changed is OR-ed with 1 and passed
 * through g1.h_2.M, while defaults is passed on as stored. index picks a switch branch, but all
 * four branches make the same call.
 */
package app.home;

import g1.n_2;

import app.text.t0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndicatorLambda implements Function2 {
    public final int index;
    public final boolean visible;
    public final boolean active;
    public final float progress;
    public final t0_2 textStyle;
    public final int changed;
    public final int defaults;

    /**
     * defaults is kept apart from changed because it reaches Indicator untouched rather than
     * through M.
     */
    public IndicatorLambda(boolean visible, boolean active, float progress, t0_2 textStyle, int changed,
            int defaults, int index) {
        this.index = index;
        this.visible = visible;
        this.active = active;
        this.progress = progress;
        this.textStyle = textStyle;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Indexes 0, 1, 2 and any other value run the same steps; with changed 6 and defaults 2,
        // Indicator receives M(7) and 2.
        switch (index) {
            case 0:
                {
                    // Both casts throw before Indicator is called: a non-Integer second argument
                    // gives ClassCastException and null gives NullPointerException from intValue,
                    // whose result is discarded.
                    n_2 composer = (n_2) o;
                    ((Integer) o1).intValue();
                    int updatedFlags = g1.h_2.M(changed | 1);
                    HomeComposables.Indicator(visible, active, progress, textStyle, composer, updatedFlags,
                            this.defaults);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    n_2 composer = (n_2) o;
                    ((Integer) o1).intValue();
                    int updatedFlags = g1.h_2.M(changed | 1);
                    HomeComposables.Indicator(visible, active, progress, textStyle, composer, updatedFlags,
                            this.defaults);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    n_2 composer = (n_2) o;
                    ((Integer) o1).intValue();
                    int updatedFlags = g1.h_2.M(changed | 1);
                    HomeComposables.Indicator(visible, active, progress, textStyle, composer, updatedFlags,
                            this.defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    n_2 composer = (n_2) o;
                    ((Integer) o1).intValue();
                    int updatedFlags = g1.h_2.M(changed | 1);
                    HomeComposables.Indicator(visible, active, progress, textStyle, composer, updatedFlags,
                            this.defaults);
                    return Unit.INSTANCE;
                }
        }
    }
}
