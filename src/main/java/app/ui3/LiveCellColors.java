/*
 * Value type for three packed long colors used by a live cell. Equality compares the raw long
 * values, hashCode folds all three together, and toString renders each one through d2.a0_2.h.
 */
package app.ui3;

import app.coroutines.MessageBuilders;
import app.util.StringUtils;

import kotlin.ULong;

public final class LiveCellColors {
    public final long background;
    public final long border;
    public final long text;

    public LiveCellColors(long background, long border, long text) {
        this.background = background;
        this.border = border;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof LiveCellColors)) {
                return false;
            }
            LiveCellColors liveCellColors = (LiveCellColors) obj;
            long otherBackground = liveCellColors.background;
            int colorStable = d2.a0_2.m;
            // The colors are compared as raw long bits, so two instances are equal only when each
            // packed value matches exactly.
            if (!(this.background == otherBackground) || !(this.border == liveCellColors.border) || !(this.text == liveCellColors.text)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int colorStable = d2.a0_2.m;
        // The background hash is multiplied by 31, the border is folded in by mixLongHash, and the
        // text hash is added last. Objects that compare equal therefore hash alike, because all
        // three inputs match.
        return Long.hashCode(this.text) + StringUtils.mixLongHash(Long.hashCode(this.background) * 31, 31, this.border);
    }

    @Override
    public final String toString() {
        String backgroundText = d2.a0_2.h(this.background);
        String borderText = d2.a0_2.h(this.border);
        String textText = d2.a0_2.h(this.text);
        // The builder collects the first three labels and values, and appendTwo adds the text
        // color and the closing parenthesis.
        StringBuilder builder = MessageBuilders.buildFive("LiveCellColors(background=", backgroundText, ", border=", borderText, ", text=");
        return StringUtils.appendTwo(builder, textText, ")");
    }
}
