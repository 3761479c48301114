// Stand-in for androidx.core's Insets under its shortened name (c4.b_2), written for this project: the four
// edges as fields a left, b top, c right, d bottom, taken from the real androidx.core.graphics.Insets.
package c4;

public final class b_2 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public b_2(androidx.core.graphics.Insets insets) {
        this.a = insets.left;
        this.b = insets.top;
        this.c = insets.right;
        this.d = insets.bottom;
    }
}
