/*
 * Shared one-argument function that casts its argument to a coil ImageRequest and always returns
 * null. A non-ImageRequest argument throws ClassCastException.
 */
package app.imaging;

import kotlin.jvm.functions.Function1;

public final class NullResultFunction implements Function1 {
    public static final NullResultFunction INSTANCE = new NullResultFunction();

    @Override
    public final Object invoke(Object value) {
        coil3.request.ImageRequest request = (coil3.request.ImageRequest) value;
        return null;
    }
}
