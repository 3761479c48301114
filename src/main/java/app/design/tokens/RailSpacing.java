/*
 * Packs six float spacing values into one immutable object. Equality, hashing and text each take
 * horizontalPadding, verticalPadding, rowGap, itemGap, headerBottom and tailPadding in that order.
 * An instance never changes after construction.
 */
package app.design.tokens;

import app.coroutines.MessageBuilders;
import app.playback.StringBuilderHelper;
import app.util.StringUtils;

import t3.f_2;

public final class RailSpacing {
    public final float horizontalPadding;
    public final float verticalPadding;
    public final float rowGap;
    public final float itemGap;
    public final float headerBottom;
    public final float tailPadding;

    /**
     * Arguments go straight into the fields in parameter order. Zero and negative values pass
     * through untouched.
     */
    public RailSpacing(float horizontalPadding, float verticalPadding, float rowGap, float itemGap, float headerBottom, float tailPadding) {
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.rowGap = rowGap;
        this.itemGap = itemGap;
        this.headerBottom = headerBottom;
        this.tailPadding = tailPadding;
    }

    @Override
    public final boolean equals(Object o) {
        // Returns true for the same reference without reading any field. A null argument is
        // rejected by instanceof and never dereferenced.
        if (this != o) {
            if (o instanceof RailSpacing) {
                RailSpacing other = (RailSpacing) o;
                if (f_2.c(this.horizontalPadding, other.horizontalPadding) && f_2.c(this.verticalPadding, other.verticalPadding) && f_2.c(this.rowGap, other.rowGap) && f_2.c(this.itemGap, other.itemGap) && f_2.c(this.headerBottom, other.headerBottom) && f_2.c(this.tailPadding, other.tailPadding)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The seed is horizontalPadding's hash times 31, four addFloatHash steps fold in the
        // middle fields, and tailPadding is added as is. Swapping two fields can therefore change
        // the hash.
        int hash = Float.hashCode(this.horizontalPadding) * 31;
        int hash1 = StringUtils.addFloatHash(this.verticalPadding, hash, 31);
        int hash2 = StringUtils.addFloatHash(this.rowGap, hash1, 31);
        int hash3 = StringUtils.addFloatHash(this.itemGap, hash2, 31);
        int hash4 = StringUtils.addFloatHash(this.headerBottom, hash3, 31);
        return Float.hashCode(this.tailPadding) + hash4;
    }

    @Override
    public final String toString() {
        String horizontalPaddingText = f_2.d(this.horizontalPadding);
        String verticalPaddingText = f_2.d(this.verticalPadding);
        String rowGapText = f_2.d(this.rowGap);
        String itemGapText = f_2.d(this.itemGap);
        String headerBottomText = f_2.d(this.headerBottom);
        String tailPaddingText = f_2.d(this.tailPadding);
        // The text starts with SysalinRailSpacing rather than the class name, and every value is
        // rendered through f_2.d.
        StringBuilder builder = MessageBuilders.buildFive("SysalinRailSpacing(horizontalPadding=", horizontalPaddingText, ", verticalPadding=", verticalPaddingText, ", rowGap=");
        // The middle call carries rowGap and itemGap and ends on the headerBottom label, which the
        // final call fills.
        StringBuilderHelper.appendFour(builder, rowGapText, ", itemGap=", itemGapText, ", headerBottom=");
        return MessageBuilders.appendFourAndBuild(builder, headerBottomText, ", tailPadding=", tailPaddingText, ")");
    }
}
