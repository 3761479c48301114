/*
 * Zero-argument function over an h0.c0_2 source. Depending on variant, it returns either a Kotlin
 * Pair of two ints read from source.g() or a Boolean derived from two values under source.d.
 */
package app.ondemand;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class PageInfoProvider implements Function0 {
    // selects which of the bundled bodies runs
    public final int variant;
    public final h0.c0_2 directSource;

    public PageInfoProvider(h0.c0_2 directSource, int variant) {
        this.variant = variant;
        this.directSource = directSource;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                h0.c0_2 source = this.directSource;
                // lastOrNull takes the final element of g().m and casts it to h0.t_2 to read its
                // field a. An empty list gives 0 as the first pair member, and the second member
                // is g().p.
                h0.l last = (h0.l) CollectionsKt.lastOrNull(source.g().m);
                return TuplesKt.to(last != null ? ((h0.t_2) last).a : 0, source.g().p);
            }
            // Variants 1 and 2 compute the same pair as variant 0, only through named locals.
            case 1: {
                h0.c0_2 source = this.directSource;
                h0.l last = (h0.l) CollectionsKt.lastOrNull(source.g().m);
                int lastIndex = last != null ? ((h0.t_2) last).a : 0;
                int total = source.g().p;
                return TuplesKt.to(lastIndex, total);
            }
            case 2: {
                h0.c0_2 source = this.directSource;
                h0.l last = (h0.l) CollectionsKt.lastOrNull(source.g().m);
                int lastIndex = last != null ? ((h0.t_2) last).a : 0;
                int total = source.g().p;
                return TuplesKt.to(lastIndex, total);
            }
            default: {
                h0.c0_2 source = this.directSource;
                // Any other variant returns true when either d.b.h() or d.c.h() is positive, and
                // false when both are zero or below.
                return source.d.b.h() > 0 || source.d.c.h() > 0;
            }
        }
    }
}
