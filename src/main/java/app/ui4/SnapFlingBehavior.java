/*
 * Implements a0.e_2 by keeping the parent's b() value, read once at construction, and by computing
 * a from three floats, the alignEnd flag and an int padding.
 */
package app.ui4;

public final class SnapFlingBehavior
    implements a0.e_2
{

    public final boolean alignEnd;
    public final int padding;
    public final w.j_2 animationSpec;

    public SnapFlingBehavior(a0.e_2 parent, boolean flag, int i)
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
        // Worked example with padding 10, f 100 and f2 200: when alignEnd is false and f1 is 195,
        // f4 = 195 and 190 < 195, so the result is 100 - 5 = 95. When alignEnd is false and f1 is
        // 50, the result is 100 - 10 = 90.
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
