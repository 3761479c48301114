/*
 * Chooses between two composable calls by kind, sharing a modifier and a boolean. Kind 0 passes a
 * d2.w_2 to PainterImageKt.PainterImage, and kind 1 passes a PlaybackPosition to
 * RetryHelper.drawProgress.
 */
package app.ui4;

import app.ui.detail.PlaybackPosition;
import app.ui.detail.RetryHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final int kind;
    public final w1.q_2 modifier;
    public final boolean enabled;
    /**
     * Typed Object because it holds the d2.w_2 in kind 0 and the PlaybackPosition in kind 1.
     */
    public final Object content;

    public ScreenContentLambda(w1.q_2 modifier, boolean enabled, d2.w_2 painter, int changed) {
        this.kind = 0;
        this.modifier = modifier;
        this.enabled = enabled;
        this.content = painter;
    }

    public ScreenContentLambda(boolean enabled, PlaybackPosition playbackPosition, w1.q_2 modifier, int changed) {
        this.kind = 1;
        this.enabled = enabled;
        this.content = playbackPosition;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        g1.n_2 composer;
        switch (this.kind) {
            case 0:
                composer = (g1.n_2) obj;
                ((Number) obj2).intValue();
                // Fixed flags from M(1) replace the caller's ignored bits.
                int flags = g1.h_2.M(1);
                d2.w_2 painter = (d2.w_2) this.content;
                PainterImageKt.PainterImage(this.modifier, this.enabled, painter, composer, flags);
                return Unit.INSTANCE;
            default:
                composer = (g1.n_2) obj;
                ((Number) obj2).intValue();
                // The progress branch uses M(49).
                int progressFlags = g1.h_2.M(49);
                RetryHelper.drawProgress(this.enabled, (PlaybackPosition) this.content, this.modifier, composer, progressFlags);
                return Unit.INSTANCE;
        }
    }
}
