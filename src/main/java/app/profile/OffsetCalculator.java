/*
 * Maps an int to a signed fraction of itself, for use as an offset. The sign and divisor depend on
 * `mode` and on whether `source.a()` returns null.
 */
package app.profile;

import kotlin.jvm.functions.Function1;

public final class OffsetCalculator implements Function1 {
    public final int mode;

    public final v.s_2 source;

    public OffsetCalculator(v.s_2 animatedContentScope2, int i) {
        this.mode = i;
        this.source = animatedContentScope2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int mode = this.mode;
        int iIntValue = ((Number) obj).intValue();
        switch (mode) {
            case 0:
                // With 120 as input, mode 0 gives -12 when `a()` is null and 10 otherwise. Integer
                // division truncates toward zero, so 125 gives -12 or 10.
                return this.source.a() == null ? Integer.valueOf((-iIntValue) / 10) : Integer.valueOf(iIntValue / 12);
            default:
                // Mode 1 and every other mode use 12 both ways. For 120, this gives 10 when `a()`
                // is null and -10 otherwise, the opposite sign to mode 0's non-null result.
                if (this.source.a() == null) {
                    return Integer.valueOf(iIntValue / 12);
                }
                return Integer.valueOf((-iIntValue) / 12);
        }
    }
}
