/*
 * Holds the arguments of one SettingsMultiSelectDialog call and makes that call on invoke. The
 * first invoke argument is cast to g1.n_2 and the second must be an Integer. No flags value is
 * passed: changed alone, with bit 0 set and passed through g1.h_2.M, becomes the last argument.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListLambda implements Function2 {
    public final String title;
    /**
     * options must be an ArrayList while selected may be any List, and both references go to the
     * dialog as held.
     */
    public final ArrayList options;
    public final List selected;
    public final Function1 onConfirm;
    public final Function0 onDismiss;
    public final float width;
    public final float height;
    public final int changed;

    public ListLambda(String title, ArrayList options, List selected, Function1 onConfirm, Function0 onDismiss, float width, float height, int changed) {
        this.title = title;
        this.options = options;
        this.selected = selected;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.width = width;
        this.height = height;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ((Integer) o1).intValue();
        int bits = g1.h_2.M(this.changed | 1);
        SettingsComponentsKt.SettingsMultiSelectDialog(this.title, this.options, this.selected, this.onConfirm, this.onDismiss, this.width, this.height, (g1.n_2) o, bits);
        return Unit.INSTANCE;
    }
}
