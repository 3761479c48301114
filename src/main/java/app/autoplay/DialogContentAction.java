/*
 * Carries one boolean into either StreamSelectionKt.LoadingState or SharedHelpers.DialogContent,
 * chosen by kind, when the object is invoked with a composer.
 */
package app.autoplay;

import app.ui4.SharedHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DialogContentAction implements Function2 {
    public final int kind;
    public final boolean flag;

    /**
     * The last argument becomes kind, so 0 picks LoadingState and any other value picks
     * DialogContent; the middle int is not kept.
     */
    public DialogContentAction(boolean z, int i, int i2) {
        this.kind = i2;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int i = this.kind;
        g1.n_2 composer2 = (g1.n_2) composer;
        ((Integer) changed).getClass();
        switch (i) {
            case 0:
                StreamSelectionKt.LoadingState(this.flag, composer2, g1.h_2.M(1));
                return Unit.INSTANCE;
            default:
                SharedHelpers.DialogContent(this.flag, composer2, g1.h_2.M(1));
                return Unit.INSTANCE;
        }
    }
}
