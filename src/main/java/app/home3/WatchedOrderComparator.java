/*
 * Comparator with three orderings chosen by kind. Kind 0 delegates to
 * WatchProgressOrder.compareLastWatched. Kind 1 orders string ids so that those starting with tt
 * come first. Any other kind orders ContentItem values by a timestamp, newest first.
 */
package app.home3;

import app.progress.WatchProgressOrder;
import com.sysalin.tv.domain.model.WatchProgress;

import java.util.Comparator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

public final class WatchedOrderComparator implements Comparator {

    public final int kind;

    public WatchedOrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0: {
                // The whole of a is passed, but only b's last-watched time; the sign of the result
                // is whatever compareLastWatched returns.
                java.lang.Long time1 = ((WatchProgress) b).getLastWatched();
                return WatchProgressOrder.compareLastWatched((WatchProgress) a, time1);
            }
            case 1: {
                String id1;
                // Each id maps to 0 when it starts with tt (case-sensitive) and to 1 otherwise, so
                // tt1 against x9 compares 0 with 1 and gives -1. Two ids in the same group compare
                // equal.
                String id2 = (String) b;
                id1 = (String) a;
                // Ids with the "tt" prefix sort first
                return ComparisonsKt.compareValues(!StringsKt.startsWith(id1, "tt", false) ? 1 : 0, !StringsKt.startsWith(id2, "tt", false) ? 1 : 0);
            }
            default: {
                java.lang.Long time1 = null;
                ContentItem item2;
                java.lang.Long time2 = null;
                ContentItem item1;
                // time1 comes from b and time2 from a, so the comparison runs in reverse. With a
                // at 100 and b at 200, compareValues(200, 100) is positive, which puts b first.
                item2 = (ContentItem) b;
                if (item2 instanceof InProgressItem) {
                    time1 = Long.valueOf(((InProgressItem) item2).getProgress().getLastWatched());
                } else {
                    if (item2 instanceof NextUpItem) {
                        java.lang.Long ts = null;
                        ContentInfo info2 = ((NextUpItem) item2).getInfo();
                        // A NextUpItem uses altTimestamp when hasAltTime is set, and timestamp
                        // otherwise.
                        if (info2.getHasAltTime()) {
                            ts = Long.valueOf(info2.getAltTimestamp());
                        } else {
                            ts = Long.valueOf(info2.getTimestamp());
                        }
                        time1 = ts;
                    } else {
                        // Any ContentItem other than InProgressItem or NextUpItem throws
                        // NoWhenBranchMatchedException, which aborts the sort.
                        throw new NoWhenBranchMatchedException();
                    }
                }
                item1 = (ContentItem) a;
                if (item1 instanceof InProgressItem) {
                    time2 = Long.valueOf(((InProgressItem) item1).getProgress().getLastWatched());
                } else {
                    if (item1 instanceof NextUpItem) {
                        java.lang.Long ts = null;
                        ContentInfo info1 = ((NextUpItem) item1).getInfo();
                        if (info1.getHasAltTime()) {
                            ts = Long.valueOf(info1.getAltTimestamp());
                        } else {
                            ts = Long.valueOf(info1.getTimestamp());
                        }
                        time2 = ts;
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                return ComparisonsKt.compareValues(time1, time2);
            }
        }
    }
}
