/*
 * Immutable set of poster card measurements (width, height, corner radius, focused border width)
 * plus a focused scale factor, with value equality, hashing and a readable toString. The masked
 * constructor and copy$default both read a bit mask in which a set bit replaces the given argument
 * with a default or existing value.
 */
package app.ui4;

import app.coroutines.MessageBuilders;
import app.design.tokens.ComponentDefaults;
import app.util.HashCodes;
import app.playback.StringBuilderHelper;
import t3.f_2;

public final class PosterCardStyle {
    public final float width;
    public final float height;
    public final float cornerRadius;
    public final float focusedBorderWidth;
    /**
     * A plain multiplier, compared with Float.compare rather than with f_2.c like the other four
     * fields.
     */
    public final float focusedScale;

    public PosterCardStyle(float f, float f2, float f3, float f4, float f5) {
        this.width = f;
        this.height = f2;
        this.cornerRadius = f3;
        this.focusedBorderWidth = f4;
        this.focusedScale = f5;
    }

    /**
     * Bits 1, 2 and 4 keep the source's width, height and cornerRadius, while focusedBorderWidth
     * and focusedScale are always taken from the source. With mask 6 the result gets the new width
     * f and the source's height and corner radius.
     */
    public static PosterCardStyle copy$default(PosterCardStyle posterCardStyle, float f, float f2, float f3, int i) {
        if ((i & 1) != 0) {
            f = posterCardStyle.width;
        }
        if ((i & 2) != 0) {
            f2 = posterCardStyle.height;
        }
        if ((i & 4) != 0) {
            f3 = posterCardStyle.cornerRadius;
        }
        float f4 = f3;
        float f5 = posterCardStyle.focusedBorderWidth;
        float f6 = posterCardStyle.focusedScale;
        posterCardStyle.getClass();
        return new PosterCardStyle(f, f2, f4, f5, f6);
    }

    public final float getHeight() {
        return this.height;
    }

    /** The card's width in compact (landscape) mode: its height, as the library grid takes it. */
    public final float getCompactWidth() {
        return this.height;
    }

    public final float getWidth() {
        return this.width;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PosterCardStyle)) {
            return false;
        }
        PosterCardStyle posterCardStyle = (PosterCardStyle) other;
        // For the scale, Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f.
        return f_2.c(this.width, posterCardStyle.width) && f_2.c(this.height, posterCardStyle.height) && f_2.c(this.cornerRadius, posterCardStyle.cornerRadius) && f_2.c(this.focusedBorderWidth, posterCardStyle.focusedBorderWidth) && Float.compare(this.focusedScale, posterCardStyle.focusedScale) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds width, height, cornerRadius and focusedBorderWidth in that order through
        // HashCodes.combine with multiplier 31, then adds the hash of focusedScale.
        return Float.hashCode(this.focusedScale) + HashCodes.combine(this.focusedBorderWidth, HashCodes.combine(this.cornerRadius, HashCodes.combine(this.height, Float.hashCode(this.width) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        String widthText = f_2.d(this.width);
        String heightText = f_2.d(this.height);
        String cornerRadiusText = f_2.d(this.cornerRadius);
        String borderWidthText = f_2.d(this.focusedBorderWidth);
        StringBuilder builder = MessageBuilders.buildFive("PosterCardStyle(width=", widthText, ", height=", heightText, ", cornerRadius=");
        StringBuilderHelper.appendFour(builder, cornerRadiusText, ", focusedBorderWidth=", borderWidthText, ", focusedScale=");
        builder.append(this.focusedScale);
        builder.append(")");
        return builder.toString();
    }

    public PosterCardStyle(float f, float f2, float f3, float f4, float f5, int i) {
        // Bits 1, 2, 4 and 8 take width, height, cornerRadius and focusedBorderWidth from
        // ComponentDefaults.components.posterCard, and bit 16 sets the scale to 1.02f; mask 16
        // keeps the four given sizes and uses 1.02f.
        this((i & 1) != 0 ? ComponentDefaults.components.posterCard.width : f, (i & 2) != 0 ? ComponentDefaults.components.posterCard.height : f2, (i & 4) != 0 ? ComponentDefaults.components.posterCard.cornerRadius : f3, (i & 8) != 0 ? ComponentDefaults.components.posterCard.focusedBorderWidth : f4, (i & 16) != 0 ? 1.02f : f5);
    }
}
