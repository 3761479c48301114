/*
 * Implements a0.e_2.a so that it returns 0.0f for every input, ignoring all three floats.
 */
package app.ui.detail;

public final class ZeroFractionProvider implements a0.e_2 {
    @Override
    public final float a(float first, float second, float third) {
        return 0.0f;
    }
}
