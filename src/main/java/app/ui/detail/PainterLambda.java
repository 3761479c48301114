/*
 * Captures an AsyncImagePainter together with its content description, two click callbacks and a
 * visibility flag. On invoke it passes them to StateToggler.imageCard, along with the first
 * argument and g1.h_2.M(9).
 */
package app.ui.detail;

import coil3.compose.AsyncImagePainter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PainterLambda implements Function2 {

    public final AsyncImagePainter painter;

    public final String contentDescription;

    public final Function0 onPrimaryClick;

    public final Function0 onSecondaryClick;

    public final boolean isVisible;

    public PainterLambda(AsyncImagePainter painter, String contentDescription, Function0 onPrimaryClick, Function0 onSecondaryClick, boolean isVisible, int changedBits) {
        this.painter = painter;
        this.contentDescription = contentDescription;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.isVisible = isVisible;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        g1.n_2 composer = (g1.n_2) o;
        ((Integer) o1).getClass();
        // The second argument must be a non-null Integer, as checked just above, but is otherwise
        // ignored. The constant 9 is used whatever changedBits was.
        int changed = g1.h_2.M(9);
        StateToggler.imageCard(painter, contentDescription, onPrimaryClick, onSecondaryClick, isVisible, composer, changed);
        return Unit.INSTANCE;
    }
}
