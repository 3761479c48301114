/*
 * Composable lambda that draws ModuleIds.progressIndicator with the stored isActive flag and size.
 * Both mode branches make the same call with the same fixed changed flags, so mode does not affect
 * the output.
 */
package app.ui3;

import runtime.Composer;
import runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressIndicatorContent implements Function2 {
    public final float size;
    public final boolean isActive;
    public final int mode;

    /**
     * Argument order differs from field order: size, an int that is not kept, mode, then isActive.
     */
    public ProgressIndicatorContent(float f, int i, int i2, boolean z) {
        this.mode = i2;
        this.isActive = z;
        this.size = f;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((Integer) obj2).intValue();
                ModuleIds.progressIndicator(this.isActive, this.size, (Composer) obj, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                ModuleIds.progressIndicator(this.isActive, this.size, (Composer) obj, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
