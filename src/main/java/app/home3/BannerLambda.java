/*
 * Holds the arguments of one BannerSection.render call so they can be replayed later as a
 * two-argument function. invoke casts its first argument to g1.n_2 and forwards the stored values
 * together with a freshly derived flags word. The instance keeps no other state.
 */
package app.home3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BannerLambda implements Function2 {
    public final int switchEnabled;
    public final Function0 $vm;
    public final boolean $isSelected;
    public final Function0 onScrollToTop;
    public final Function0 onTitleSelected;
    public final w1.q_2 $modifier;
    public final int $changed$delegate;

    /**
     * The changed argument is not stored. defaults is kept in $changed$delegate and becomes
     * render's last argument on every replay.
     */
    public BannerLambda(Function0 vm, boolean isSelected, Function0 onScrollToTop, Function0 onTitleSelected, w1.q_2 modifier, int changed, int defaults, int switchEnabled) {
        this.switchEnabled = switchEnabled;
        this.$vm = vm;
        this.$isSelected = isSelected;
        this.onScrollToTop = onScrollToTop;
        this.onTitleSelected = onTitleSelected;
        this.$modifier = modifier;
        this.$changed$delegate = defaults;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        g1.n_2 composer = (g1.n_2) composerObj;
        // The second argument to invoke is ignored. The flags word is always g1.h_2.M(24583), so
        // each replay passes the same value whatever the caller supplies.
        int changed = g1.h_2.M(24583);
        // All three branches make the identical render call, so the value of switchEnabled does
        // not change what is rendered.
        switch (this.switchEnabled) {
            case 0:
                BannerSection.render(this.$vm, this.$isSelected, this.onScrollToTop, this.onTitleSelected, this.$modifier, composer, changed, this.$changed$delegate);
                break;
            case 1:
                BannerSection.render(this.$vm, this.$isSelected, this.onScrollToTop, this.onTitleSelected, this.$modifier, composer, changed, this.$changed$delegate);
                break;
            default:
                BannerSection.render(this.$vm, this.$isSelected, this.onScrollToTop, this.onTitleSelected, this.$modifier, composer, changed, this.$changed$delegate);
                break;
        }
        return Unit.INSTANCE;
    }
}
