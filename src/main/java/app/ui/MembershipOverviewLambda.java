/*
 * Defers rendering of a captured MembershipOverview. invoke casts its first argument to the
 * composer and passes the overview to PreferenceDialogs.MembershipOverviewSection for variant 0,
 * or to MembershipOverviewSummary for any other variant, then returns Unit.
 */
package app.ui;

import com.sysalin.tv.domain.model.MembershipOverview;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MembershipOverviewLambda implements Function2 {
    // Selects which membership composable is rendered.
    public final int variant;
    public final MembershipOverview overview;

    /**
     * The changed argument is discarded; both paths give M a fixed 1 instead.
     */
    public MembershipOverviewLambda(MembershipOverview overview, int changed, int variant) {
        this.variant = variant;
        this.overview = overview;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.variant) {
            default: {
                final g1.n_2 composer = (g1.n_2)p0;
                final int changedFlags = g1.h_2.M(1);
                PreferenceDialogs.MembershipOverviewSummary(this.overview, composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 0: {
                final g1.n_2 composer2 = (g1.n_2)p0;
                final int changedFlags = g1.h_2.M(1);
                PreferenceDialogs.MembershipOverviewSection(this.overview, composer2, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
