/*
 * Clears two boolean state holders and runs an action, as a Function0 that always returns Unit.
 * Variants 0 and 1, and any number other than 2, clear both flags before invoking the action, so
 * the action already sees them false. Variant 2 either clears both flags or runs the action, never
 * both.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagResetAction implements Function0 {
    public final int variant;
    public final Function0 action;
    public final g1.i1_2 firstFlag;
    public final g1.i1_2 secondFlag;

    public FlagResetAction(Function0 action, g1.i1_2 firstFlag, g1.i1_2 secondFlag, int variant) {
        this.variant = variant;
        this.action = action;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    Boolean cleared = Boolean.FALSE;
                    firstFlag.setValue(cleared);
                    secondFlag.setValue(cleared);
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Boolean cleared = Boolean.FALSE;
                    firstFlag.setValue(cleared);
                    secondFlag.setValue(cleared);
                    action.invoke();
                    return Unit.INSTANCE;
                }
            // The first flag's value is unboxed to a boolean, so a null value throws a
            // NullPointerException.
            case 2:
                {
                    // Clears both flags if the first one is set, otherwise runs the action.
                    if ((Boolean) firstFlag.getValue()) {
                        Boolean cleared = Boolean.FALSE;
                        secondFlag.setValue(cleared);
                        firstFlag.setValue(cleared);
                    } else {
                        action.invoke();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Boolean cleared = Boolean.FALSE;
                    firstFlag.setValue(cleared);
                    secondFlag.setValue(cleared);
                    action.invoke();
                    return Unit.INSTANCE;
                }
        }
    }
}
