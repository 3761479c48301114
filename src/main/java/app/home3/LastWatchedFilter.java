/*
 * A predicate over WatchProgress that passes items last watched at or after cutoffMs, or every
 * item when cutoffMs is null. Both kind branches apply the same test.
 */
package app.home3;

import com.sysalin.tv.domain.model.WatchProgress;

import kotlin.jvm.functions.Function1;

public final class LastWatchedFilter implements Function1 {
    public final int kind;
    public final Long cutoffMs;

    public LastWatchedFilter(int i, Long l) {
        this.kind = i;
        this.cutoffMs = l;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        WatchProgress watchProgress = (WatchProgress) obj;
        switch (this.kind) {
            case 0:
                Long l = this.cutoffMs;
                // The bound is inclusive: with a cutoff of 1000, a lastWatched of 1000 passes and
                // 999 does not.
                return Boolean.valueOf(l == null || watchProgress.getLastWatched() >= l.longValue());
            default:
                Long l2 = this.cutoffMs;
                return Boolean.valueOf(l2 == null || watchProgress.getLastWatched() >= l2.longValue());
        }
    }
}
