/*
 * Turns one shared state holder into a no-argument action whose effect is chosen by mode. Modes 0,
 * 6, 11 and 15 store null, and modes 1, 7 and 14 store false. Modes 8 and 10 return the current
 * value, and every other mode stores true. The return type is Object so the two read modes can
 * hand back the value while the rest return Unit.INSTANCE.
 */
package app.ui.detail;

import app.home3.ClassicFocusArtwork;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetterAction implements Function0<Object> {
    private final int mode;
    private final g1.i1_2 state;

    /**
     * Unlike the other actions here, mode comes first in the parameter list.
     */
    public StateSetterAction(int mode, g1.i1_2 state) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                state.setValue(false);
                return Unit.INSTANCE;
            case 2:
                state.setValue(true);
                return Unit.INSTANCE;
            case 3:
                state.setValue(true);
                return Unit.INSTANCE;
            case 4:
                state.setValue(true);
                return Unit.INSTANCE;
            case 5:
                state.setValue(true);
                return Unit.INSTANCE;
            case 6:
                state.setValue(null);
                return Unit.INSTANCE;
            case 7:
                state.setValue(false);
                return Unit.INSTANCE;
            case 8:
                // The stored value must be a ClassicFocusArtwork or null, or this cast throws
                // ClassCastException.
                return (ClassicFocusArtwork) state.getValue();
            case 9:
                state.setValue(true);
                return Unit.INSTANCE;
            case 10:
                // Here the stored value must instead be a Boolean or null.
                return (Boolean) state.getValue();
            case 11:
                state.setValue(null);
                return Unit.INSTANCE;
            case 12:
                state.setValue(true);
                return Unit.INSTANCE;
            case 13:
                state.setValue(true);
                return Unit.INSTANCE;
            case 14:
                state.setValue(false);
                return Unit.INSTANCE;
            case 15:
                state.setValue(null);
                return Unit.INSTANCE;
            default:
                state.setValue(true);
                return Unit.INSTANCE;
        }
    }
}
