/*
 * Modifier element that only carries a RowSource and an int index for its readers; it has no
 * behaviour of its own.
 */
package app.lazylayout;

import app.coroutines.RowSource;

import app.ui.modifier.ModifierElement;

public final class IndexedMeasureWrapper implements ModifierElement {
    public final int index;
    public final RowSource measurer;

    public IndexedMeasureWrapper(RowSource measurer, int index) {
        this.index = index;
        this.measurer = measurer;
    }
}
