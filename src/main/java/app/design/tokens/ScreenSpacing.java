/*
 * Keeps six float spacing values in one immutable object, as three horizontal and vertical pairs:
 * plain, compact and overscan. The constructor, equals, hashCode and toString all follow that pair
 * order, and no method changes state.
 */
package app.design.tokens;

import app.coroutines.MessageBuilders;
import app.playback.StringBuilderHelper;
import app.util.StringUtils;

import t3.f_2;

public final class ScreenSpacing {
    public final float horizontal;
    public final float vertical;
    public final float compactHorizontal;
    public final float compactVertical;
    public final float overscanHorizontal;
    public final float overscanVertical;

    /**
     * No argument is checked, so a compact value larger than its plain counterpart is stored as
     * is.
     */
    public ScreenSpacing(float horizontal, float vertical, float compactHorizontal, float compactVertical, float overscanHorizontal, float overscanVertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.compactHorizontal = compactHorizontal;
        this.compactVertical = compactVertical;
        this.overscanHorizontal = overscanHorizontal;
        this.overscanVertical = overscanVertical;
    }

    @Override
    public final boolean equals(Object o) {
        // An identical reference is equal without further work. Otherwise the argument must be a
        // ScreenSpacing whose six fields each pass f_2.c, checked left to right.
        if (this != o) {
            if (o instanceof ScreenSpacing) {
                ScreenSpacing other = (ScreenSpacing) o;
                if (f_2.c(this.horizontal, other.horizontal) && f_2.c(this.vertical, other.vertical) && f_2.c(this.compactHorizontal, other.compactHorizontal) && f_2.c(this.compactVertical, other.compactVertical) && f_2.c(this.overscanHorizontal, other.overscanHorizontal) && f_2.c(this.overscanVertical, other.overscanVertical)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The seed multiplies Float.hashCode(horizontal) by 31, and four addFloatHash calls take
        // vertical through overscanHorizontal. overscanVertical is then added without multiplying.
        // 0f and -0f have different bits, so they feed different values into the hash.
        int hash = Float.hashCode(this.horizontal) * 31;
        int hash1 = StringUtils.addFloatHash(this.vertical, hash, 31);
        int hash2 = StringUtils.addFloatHash(this.compactHorizontal, hash1, 31);
        int hash3 = StringUtils.addFloatHash(this.compactVertical, hash2, 31);
        int hash4 = StringUtils.addFloatHash(this.overscanHorizontal, hash3, 31);
        return Float.hashCode(this.overscanVertical) + hash4;
    }

    @Override
    public final String toString() {
        String horizontalText = f_2.d(this.horizontal);
        String verticalText = f_2.d(this.vertical);
        String compactHorizontalText = f_2.d(this.compactHorizontal);
        String compactVerticalText = f_2.d(this.compactVertical);
        String overscanHorizontalText = f_2.d(this.overscanHorizontal);
        String overscanVerticalText = f_2.d(this.overscanVertical);
        // The text starts with SysalinScreenSpacing. The three builder calls split the six name and
        // value pairs across them.
        StringBuilder builder = MessageBuilders.buildFive("SysalinScreenSpacing(horizontal=", horizontalText, ", vertical=", verticalText, ", compactHorizontal=");
        StringBuilderHelper.appendFour(builder, compactHorizontalText, ", compactVertical=", compactVerticalText, ", overscanHorizontal=");
        // The final call writes the overscan pair and the closing parenthesis and returns the
        // finished string.
        return MessageBuilders.appendFourAndBuild(builder, overscanHorizontalText, ", overscanVertical=", overscanVerticalText, ")");
    }
}
