/*
 * Selection callback for a row. Given an index, it closes expandedState, stores position, index
 * and key in the shared SelectionState, and sets selectedState to the key. It then calls onSelect
 * with the key and records the index under the key in indexMap.
 */
package app.home3;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TabSelectionHandler implements Function1 {
    public final boolean singleSelection;
    public final int index;
    public final SelectionState selection;
    public final int position;
    public final String key;
    public final g1.i1_2 selectedState;
    public final Function1 onSelect;
    public final Map indexMap;
    public final g1.i1_2 expandedState;

    public TabSelectionHandler(boolean singleSelection, int index, SelectionState selection, int position, String key, g1.i1_2 selectedState, Function1 onSelect, Map indexMap, g1.i1_2 expandedState) {
        this.singleSelection = singleSelection;
        this.index = index;
        this.selection = selection;
        this.position = position;
        this.key = key;
        this.selectedState = selectedState;
        this.onSelect = onSelect;
        this.indexMap = indexMap;
        this.expandedState = expandedState;
    }

    @Override
    public final Object invoke(Object p1) {
        int num = ((Number) p1).intValue();
        // When singleSelection is true, only an input equal to index is accepted and any other is
        // ignored; when false, every input is accepted. With index 2, input 3 does nothing.
        if (!this.singleSelection || num == this.index) {
            float f = LibraryUiState.spacing;
            if (((Boolean) this.expandedState.getValue()).booleanValue()) {
                this.expandedState.setValue(Boolean.FALSE);
            }
            this.selection.position = this.position;
            // total receives the selected index, not a count.
            this.selection.total = num;
            this.selection.label = this.key;
            this.selectedState.setValue(this.key);
            this.onSelect.invoke(this.key);
            this.indexMap.put(this.key, Integer.valueOf(num));
        }
        return Unit.INSTANCE;
    }
}
