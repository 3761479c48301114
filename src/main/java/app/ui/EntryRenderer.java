/*
 * Function2 that calls ColorPickerKt.ColorSlider with seven stored values, the g1.n_2 given as
 * first argument, and two flag ints. The second argument is only unboxed as an Integer.
 * changedFlags has bit 0 set and passes through g1.h_2.M, while defaultFlags reaches ColorSlider
 * unchanged as the last argument.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EntryRenderer implements Function2 {
    public final String action1;
    public final int action2;
    public final int action3;
    public final String action4;
    public final d2.w_2 action5;
    public final Function1 action6;
    public final int action7;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Arguments map to fields in order, with i4 becoming changedFlags and i5 defaultFlags.
     */
    public EntryRenderer(String str, int i, int i2, String str2, d2.w_2 brushPainter, Function1 function1, int i3, int i4, int i5) {
        this.action1 = str;
        this.action2 = i;
        this.action3 = i2;
        this.action4 = str2;
        this.action5 = brushPainter;
        this.action6 = function1;
        this.action7 = i3;
        this.changedFlags = i4;
        this.defaultFlags = i5;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        g1.n_2 composer = (g1.n_2) obj;
        ((Integer) obj2).intValue();
        // With changedFlags 2, g1.h_2.M receives 3. With changedFlags 3, it also receives 3.
        ColorPickerKt.ColorSlider(this.action1, this.action2, this.action3, this.action4, this.action5, this.action6, this.action7, composer, g1.h_2.M(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
