/*
 * Captures the arguments of FlagIds.DetailsHeader and renders it when invoked as a two-argument
 * function with a Composer and an Integer. The fields are fixed at construction, so every
 * invocation draws the same header with the same texts, numbers, list, modifier and action. The
 * Integer argument is unboxed but ignored, and the flags come from Updater.updateChangedFlags(1).
 */
package app.player;

import java.util.List;

import runtime.Composer;
import runtime.Updater;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import ui.Modifier2;

public final class ShowActionInvoker implements Function2 {
    public final boolean flag;
    public final String thirdText;
    public final boolean secondFlag;
    public final List values;
    public final Modifier2 modifier;
    public final String fourthText;
    public final String fifthText;
    public final String sixthText;
    public final String actionIconDescription;
    public final Function0 onAction;
    public final String titleString;
    /**
     * Nullable boxed numbers that are forwarded as they are, so a null reaches DetailsHeader
     * unchanged.
     */
    public final Integer firstNumber;
    public final Integer secondNumber;

    /**
     * The parameter order differs from the field declarations but matches the order DetailsHeader
     * takes; the trailing int is not stored.
     */
    public ShowActionInvoker(boolean z, Function0 function0, String str, String str2, String str3, Integer num, Integer num2, String str4, String str5, String str6, List list, Modifier2 modifier2, boolean z2, int i) {
        this.flag = z;
        this.onAction = function0;
        this.titleString = str;
        this.actionIconDescription = str2;
        this.thirdText = str3;
        this.firstNumber = num;
        this.secondNumber = num2;
        this.fourthText = str4;
        this.fifthText = str5;
        this.sixthText = str6;
        this.values = list;
        this.modifier = modifier2;
        this.secondFlag = z2;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        Modifier2 modifier;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        List effectState = this.values;
        modifier = this.modifier;
        boolean z = this.secondFlag;
        FlagIds.DetailsHeader(this.flag, this.onAction, this.titleString, this.actionIconDescription, this.thirdText, this.firstNumber, this.secondNumber, this.fourthText, this.fifthText, this.sixthText, effectState, modifier, z, composer, Updater.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
