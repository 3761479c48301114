/*
 * Implements a0.e_2 with the same arithmetic as SnapFlingBehavior: it keeps the parent's b()
 * value, read once at construction, and computes a from three floats, alignEnd and the int
 * padding.
 */
package app.ui4;

public final class SnapFlingBehaviorReversed
    implements a0.e_2
{

    public final boolean alignEnd;
    public final int padding;
    public final w.j_2 animationSpec;

    public SnapFlingBehaviorReversed(a0.e_2 parent, boolean flag, int i)
    {
        alignEnd = flag;
        padding = i;
        animationSpec = parent.b();
    }

    @Override
    public final w.j_2 b()
    {
        return animationSpec;
    }

    // Scroll distance that keeps the item inside the container, offset by the padding.
    @Override
    public final float a(float f, float f1, float f2)
    {
        // Worked example with alignEnd true, padding 10, f 100, f1 -195 and f2 200: f4 = 195 and
        // f3 = 190 < 195, so f4 is subtracted, giving 100 - 195 - 195 = -290.
        float f4 = Math.abs(f1);
        boolean flag = alignEnd;
        int i = padding;
        if (flag)
        {
            float f3 = f2 - (float)i;
            return f + f1 - (f4 <= f2 && f3 < f4 ? f4 : f3);
        } else
        {
            float f3 = i;
            return f - (f4 <= f2 && f2 - f3 < f4 ? f2 - f4 : f3);
        }
    }
}
