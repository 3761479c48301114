/*
 * Zero-argument click action that converts the stored long with BrushProvider.toArgb and passes
 * the resulting Integer to onIndexSelected, returning Unit.
 */
package app.player;

import app.graphics.BrushProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IndexCallbackAction implements Function0 {
    public final Function1 onIndexSelected;
    public final long indexValue;

    public IndexCallbackAction(long indexValue, Function1 onIndexSelected) {
        this.onIndexSelected = onIndexSelected;
        this.indexValue = indexValue;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // SelectableItemsContent builds this with a color value, so the callback receives that
        // color's toArgb result.
        Integer argb = BrushProvider.toArgb(this.indexValue);
        this.onIndexSelected.invoke(argb);
        return Unit.INSTANCE;
    }
}
