/*
 * Holds four float spacing values as one immutable value. Equality, hashing and text each walk
 * horizontalPadding, verticalPadding, itemSpacing and titleBottomSpacing in that order.
 */
package app.design.tokens;

import app.coroutines.MessageBuilders;
import app.util.StringUtils;

import t3.f_2;

public final class RowComponentTokens {
    public final float horizontalPadding;
    public final float verticalPadding;
    public final float itemSpacing;
    public final float titleBottomSpacing;

    /**
     * Each argument is stored without checks, so the object holds exactly what the caller passed,
     * NaN included.
     */
    public RowComponentTokens(float horizontalPadding, float verticalPadding, float itemSpacing, float titleBottomSpacing) {
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.itemSpacing = itemSpacing;
        this.titleBottomSpacing = titleBottomSpacing;
    }

    @Override
    public final boolean equals(Object o) {
        // Any object that is not a RowComponentTokens, null included, yields false. Otherwise all
        // four fields must satisfy f_2.c.
        if (this != o) {
            if (o instanceof RowComponentTokens) {
                RowComponentTokens other = (RowComponentTokens) o;
                if (f_2.c(this.horizontalPadding, other.horizontalPadding) && f_2.c(this.verticalPadding, other.verticalPadding) && f_2.c(this.itemSpacing, other.itemSpacing) && f_2.c(this.titleBottomSpacing, other.titleBottomSpacing)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Two addFloatHash steps sit between the horizontalPadding seed and the final add of
        // titleBottomSpacing. A field of 0f contributes 0 through Float.hashCode.
        int hash = Float.hashCode(this.horizontalPadding) * 31;
        int hash1 = StringUtils.addFloatHash(this.verticalPadding, hash, 31);
        int hash2 = StringUtils.addFloatHash(this.itemSpacing, hash1, 31);
        return Float.hashCode(this.titleBottomSpacing) + hash2;
    }

    @Override
    public final String toString() {
        // The four values are turned into text first. A single nested expression then builds and
        // closes the string, with buildFive supplying the first two pairs.
        String horizontalPaddingText = f_2.d(this.horizontalPadding);
        String verticalPaddingText = f_2.d(this.verticalPadding);
        String itemSpacingText = f_2.d(this.itemSpacing);
        String titleBottomSpacingText = f_2.d(this.titleBottomSpacing);
        // The text starts with SysalinRowComponentTokens, not the class name.
        return MessageBuilders.appendFourAndBuild(MessageBuilders.buildFive("SysalinRowComponentTokens(horizontalPadding=", horizontalPaddingText, ", verticalPadding=", verticalPaddingText, ", itemSpacing="), itemSpacingText, ", titleBottomSpacing=", titleBottomSpacingText, ")");
    }
}
