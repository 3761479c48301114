/*
 * Compose content callback that forwards to one of four composable renderers, chosen by caseId.
 * Each branch casts the stored content object to the type its target expects, so the content given
 * to the constructor must match the caseId. The first invoke argument is cast to the composer, and
 * the second is ignored.
 */
package app.player;

import java.util.List;

import app.playback2.TraktCachedStats;
import app.ui.TrackingConnectionKt;
import app.ui3.PlayerDefaults;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda2 implements Function2 {
    public final int $$changed;
    public final boolean $onUnlock;
    public final Object $content$inlined;
    public final int caseId;

    /**
     * This overload always selects the default branch and keeps the mode list as content. Here
     * changed is later passed to PlayerDefaults.render as a plain data argument, not as composer
     * flags.
     */
    public ComposeContentLambda2(boolean onUnlock, int changed, int flags, List modes) {
        this.caseId = 3;
        this.$content$inlined = modes;
        this.$$changed = changed;
        this.$onUnlock = onUnlock;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseId) {
            case 0: {
                AutoPlayState autoplayState = (AutoPlayState) this.$content$inlined;
                g1.n_2 composer = (g1.n_2) obj;
                // Cases 0 to 2 set bit 1 on the stored changed value before passing it through
                // g1.h_2.M; for example, a stored 4 becomes 5.
                int changed = g1.h_2.M(this.$$changed | 1);
                LiveStreamHelper.showBadge(autoplayState, this.$onUnlock, composer, changed);
                break;
            }
            case 1: {
                String message = (String) this.$content$inlined;
                g1.n_2 composer = (g1.n_2) obj;
                int changed = g1.h_2.M(this.$$changed | 1);
                TrackingConnectionKt.NoticeBanner(message, this.$onUnlock, composer, changed);
                break;
            }
            case 2: {
                TraktCachedStats stats = (TraktCachedStats) this.$content$inlined;
                g1.n_2 composer = (g1.n_2) obj;
                int changed = g1.h_2.M(this.$$changed | 1);
                TrackingConnectionKt.StatsGrid(stats, this.$onUnlock, composer, changed);
                break;
            }
            default: {
                List modes = (List) this.$content$inlined;
                g1.n_2 composer = (g1.n_2) obj;
                // The flags come from the constant 1 alone, because $$changed carries data for
                // render in this branch.
                int changed = g1.h_2.M(1);
                PlayerDefaults.render(modes, this.$$changed, this.$onUnlock, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * General overload. caseId 0, 1 or 2 routes to the badge, the notice banner or the stats grid,
     * and any other value goes to the default branch, which then needs a List as content.
     */
    public ComposeContentLambda2(boolean onUnlock, Object content, int changed, int caseId) {
        this.caseId = caseId;
        this.$content$inlined = content;
        this.$onUnlock = onUnlock;
        this.$$changed = changed;
    }
}
