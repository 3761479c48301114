/*
 * Keeps the arguments of one StateToggler.labeledItem call and forwards them on invoke. The value
 * given to g1.h_2.M is built from startIndex, and count is passed through as the final argument.
 */
package app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LabeledItemLambda implements Function2 {

    public final j2.e_2 modifier;

    public final i2.a_2 shape;

    public final String label;

    public final Function0 onClick;

    public final Function0 onLongClick;

    public final boolean isEnabled;

    public final boolean isSelected;

    public final long startMillis;

    public final long endMillis;

    public final Function0 onFinished;

    public final int startIndex;

    public final int count;

    public LabeledItemLambda(j2.e_2 modifier, i2.a_2 shape, String label, Function0 onClick, Function0 onLongClick, boolean isEnabled, boolean isSelected, long startMillis, long endMillis, Function0 onFinished, int startIndex, int count) {
        this.modifier = modifier;
        this.shape = shape;
        this.label = label;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.isEnabled = isEnabled;
        this.isSelected = isSelected;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.onFinished = onFinished;
        this.startIndex = startIndex;
        this.count = count;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        g1.n_2 composer = (g1.n_2) o;
        ((Integer) o1).getClass();
        // startIndex is ORed with 1 before M, so the lowest bit is always set. For example,
        // startIndex 6 gives 7, and 7 stays 7.
        int changed = g1.h_2.M(startIndex | 1);
        // count goes after the computed value rather than among the other fields. startMillis and
        // endMillis are both longs, so swapping them would compile without error.
        StateToggler.labeledItem(this.modifier, shape, this.label, onClick, onLongClick, isEnabled, this.isSelected, startMillis, endMillis, onFinished, composer, changed, this.count);
        return Unit.INSTANCE;
    }
}
