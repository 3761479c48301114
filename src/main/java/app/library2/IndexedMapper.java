/*
 * Maps an index to a transformed list item: invoke reads the index from a Number, fetches that
 * entry of $items and returns whatever mapper returns for it. All four $kind branches do the same
 * thing.
 */
package app.library2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedMapper implements Function1 {
    public final int $kind;
    public final Function1 mapper;
    public final List $items;

    public IndexedMapper(List $items, int $kind, Function1 mapper) {
        this.$kind = $kind;
        this.mapper = mapper;
        this.$items = $items;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$kind) {
            case 0:
                // intValue truncates fractional numbers, so 2.9 selects entry 2; an index outside
                // the list is rejected by List.get.
                int iIntValue = ((Number) obj).intValue();
                return this.mapper.invoke(this.$items.get(iIntValue));
            case 1:
                int iIntValue2 = ((Number) obj).intValue();
                return this.mapper.invoke(this.$items.get(iIntValue2));
            case 2:
                int iIntValue3 = ((Number) obj).intValue();
                return this.mapper.invoke(this.$items.get(iIntValue3));
            default:
                int iIntValue4 = ((Number) obj).intValue();
                return this.mapper.invoke(this.$items.get(iIntValue4));
        }
    }
}
