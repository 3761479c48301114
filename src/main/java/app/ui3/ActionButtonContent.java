/*
 * Composable lambda with two cases, chosen by the constructor that built it. Variant 0 draws
 * ChannelComposables.SearchButton and variant 1 draws AccountComposablesKt.showGradientButton.
 * Both cases receive the stored click callback and modifier, and invoke returns Unit.
 */
package app.ui3;

import app.account.AccountComposablesKt;
import runtime.Composer;
import runtime.Updater;
import ui.Modifier2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionButtonContent implements Function2 {
    public final int variant;
    public final Function0 onClick;
    public final Modifier2 modifier;

    /**
     * The modifier-first argument order selects variant 0, and the trailing int is not kept.
     */
    public ActionButtonContent(Modifier2 modifier2, Function0 function0, int i) {
        this.variant = 0;
        this.modifier = modifier2;
        this.onClick = function0;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ((Integer) obj2).intValue();
                ChannelComposables.SearchButton(Updater.updateChangedFlags(7), (Composer) obj, this.onClick, this.modifier);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                AccountComposablesKt.showGradientButton(Updater.updateChangedFlags(7), (Composer) obj, this.onClick, this.modifier);
                return Unit.INSTANCE;
        }
    }

    /**
     * The callback-first argument order selects variant 1.
     */
    public ActionButtonContent(Function0 function0, Modifier2 modifier2, int i) {
        this.variant = 1;
        this.onClick = function0;
        this.modifier = modifier2;
    }
}
