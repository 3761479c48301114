/*
 * Composable lambda that renders Constants.themedScreen for a stored list state and index, reusing
 * the changed flags captured when it was built.
 */
package app.ui3;

import app.lazylayout.LazyListState;
import runtime.Composer;
import runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemedScreenContent implements Function2 {
    public final LazyListState listState;
    public final int index;
    public final int changed;

    public ThemedScreenContent(LazyListState lazyListState, int i, int i2) {
        this.listState = lazyListState;
        this.index = i;
        this.changed = i2;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The low bit is forced on before calling updateChangedFlags. For a captured value of 0,
        // the call becomes updateChangedFlags(1); for 4, it becomes updateChangedFlags(5).
        int updatedFlags = Updater.updateChangedFlags(this.changed | 1);
        LazyListState lazyListState = this.listState;
        int index = this.index;
        Constants.themedScreen(lazyListState, index, (Composer) obj, updatedFlags);
        return Unit.INSTANCE;
    }
}
