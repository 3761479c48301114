/*
 * Renders one of two composables when invoked with a Composer, using the label, callback and
 * modifier captured at construction; classId picks which one, the second invoke argument is
 * unused, and the result is always Unit.
 */
package app.ui4;

import app.addons.ui.AddonScreenKt;
import g1.Composer;
import g1.h_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import w1.q_2;

public final class ActionLambda implements Function2 {
    public final int classId;
    public final String label;
    public final Function0 seed;
    public final q_2 modifier;

    public ActionLambda(int i, int classId, String str, Function0 function0, q_2 modifier) {
        this.classId = classId;
        this.label = str;
        this.seed = function0;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Only classId 0 shows AppHelpers.ErrorStateContent; every other value falls to
        // AddonScreenKt.ActionRow, which gets the same three captured values.
        switch (this.classId) {
            case 0: {
                int changed = h_2.M(1);
                AppHelpers.ErrorStateContent(this.label, this.seed, this.modifier, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = h_2.M(1);
                AddonScreenKt.ActionRow(this.label, this.seed, this.modifier, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
