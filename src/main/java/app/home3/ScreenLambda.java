/*
 * Composable lambda that renders popup content through PopupContentBuilder.render. It passes its
 * captured dismiss and retry callbacks, three state flags, item list, action callback and
 * modifier, along with the invoking composer.
 */
package app.home3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {
    public final int kind;
    public final Function0 onDismiss;
    public final Function0 onRetry;
    public final boolean isFocused;
    public final boolean isSelected;
    public final boolean isEnabled;
    public final List items;
    public final Function0 onAction;
    public final w1.q_2 modifier;

    /**
     * The unused int is dropped. kind selects a branch in invoke, but both branches make the
     * identical call, so its value does not affect the output.
     */
    public ScreenLambda(Function0 onDismiss, Function0 onRetry, boolean isFocused, boolean isSelected, boolean isEnabled, List items, Function0 onAction, w1.q_2 modifier, int unused, int kind) {
        this.kind = kind;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.isFocused = isFocused;
        this.isSelected = isSelected;
        this.isEnabled = isEnabled;
        this.items = items;
        this.onAction = onAction;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                g1.n_2 composer = (g1.n_2) p1;
                // p2 is ignored; the flags come from g1.h_2.M applied to a fixed constant, the
                // same in both branches.
                int flags = g1.h_2.M(1572919);
                PopupContentBuilder.render(this.onDismiss, this.onRetry, this.isFocused, this.isSelected, this.isEnabled, this.items, this.onAction, this.modifier, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                g1.n_2 composer = (g1.n_2) p1;
                int flags = g1.h_2.M(1572919);
                PopupContentBuilder.render(this.onDismiss, this.onRetry, this.isFocused, this.isSelected, this.isEnabled, this.items, this.onAction, this.modifier, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
