/*
 * Flow collector of Pairs holding a last-visible index and a total count. It calls onLoadMore when
 * that index comes near the end of a catalog row that still reports more items.
 */
package app.ondemand;

import com.sysalin.tv.domain.model.CatalogRow;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.FlowCollector;

public final class LoadMoreCollector implements FlowCollector {
    // selects which of the bundled bodies runs
    public final int variant;
    public final CatalogRow row;
    public final Function0 onLoadMore;

    public LoadMoreCollector(CatalogRow row, Function0 onLoadMore, int variant) {
        this.variant = variant;
        this.row = row;
        this.onLoadMore = onLoadMore;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (variant) {
            case 0: {
                Pair pair = (Pair) value;
                int lastVisible = ((Number) pair.component1()).intValue();
                int total = ((Number) pair.component2()).intValue();
                // A total of 0 or less never triggers, so an empty row makes no request.
                if (total > 0) {
                    // load more once the last visible item is within 10 of the end
                    total -= 10;
                    // Worked example: with total 50 the threshold is 40, so lastVisible 39 does
                    // nothing and 40 or more fires. With total 5 the threshold is -5, so any index
                    // fires.
                    if (lastVisible >= total) {
                        CatalogRow row = this.row;
                        // Variant 0 checks only a non-null row and getHasMore, so it fires even
                        // while the row is loading, on every qualifying emission.
                        if (row != null && row.getHasMore()) {
                            onLoadMore.invoke();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Pair pair = (Pair) value;
                int lastVisible = ((Number) pair.component1()).intValue();
                int total = ((Number) pair.component2()).intValue();
                if (total > 0) {
                    total -= 10;
                    if (lastVisible >= total) {
                        CatalogRow row = this.row;
                        // The default variant also requires isLoading to be false, so emissions
                        // that arrive while the row is loading do not call onLoadMore again.
                        if (row != null && row.getHasMore() && !row.isLoading()) {
                            onLoadMore.invoke();
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
