/*
 * One-argument callback that replaces the element at rowIndex in vodGroups with a copy of entry
 * that has one changed field. It then sets rowNameDialogIndex to null and calls a() on the b2.z_2.
 * Variant 0 takes a SortOrder and changes the sort; any other variant takes a String and changes
 * the name.
 */
package app.ondemand;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class RowNameUpdater implements Function1 {
    // selects which of the bundled bodies runs
    public final int variant;
    public final u1.r_2 vodGroups;
    public final int rowIndex;
    public final VodGroupEntry entry;
    public final g1.i1_2 rowNameDialogIndex;
    public final b2.z_2 firstRowFocusRequester;

    public RowNameUpdater(u1.r_2 vodGroups, int rowIndex, VodGroupEntry entry, g1.i1_2 rowNameDialogIndex,
            b2.z_2 firstRowFocusRequester, int variant) {
        this.variant = variant;
        this.vodGroups = vodGroups;
        this.rowIndex = rowIndex;
        this.entry = entry;
        this.rowNameDialogIndex = rowNameDialogIndex;
        this.firstRowFocusRequester = firstRowFocusRequester;
    }

    @Override
    public final Object invoke(Object value) {
        switch (variant) {
            case 0: {
                SortOrder sortOrder = (SortOrder) value;
                String encodedSort;
                // A null SortOrder writes a null sort; otherwise SortCodec encodes it. The uid,
                // default name, name, visibility and kind are copied unchanged.
                if (sortOrder != null) {
                    encodedSort = SortCodec.INSTANCE.encodeSort(sortOrder);
                } else {
                    encodedSort = null;
                }
                // The copy is built from the captured entry, not from what the list currently
                // holds, so repeated calls each start from that same snapshot and do not build on
                // the previous write.
                vodGroups.set(rowIndex, entry.copy(entry.getUid(), entry.getDefaultName(), entry.getName(), entry.getVisible(), entry.getKind(), encodedSort));
                // The list is updated before the index state is cleared and a() is called. Any
                // Throwable from a() is caught, so the list change and the cleared index both stay
                // in place.
                rowNameDialogIndex.setValue(null);
                try {
                    firstRowFocusRequester.a();
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
                return Unit.INSTANCE;
            }
            default: {
                // Example: entering three spaces keeps the current name, while entering Drama
                // stores Drama. In both cases the existing sort is carried over through getSort.
                String rawName = (String) value;
                // u8.p_2.n receives the raw value, the label name and the value again. Its result
                // is what the blank test below checks and what gets stored.
                String name = u8.p_2.n(rawName, "name", rawName);
                // a blank name keeps the entry's current name
                vodGroups.set(rowIndex, entry.copy(entry.getUid(), entry.getDefaultName(), StringsKt.isBlank(name) ? entry.getName() : name, entry.getVisible(), entry.getKind(), entry.getSort()));
                rowNameDialogIndex.setValue(null);
                try {
                    firstRowFocusRequester.a();
                } catch (Throwable e) {
                    ResultKt.createFailure(e);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
