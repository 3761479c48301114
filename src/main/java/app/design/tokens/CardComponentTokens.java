/*
 * Holds five float card measurements plus a fixed focusedScale of 1.02. That scale is not a field
 * but is written into equals, hashCode and toString. Instances are immutable after construction,
 * and all three overrides visit width, height, cornerRadius, contentPadding and focusedBorderWidth
 * in that order before the fixed scale.
 */
package app.design.tokens;

import app.coroutines.MessageBuilders;
import app.playback.StringBuilderHelper;
import app.util.StringUtils;

import t3.f_2;

public final class CardComponentTokens {
    public final float width;
    public final float height;
    public final float cornerRadius;
    public final float contentPadding;
    public final float focusedBorderWidth;

    public CardComponentTokens(float width, float height, float cornerRadius, float contentPadding, float focusedBorderWidth) {
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadius;
        this.contentPadding = contentPadding;
        this.focusedBorderWidth = focusedBorderWidth;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CardComponentTokens) {
                CardComponentTokens other = (CardComponentTokens) o;
                // The last term compares the literal 1.02f with itself, which Float.compare
                // reports as 0 every time, so only the five fields decide the result.
                if (f_2.c(this.width, other.width) && f_2.c(this.height, other.height) && f_2.c(this.cornerRadius, other.cornerRadius) && f_2.c(this.contentPadding, other.contentPadding) && f_2.c(this.focusedBorderWidth, other.focusedBorderWidth) && Float.compare(1.02f, 1.02f) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = Float.hashCode(this.width) * 31;
        int hash1 = StringUtils.addFloatHash(this.height, hash, 31);
        int hash2 = StringUtils.addFloatHash(this.cornerRadius, hash1, 31);
        int hash3 = StringUtils.addFloatHash(this.contentPadding, hash2, 31);
        int hash4 = StringUtils.addFloatHash(this.focusedBorderWidth, hash3, 31);
        // The fixed 1.02f adds the same constant to every hash, so instances with equal field
        // values still hash alike.
        return Float.hashCode(1.02f) + hash4;
    }

    @Override
    public final String toString() {
        String widthText = f_2.d(this.width);
        String heightText = f_2.d(this.height);
        String cornerRadiusText = f_2.d(this.cornerRadius);
        String contentPaddingText = f_2.d(this.contentPadding);
        String focusedBorderWidthText = f_2.d(this.focusedBorderWidth);
        // This call starts the text and ends on the cornerRadius label, whose value the next call
        // writes first.
        StringBuilder builder = MessageBuilders.buildFive("SysalinCardComponentTokens(width=", widthText, ", height=", heightText, ", cornerRadius=");
        StringBuilderHelper.appendFour(builder, cornerRadiusText, ", contentPadding=", contentPaddingText, ", focusedBorderWidth=");
        // focusedScale=1.02 is a literal here, so the text shows 1.02 whatever the fields hold.
        return StringUtils.appendTwoAndBuild(builder, focusedBorderWidthText, ", focusedScale=1.02)");
    }
}
