/*
 * Holds five float values as one immutable object: containerRadius, secondaryCardRadius,
 * railItemHeight, workspacePadding and rowGap. Equality, hash and text are each built from all
 * five in declaration order.
 */
package app.design.tokens;

import app.coroutines.MessageBuilders;
import app.playback.StringBuilderHelper;
import app.util.StringUtils;

import t3.f_2;

public final class SettingsComponentTokens {
    public final float containerRadius;
    public final float secondaryCardRadius;
    public final float railItemHeight;
    public final float workspacePadding;
    public final float rowGap;

    /**
     * Values are stored as passed. Nothing relates the two radii or bounds railItemHeight.
     */
    public SettingsComponentTokens(float containerRadius, float secondaryCardRadius, float railItemHeight, float workspacePadding, float rowGap) {
        this.containerRadius = containerRadius;
        this.secondaryCardRadius = secondaryCardRadius;
        this.railItemHeight = railItemHeight;
        this.workspacePadding = workspacePadding;
        this.rowGap = rowGap;
    }

    @Override
    public final boolean equals(Object o) {
        // Returns true for the same reference and false for null or another type. Otherwise f_2.c
        // must accept each of the five fields in turn.
        if (this != o) {
            if (o instanceof SettingsComponentTokens) {
                SettingsComponentTokens other = (SettingsComponentTokens) o;
                if (f_2.c(this.containerRadius, other.containerRadius) && f_2.c(this.secondaryCardRadius, other.secondaryCardRadius) && f_2.c(this.railItemHeight, other.railItemHeight) && f_2.c(this.workspacePadding, other.workspacePadding) && f_2.c(this.rowGap, other.rowGap)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // With five fields there are three addFloatHash steps after the containerRadius seed.
        // rowGap is added last with no multiply.
        int hash = Float.hashCode(this.containerRadius) * 31;
        int hash1 = StringUtils.addFloatHash(this.secondaryCardRadius, hash, 31);
        int hash2 = StringUtils.addFloatHash(this.railItemHeight, hash1, 31);
        int hash3 = StringUtils.addFloatHash(this.workspacePadding, hash2, 31);
        return Float.hashCode(this.rowGap) + hash3;
    }

    @Override
    public final String toString() {
        // All five values are formatted before building. The builder calls then take two, two and
        // one of them in turn.
        String containerRadiusText = f_2.d(this.containerRadius);
        String secondaryCardRadiusText = f_2.d(this.secondaryCardRadius);
        String railItemHeightText = f_2.d(this.railItemHeight);
        String workspacePaddingText = f_2.d(this.workspacePadding);
        String rowGapText = f_2.d(this.rowGap);
        // The text starts with SysalinSettingsComponentTokens. The last builder call closes the text
        // after rowGap, so rowGap must stay the final entry.
        StringBuilder builder = MessageBuilders.buildFive("SysalinSettingsComponentTokens(containerRadius=", containerRadiusText, ", secondaryCardRadius=", secondaryCardRadiusText, ", railItemHeight=");
        StringBuilderHelper.appendFour(builder, railItemHeightText, ", workspacePadding=", workspacePaddingText, ", rowGap=");
        return StringUtils.appendTwoAndBuild(builder, rowGapText, ")");
    }
}
