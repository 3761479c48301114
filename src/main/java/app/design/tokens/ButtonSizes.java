/*
 * Holds four float button dimensions as one immutable value with field-by-field equality, hashing
 * and text. All three overrides visit compactHeight, defaultHeight, largeHeight and minWidth in
 * the same order.
 */
package app.design.tokens;

import app.coroutines.MessageBuilders;
import app.util.StringUtils;

import t3.f_2;

public final class ButtonSizes {
    public final float compactHeight;
    public final float defaultHeight;
    public final float largeHeight;
    public final float minWidth;

    /**
     * Values are stored as given. Nothing requires the heights to rise from compact to large or
     * minWidth to be positive.
     */
    public ButtonSizes(float compactHeight, float defaultHeight, float largeHeight, float minWidth) {
        this.compactHeight = compactHeight;
        this.defaultHeight = defaultHeight;
        this.largeHeight = largeHeight;
        this.minWidth = minWidth;
    }

    @Override
    public final boolean equals(Object o) {
        // Identity short-circuits to true. Otherwise the argument must be a ButtonSizes and all
        // four fields must pass f_2.c.
        if (this != o) {
            if (o instanceof ButtonSizes) {
                ButtonSizes other = (ButtonSizes) o;
                if (f_2.c(this.compactHeight, other.compactHeight) && f_2.c(this.defaultHeight, other.defaultHeight) && f_2.c(this.largeHeight, other.largeHeight) && f_2.c(this.minWidth, other.minWidth)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Float.hashCode reads the float's bit pattern, so a compactHeight of 0f seeds 0 while -0f
        // seeds a different value. minWidth is added last with no multiply.
        int hash = Float.hashCode(this.compactHeight) * 31;
        int hash1 = StringUtils.addFloatHash(this.defaultHeight, hash, 31);
        int hash2 = StringUtils.addFloatHash(this.largeHeight, hash1, 31);
        return Float.hashCode(this.minWidth) + hash2;
    }

    @Override
    public final String toString() {
        String compactHeightText = f_2.d(this.compactHeight);
        String defaultHeightText = f_2.d(this.defaultHeight);
        String largeHeightText = f_2.d(this.largeHeight);
        String minWidthText = f_2.d(this.minWidth);
        // The text prefix is SysalinButtonSizes, and each value is rendered by f_2.d.
        return MessageBuilders.appendFourAndBuild(MessageBuilders.buildFive("SysalinButtonSizes(compactHeight=", compactHeightText, ", defaultHeight=", defaultHeightText, ", largeHeight="), largeHeightText, ", minWidth=", minWidthText, ")");
    }
}
