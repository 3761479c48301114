/*
 * Holds a visibility flag, a height and an s_2 content value, and passes all three, together with
 * the composer from invoke's first argument, to VisibilityPanel.
 */
package app.ui4;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import q1.s_2;
import g1.h_2;
import g1.n_2;

// Recomposition lambda that re-invokes VisibilityPanel with the captured arguments.
public final class ToggleContentLambda implements Function2 {
    public final boolean visible;
    public final float height;
    public final s_2 content;

    public ToggleContentLambda(boolean visible, float height, s_2 content, int bits) {
        this.visible = visible;
        this.height = height;
        this.content = content;
    }

    @Override
    public Object invoke(Object a, Object b) {
        n_2 composer = (n_2) a;
        ((Integer) b).intValue();
        // A fixed 385 goes as the mask on every call. A non-Integer second argument throws before
        // this line is reached.
        IndicatorKt.VisibilityPanel(visible, height, content, composer, h_2.M(385));
        return Unit.INSTANCE;
    }
}
