/*
 * Repeats a RatingsKt.ratingsSummary call with a stored label, score, ratings and size.
 */
package app.ui4;

import com.sysalin.tv.domain.model.PrivaViaRatings;

import g1.Composer;
import g1.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RatingsSummary implements Function2 {
    /**
     * Selects a switch case, but both cases make the same ratingsSummary call, so its value does
     * not change the outcome.
     */
    public final int branch;
    public final String label;
    public final double score;
    public final PrivaViaRatings ratings;
    public final float size;
    public final int changed;

    public RatingsSummary(String label, double score, PrivaViaRatings ratings, float size, int changed, int branch) {
        this.branch = branch;
        this.label = label;
        this.score = score;
        this.ratings = ratings;
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 is not read in either case.
        switch (this.branch) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    // ORs bit 0 into the stored flags and then passes them through
                    // Updater.updateChangedFlags; for example, changed = 0 goes in as 1.
                    int flags = Updater.updateChangedFlags(this.changed | 1);
                    RatingsKt.ratingsSummary(this.label, this.score, this.ratings, this.size, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int flags = Updater.updateChangedFlags(this.changed | 1);
                    RatingsKt.ratingsSummary(this.label, this.score, this.ratings, this.size, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
