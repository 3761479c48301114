/*
 * Captures every argument of one AddonItem call (modifier, addon, four booleans, three no-argument
 * actions, a one-argument action and a focus requester) and replays the call when invoked with a
 * composer. The second invoke argument is only checked to be an Integer, and h_2.M(1) is passed in
 * its place, so the replayed call does not depend on the value that argument carries.
 */
package app.addons.ui;

import com.sysalin.tv.domain.model.Addon;

import g1.h_2;
import g1.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AddonItemRestartLambda implements Function2 {

    public final w1.q_2 modifier;

    public final Addon addon;

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final Function0 onFirstAction;

    public final Function0 onSecondAction;

    public final Function0 onThirdAction;

    /**
     * This is the only stored callback that takes an argument; it is passed to AddonItem in eighth
     * position, after the three Function0 actions.
     */
    public final Function1 onValueAction;

    public final boolean thirdFlag;

    public final boolean fourthFlag;

    public final b2.z_2 focusRequester;

    public AddonItemRestartLambda(w1.q_2 modifier, Addon addon, boolean z, boolean z2, Function0 function0, Function0 function02, Function0 function03, Function1 function1, boolean z3, boolean z4, b2.z_2 focusRequester, int changed) {
        this.modifier = modifier;
        this.addon = addon;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.onFirstAction = function0;
        this.onSecondAction = function02;
        this.onThirdAction = function03;
        this.onValueAction = function1;
        this.thirdFlag = z3;
        this.fourthFlag = z4;
        this.focusRequester = focusRequester;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2) obj;
        ((Integer) obj2).getClass();
        AddonScreenKt.AddonItem(this.modifier, this.addon, this.firstFlag, this.secondFlag, this.onFirstAction, this.onSecondAction, this.onThirdAction, this.onValueAction, this.thirdFlag, this.fourthFlag, this.focusRequester, composer, h_2.M(1));
        return Unit.INSTANCE;
    }
}
