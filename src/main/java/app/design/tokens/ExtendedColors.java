/*
 * Immutable set of seven extra colors, each stored as a raw long: elevated and card backgrounds,
 * secondary and tertiary text, focus ring, focus background and rating. equals compares them in
 * declaration order and hashCode folds them in the same order. toString passes each color through
 * a0_2.h and joins the results with their names.
 */
package app.design.tokens;

import app.coroutines.MessageBuilders;
import app.playback.StringBuilderHelper;
import app.util.StringUtils;
import d2.a0_2;
import kotlin.ULong;

public final class ExtendedColors {
    public final long backgroundElevated;
    public final long backgroundCard;
    public final long textSecondary;
    public final long textTertiary;
    public final long focusRing;
    public final long focusBackground;
    public final long rating;

    public ExtendedColors(long backgroundElevated, long backgroundCard, long textSecondary, long textTertiary, long focusRing, long focusBackground, long rating) {
        this.backgroundElevated = backgroundElevated;
        this.backgroundCard = backgroundCard;
        this.textSecondary = textSecondary;
        this.textTertiary = textTertiary;
        this.focusRing = focusRing;
        this.focusBackground = focusBackground;
        this.rating = rating;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ExtendedColors)) {
            return false;
        }
        ExtendedColors other = (ExtendedColors)object;
        // Colors are compared as exact long values, so two sets that differ in any bit of one
        // field are unequal. The first mismatch returns false without checking the later fields.
        if (!(this.backgroundElevated == other.backgroundElevated)) {
            return false;
        }
        if (!(this.backgroundCard == other.backgroundCard)) {
            return false;
        }
        if (!(this.textSecondary == other.textSecondary)) {
            return false;
        }
        if (!(this.textTertiary == other.textTertiary)) {
            return false;
        }
        if (!(this.focusRing == other.focusRing)) {
            return false;
        }
        if (!(this.focusBackground == other.focusBackground)) {
            return false;
        }
        return (this.rating == other.rating);
    }

    @Override
    public final int hashCode() {
        // Begins with backgroundElevated's hash times 31, passes each middle field to
        // StringUtils.hashLong with 31, and adds rating's hash last. This follows the field order
        // of equals, so equal sets hash alike.
        return Long.hashCode(this.rating) + StringUtils.hashLong(StringUtils.hashLong(StringUtils.hashLong(StringUtils.hashLong(StringUtils.hashLong(Long.hashCode(this.backgroundElevated) * 31, 31, this.backgroundCard), 31, this.textSecondary), 31, this.textTertiary), 31, this.focusRing), 31, this.focusBackground);
    }

    @Override
    public final String toString() {
        String backgroundElevated = a0_2.h(this.backgroundElevated);
        String backgroundCard = a0_2.h(this.backgroundCard);
        String textSecondary = a0_2.h(this.textSecondary);
        String textTertiary = a0_2.h(this.textTertiary);
        String focusRing = a0_2.h(this.focusRing);
        String focusBackground = a0_2.h(this.focusBackground);
        String rating = a0_2.h(this.rating);
        // The text is built in three stages of five or four pieces. Each stage ends with the next
        // field's label, so the value that follows a label is passed first in the next call.
        StringBuilder builder = MessageBuilders.buildFive("SysalinExtendedColors(backgroundElevated=", backgroundElevated, ", backgroundCard=", backgroundCard, ", textSecondary=");
        StringBuilderHelper.appendFour(builder, textSecondary, ", textTertiary=", textTertiary, ", focusRing=");
        StringBuilderHelper.appendFour(builder, focusRing, ", focusBackground=", focusBackground, ", rating=");
        return StringUtils.appendAndClose(builder, rating, ")");
    }
}
