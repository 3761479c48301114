/*
 * A no-argument callback that either runs the stored action or skips it, depending on the stored
 * condition and on the opcode's group.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalInvoke implements Function0 {
    public final boolean condition;
    public final Function0 action;
    public final int opcode;

    public ConditionalInvoke(boolean condition, Function0 action, int opcode) {
        this.opcode = opcode;
        this.condition = condition;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Opcodes 0, 1, 3 to 7 and 14 run the action only when condition is true; every other
        // opcode, such as 2 or 8, runs it only when condition is false. Both paths return Unit.
        switch (this.opcode) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 14:
                if (this.condition) {
                    this.action.invoke();
                }
                break;
            default:
                if (!this.condition) {
                    this.action.invoke();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
