package app.navigation;

import androidx.lifecycle.p0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SavedStateReset implements Function0 {
    public final int kind;
    public final p0_2 handle;

    public SavedStateReset(p0_2 handle, int kind) {
        this.kind = kind;
        this.handle = handle;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Boolean bool = Boolean.FALSE;
                this.handle.c("restoreSourceSelection", bool);
                return Unit.INSTANCE;
            default:
                this.handle.c("returnFocusSeason", null);
                this.handle.c("returnFocusEpisode", null);
                return Unit.INSTANCE;
        }
    }
}
