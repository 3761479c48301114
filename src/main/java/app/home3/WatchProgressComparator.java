/*
 * One Comparator class holds several orderings, chosen by comparatorId. Ids 0, 1, 2, 4 and 5
 * compare WatchProgress objects through WatchProgressOrder.compareLastWatched. Id 3 compares Pairs
 * by their Integer first components. Any other id orders ContentItem values newest first by
 * last-watched time. The caller must pass elements of the type that matches the id, or the casts
 * fail.
 */
package app.home3;

import app.progress.WatchProgressOrder;
import com.sysalin.tv.domain.model.WatchProgress;

import java.util.Comparator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class WatchProgressComparator implements Comparator {
    public final int comparatorId;

    public WatchProgressComparator(int comparatorId) {
        this.comparatorId = comparatorId;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Ids 0, 1, 2, 4 and 5 run identical code: the first element is passed whole, and only the
        // second element's lastWatched value is extracted.
        switch (this.comparatorId) {
            case 0:
                {
                    Long lastWatched = ((WatchProgress) second).getLastWatched();
                    return WatchProgressOrder.compareLastWatched((WatchProgress) first, lastWatched);
                }
            case 1:
                {
                    Long lastWatched2 = ((WatchProgress) second).getLastWatched();
                    return WatchProgressOrder.compareLastWatched((WatchProgress) first, lastWatched2);
                }
            case 2:
                {
                    Long lastWatched3 = ((WatchProgress) second).getLastWatched();
                    return WatchProgressOrder.compareLastWatched((WatchProgress) first, lastWatched3);
                }
            case 3:
                // Kotlin's compareValues sorts a null first component before any non-null one. Two
                // nulls compare as equal.
                return ComparisonsKt.compareValues((Integer) ((Pair) first).getFirst(), (Integer) ((Pair) second).getFirst());
            case 4:
                {
                    Long lastWatched4 = ((WatchProgress) second).getLastWatched();
                    return WatchProgressOrder.compareLastWatched((WatchProgress) first, lastWatched4);
                }
            case 5:
                {
                    Long lastWatched5 = ((WatchProgress) second).getLastWatched();
                    return WatchProgressOrder.compareLastWatched((WatchProgress) first, lastWatched5);
                }
            default:
                {
                    // newest first
                    ContentItem secondItem = (ContentItem) second;
                    long secondLastWatched;
                    // Only InProgressItem and NextUpItem are handled. Any other ContentItem throws
                    // NoWhenBranchMatchedException.
                    if (secondItem instanceof InProgressItem) {
                        secondLastWatched = ((InProgressItem) secondItem).getProgress().getLastWatched();
                    } else {
                        if (!(secondItem instanceof NextUpItem)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        secondLastWatched = ((NextUpItem) secondItem).getInfo().getLastWatched();
                    }
                    Long secondValue = secondLastWatched;
                    ContentItem firstItem = (ContentItem) first;
                    long firstLastWatched;
                    if (firstItem instanceof InProgressItem) {
                        firstLastWatched = ((InProgressItem) firstItem).getProgress().getLastWatched();
                    } else {
                        if (!(firstItem instanceof NextUpItem)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        firstLastWatched = ((NextUpItem) firstItem).getInfo().getLastWatched();
                    }
                    // The arguments are swapped, so the order is descending. Example: if first has
                    // lastWatched 200 and second has 100, compareValues(100, 200) is negative and
                    // first sorts ahead.
                    return ComparisonsKt.compareValues(secondValue, firstLastWatched);
                }
        }
    }
}
