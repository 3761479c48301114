/*
 * Stores the arguments of one AddonsScreen call so the call can be replayed later with only a
 * composer. invoke casts its first argument to n_2, checks that the second is an Integer, and
 * passes the stored repository, flag and three actions on together with h_2.M(1).
 */
package app.addons.ui;

import g1.h_2;
import g1.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionButtonsLambda implements Function2 {

    public final int variant;

    public final AddonRepository repository;

    public final boolean flag;

    public final Function0 firstAction;

    public final Function0 secondAction;

    public final Function0 thirdAction;

    public ActionButtonsLambda(AddonRepository addonRepository, boolean z, Function0 function0, Function0 function02, Function0 function03, int changed, int variant) {
        this.variant = variant;
        this.repository = addonRepository;
        this.flag = z;
        this.firstAction = function0;
        this.secondAction = function02;
        this.thirdAction = function03;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both branches make the identical call, so the variant value does not change the result.
        switch (this.variant) {
            case 0:
                // The cast of obj2 to Integer throws for a null or non-Integer value before
                // AddonsScreen is reached.
                n_2 composer = (n_2) obj;
                ((Integer) obj2).getClass();
                AddonScreenKt.AddonsScreen(this.repository, this.flag, this.firstAction, this.secondAction, this.thirdAction, composer, h_2.M(1));
                return Unit.INSTANCE;
            default:
                n_2 composer2 = (n_2) obj;
                ((Integer) obj2).getClass();
                AddonScreenKt.AddonsScreen(this.repository, this.flag, this.firstAction, this.secondAction, this.thirdAction, composer2, h_2.M(1));
                return Unit.INSTANCE;
        }
    }
}
