/*
 * Two-argument callback that takes a composer and an Integer and passes the captured state, the
 * composer and adjusted flags on. Kinds 0 to 2 call AppHelpers.ObserveNavigation, and kind 3 or
 * any higher kind calls ModuleIds.showModule.
 */
package catalog.sync.worker;

import app.livetv.util.AppHelpers;
import app.ui3.ModuleIds;

import g1.h_2;
import g1.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l5.y_2;

public final class ScreenContentAction implements Function2 {
    public final int kind;
    public final y_2 state;
    public final int changedFlags;

    public ScreenContentAction(y_2 state, int changedFlags, int kind) {
        this.kind = kind;
        this.state = state;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        // The first argument must be an n_2 or the cast fails. The second is only unboxed, so its
        // value is ignored, but a null there throws NullPointerException.
        n_2 composer = (n_2) obj;
        ((Integer) obj2).intValue();
        // Each branch re-invokes its content with the changed flags forced on.
        switch (kind) {
            case 0:
                // OR with 1 sets the lowest bit before h_2.M sees the value: changedFlags 6
                // becomes 7, while 7 stays 7.
                int changed = h_2.M(this.changedFlags | 1);
                AppHelpers.ObserveNavigation(this.state, composer, changed);
                return Unit.INSTANCE;
            case 1:
                int changed2 = h_2.M(this.changedFlags | 1);
                AppHelpers.ObserveNavigation(this.state, composer, changed2);
                return Unit.INSTANCE;
            case 2:
                int changed3 = h_2.M(this.changedFlags | 1);
                AppHelpers.ObserveNavigation(this.state, composer, changed3);
                return Unit.INSTANCE;
            case 3:
                int changed4 = h_2.M(this.changedFlags | 1);
                ModuleIds.showModule(this.state, composer, changed4);
                return Unit.INSTANCE;
            default:
                int changed5 = h_2.M(this.changedFlags | 1);
                ModuleIds.showModule(this.state, composer, changed5);
                return Unit.INSTANCE;
        }
    }
}
