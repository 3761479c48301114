/*
 * Renders StreamBadges.StreamBadgeRow from a stored list, an optional Long, three booleans and a
 * modifier when invoked with a Composer.
 */
package app.ui4;

import java.util.List;

import g1.Composer;
import g1.h_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import w1.q_2;

public final class SeasonLambda implements Function2 {
    public final int classId;
    public final List seed;
    /**
     * A boxed Long, so it may hold null and is passed on as it is.
     */
    public final Long enabled;
    public final boolean count;
    public final boolean seedColor;
    public final boolean maxLines;
    public final q_2 firstRequester;
    /**
     * Taken from the constructor's eighth parameter and passed as the call's last argument, after
     * the h_2.M(1) flags.
     */
    public final int defaults;

    public SeasonLambda(List list, Long l, boolean z, boolean z2, boolean z3, q_2 modifier, int i, int i2, int i3) {
        this.classId = i3;
        this.seed = list;
        this.enabled = l;
        this.count = z;
        this.seedColor = z2;
        this.maxLines = z3;
        this.firstRequester = modifier;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches make the same call with the same arguments, so classId does not change
        // what is drawn.
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = h_2.M(1);
                StreamBadges.StreamBadgeRow(this.seed, this.enabled, this.count, this.seedColor, this.maxLines, this.firstRequester, composer, changed, this.defaults);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = h_2.M(1);
                StreamBadges.StreamBadgeRow(this.seed, this.enabled, this.count, this.seedColor, this.maxLines, this.firstRequester, composer, changed, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
