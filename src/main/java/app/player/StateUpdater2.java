/*
 * Zero-argument callback that writes one value, chosen by caseId, into a shared mutable state
 * holder. Depending on the case, it clears the state to null, sets a SyncMode, sets true or false,
 * flips a boolean, or stores a DebridPickerKind. The holder belongs to whoever created the
 * callback, so each caseId must be paired with a holder whose value type matches what that case
 * writes.
 */
package app.player;

import app.ui.DebridPickerKind;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateUpdater2 implements Function0 {
    public final int caseId;
    public final g1.i1_2 state;

    public StateUpdater2(int caseId, g1.i1_2 state) {
        this.caseId = caseId;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                // Null clears the state; cases 8, 11, 12, 13, 15 and 25 do the same.
                this.state.setValue(null);
                break;
            case 1:
                // Cases 1 and 2 store SyncMode values, so the holder must be meant for SyncMode
                // and not for Booleans.
                this.state.setValue(SyncMode.SYNC_LINE);
                break;
            case 2:
                this.state.setValue(SyncMode.RESET);
                break;
            case 3:
                this.state.setValue(Boolean.TRUE);
                break;
            case 4:
                // The literal false autoboxes to Boolean.FALSE, so this case matches cases 17 and
                // 20 to 24.
                this.state.setValue(false);
                break;
            case 5:
                this.state.setValue(false);
                break;
            case 6:
                this.state.setValue(Boolean.TRUE);
                break;
            case 7:
                this.state.setValue(Boolean.TRUE);
                break;
            case 8:
                this.state.setValue(null);
                break;
            case 9:
                g1.i1_2 state = this.state;
                // Toggle: reads the current value, flips it with XOR true and writes it back, so
                // false becomes true and true becomes false. The holder must hold a non-null
                // Boolean, because unboxing null throws NullPointerException. Cases 18 and 19
                // repeat this.
                state.setValue(Boolean.valueOf(true ^ ((Boolean) state.getValue()).booleanValue()));
                break;
            case 10:
                this.state.setValue(Boolean.TRUE);
                break;
            case 11:
                this.state.setValue(null);
                break;
            case 12:
                this.state.setValue(null);
                break;
            case 13:
                this.state.setValue(null);
                break;
            case 14:
                this.state.setValue(Boolean.TRUE);
                break;
            case 15:
                this.state.setValue(null);
                break;
            case 16:
                this.state.setValue(Boolean.TRUE);
                break;
            case 17:
                this.state.setValue(Boolean.FALSE);
                break;
            case 18:
                g1.i1_2 state2 = this.state;
                state2.setValue(Boolean.valueOf(true ^ ((Boolean) state2.getValue()).booleanValue()));
                break;
            case 19:
                g1.i1_2 state3 = this.state;
                state3.setValue(Boolean.valueOf(true ^ ((Boolean) state3.getValue()).booleanValue()));
                break;
            case 20:
                this.state.setValue(Boolean.FALSE);
                break;
            case 21:
                this.state.setValue(Boolean.TRUE);
                break;
            case 22:
                this.state.setValue(Boolean.FALSE);
                break;
            case 23:
                this.state.setValue(Boolean.FALSE);
                break;
            case 24:
                this.state.setValue(Boolean.FALSE);
                break;
            case 25:
                this.state.setValue(null);
                break;
            case 26:
                // Cases 26-28 store DebridPickerKind values, so a toggle case used on the same
                // state would throw.
                this.state.setValue(DebridPickerKind.SIZE_RANGE);
                break;
            case 27:
                this.state.setValue(DebridPickerKind.MAX_PER_RESOLUTION);
                break;
            case 28:
                this.state.setValue(DebridPickerKind.MAX_PER_QUALITY);
                break;
            default:
                // Any caseId not listed, including negative values or values above 28, sets true.
                this.state.setValue(Boolean.TRUE);
                break;
        }
        // Returns Unit so the callback satisfies Kotlin's Function0 contract.
        return Unit.INSTANCE;
    }
}
