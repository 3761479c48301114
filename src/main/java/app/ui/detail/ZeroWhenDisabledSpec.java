/*
 * Wraps another a0.e_2 so that a() gives 0 while disabledState holds true and the delegate's
 * result otherwise, and b() gives the delegate's b() value.
 */
package app.ui.detail;

public final class ZeroWhenDisabledSpec implements a0.e_2 {
    public final a0.e_2 delegate;
    public final g1.i1_2 disabledState;
    public final w.j_2 spec;

    public ZeroWhenDisabledSpec(a0.e_2 delegate, g1.i1_2 disabledState) {
        this.delegate = delegate;
        this.disabledState = disabledState;
        // The delegate's b() is called once here and kept, so later calls to b() do not ask the
        // delegate again.
        this.spec = delegate.b();
    }

    // Yields zero while disabled, otherwise defers to the delegate
    @Override
    public final float a(float f2, float f3, float f4) {
        return ((Boolean) this.disabledState.getValue()).booleanValue() ? 0.0f : this.delegate.a(f2, f3, f4);
    }

    @Override
    public final w.j_2 b() {
        return this.spec;
    }
}
