/*
 * Stores the arguments for the buffering status overlay. When invoked with a composer and an
 * integer, it passes them to PlaybackOverlay.showBufferingStatus with flags from g1.h_2.M(1) and
 * returns Unit.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleLambda implements Function2 {
    public final int kind;
    public final boolean enabled;
    public final boolean checked;
    public final boolean visible;
    public final String label;
    public final float fraction;

    public ToggleLambda(boolean enabled, boolean checked, boolean visible, String label, float fraction, int flags, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.checked = checked;
        this.visible = visible;
        this.label = label;
        this.fraction = fraction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both branches make the identical call, so kind does not change the outcome; any value,
        // including ones other than 0, renders the same status.
        switch (this.kind) {
            case 0:
                g1.n_2 composer = (g1.n_2) obj;
                ((Integer) obj2).intValue();
                PlaybackOverlay.showBufferingStatus(this.enabled, this.checked, this.visible, this.label, this.fraction, composer, g1.h_2.M(1));
                return Unit.INSTANCE;
            default:
                g1.n_2 otherComposer = (g1.n_2) obj;
                ((Integer) obj2).intValue();
                PlaybackOverlay.showBufferingStatus(this.enabled, this.checked, this.visible, this.label, this.fraction, otherComposer, g1.h_2.M(1));
                return Unit.INSTANCE;
        }
    }
}
