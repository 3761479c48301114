/*
 * Adapts a two-argument callback, taking a composer and an Integer, into a call to one of two
 * AppUtils screen functions with the captured target, tag and flag. The constructor used fixes
 * caseIndex, and so the branch, for every invoke.
 */
package app.sidebar;

import app.ui4.AppUtils;
import g1.h_2;
import g1.k0_2;
import g1.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import l5.n0_2;

public final class ComposedLambda implements Function2 {
    // Selects which body invoke runs.
    public final int caseIndex;

    public final n0_2 target;

    public final String tag;

    public final boolean flag;

    public ComposedLambda(n0_2 target, String tag, boolean flag) {
        this.caseIndex = 0;
        this.target = target;
        this.tag = tag;
        this.flag = flag;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        int caseIndex = this.caseIndex;
        n_2 composer = (n_2) p1;
        Integer changed = (Integer) p2;
        switch (caseIndex) {
            case 0: {
                int changedValue = changed;
                // shouldRun is false only when the two low bits equal 2: changed 6 (binary 110)
                // gives false, 7 gives true. That value and the low bit go to U, and U's result
                // picks ScreenBody or X.
                boolean shouldRun = (changedValue & 3) != 2;
                int lowBit = changedValue & 1;
                k0_2 composerImpl = (k0_2) composer;
                if (composerImpl.U(lowBit, shouldRun)) {
                    AppUtils.ScreenBody(target, this.tag, flag, composer, 0);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Throws NullPointerException when changed is null, before any screen call.
                changed.getClass();
                int flags = h_2.M(1);
                AppUtils.Screen(target, this.tag, flag, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * marker is not stored; calling this overload is what sets caseIndex to 1.
     */
    public ComposedLambda(n0_2 target, String tag, boolean flag, int marker) {
        this.caseIndex = 1;
        this.target = target;
        this.tag = tag;
        this.flag = flag;
    }
}
