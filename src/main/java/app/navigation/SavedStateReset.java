/*
 * Clears return-state entries held in a SavedStateHandle when invoked. Kind 0 sets
 * restoreSourceSelection to false. Any other kind sets both returnFocusSeason and
 * returnFocusEpisode to null, so the two keys are always cleared together.
 */
package app.navigation;

import androidx.lifecycle.SavedStateHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SavedStateReset implements Function0 {
    public final int kind;
    public final SavedStateHandle handle;

    public SavedStateReset(SavedStateHandle handle, int kind) {
        this.kind = kind;
        this.handle = handle;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Boolean bool = Boolean.FALSE;
                this.handle.set("restoreSourceSelection", bool);
                return Unit.INSTANCE;
            default:
                this.handle.set("returnFocusSeason", null);
                this.handle.set("returnFocusEpisode", null);
                return Unit.INSTANCE;
        }
    }
}
