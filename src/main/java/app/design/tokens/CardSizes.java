/*
 * Groups eight float card sizes, a width and a height for each of poster, posterCompact, backdrop
 * and episode, into one immutable value. The constructor takes them in width-then-height pairs,
 * and equals, hashCode and toString process the pairs in that same order. Keeping the order
 * identical everywhere matters, because the positional constructor offers no names to catch a
 * swapped width and height.
 */
package app.design.tokens;

import app.coroutines.MessageBuilders;
import app.playback.StringBuilderHelper;
import app.util.StringUtils;

import t3.f_2;

public final class CardSizes {
    public final float posterWidth;
    public final float posterHeight;
    public final float posterCompactWidth;
    public final float posterCompactHeight;
    public final float backdropWidth;
    public final float backdropHeight;
    public final float episodeWidth;
    public final float episodeHeight;

    /**
     * Eight adjacent float parameters mean a swapped pair still compiles. No value is checked.
     */
    public CardSizes(float posterWidth, float posterHeight, float posterCompactWidth, float posterCompactHeight, float backdropWidth, float backdropHeight, float episodeWidth, float episodeHeight) {
        this.posterWidth = posterWidth;
        this.posterHeight = posterHeight;
        this.posterCompactWidth = posterCompactWidth;
        this.posterCompactHeight = posterCompactHeight;
        this.backdropWidth = backdropWidth;
        this.backdropHeight = backdropHeight;
        this.episodeWidth = episodeWidth;
        this.episodeHeight = episodeHeight;
    }

    @Override
    public final boolean equals(Object o) {
        // The && chain stops at the first field for which f_2.c fails, so later fields are not
        // evaluated.
        if (this != o) {
            if (o instanceof CardSizes) {
                CardSizes other = (CardSizes) o;
                if (f_2.c(this.posterWidth, other.posterWidth) && f_2.c(this.posterHeight, other.posterHeight) && f_2.c(this.posterCompactWidth, other.posterCompactWidth) && f_2.c(this.posterCompactHeight, other.posterCompactHeight) && f_2.c(this.backdropWidth, other.backdropWidth) && f_2.c(this.backdropHeight, other.backdropHeight) && f_2.c(this.episodeWidth, other.episodeWidth) && f_2.c(this.episodeHeight, other.episodeHeight)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The running value passes through six addFloatHash calls, hash1 to hash6, between the
        // posterWidth seed and the final plain add of episodeHeight.
        int hash = Float.hashCode(this.posterWidth) * 31;
        int hash1 = StringUtils.addFloatHash(this.posterHeight, hash, 31);
        int hash2 = StringUtils.addFloatHash(this.posterCompactWidth, hash1, 31);
        int hash3 = StringUtils.addFloatHash(this.posterCompactHeight, hash2, 31);
        int hash4 = StringUtils.addFloatHash(this.backdropWidth, hash3, 31);
        int hash5 = StringUtils.addFloatHash(this.backdropHeight, hash4, 31);
        int hash6 = StringUtils.addFloatHash(this.episodeWidth, hash5, 31);
        return Float.hashCode(this.episodeHeight) + hash6;
    }

    @Override
    public final String toString() {
        // All eight fields are formatted up front, so the builder calls below only join finished
        // strings.
        String posterWidthText = f_2.d(this.posterWidth);
        String posterHeightText = f_2.d(this.posterHeight);
        String posterCompactWidthText = f_2.d(this.posterCompactWidth);
        String posterCompactHeightText = f_2.d(this.posterCompactHeight);
        String backdropWidthText = f_2.d(this.backdropWidth);
        String backdropHeightText = f_2.d(this.backdropHeight);
        String episodeWidthText = f_2.d(this.episodeWidth);
        String episodeHeightText = f_2.d(this.episodeHeight);
        // The text starts with SysalinCardSizes. Each builder call ends with the label for the next
        // value, so the calls must stay in this order.
        StringBuilder builder = MessageBuilders.buildFive("SysalinCardSizes(posterWidth=", posterWidthText, ", posterHeight=", posterHeightText, ", posterCompactWidth=");
        StringBuilderHelper.appendFour(builder, posterCompactWidthText, ", posterCompactHeight=", posterCompactHeightText, ", backdropWidth=");
        StringBuilderHelper.appendFour(builder, backdropWidthText, ", backdropHeight=", backdropHeightText, ", episodeWidth=");
        // This last call supplies the closing parenthesis, so a field added after episodeHeight
        // needs its label and value placed before it.
        return MessageBuilders.appendFourAndBuild(builder, episodeWidthText, ", episodeHeight=", episodeHeightText, ")");
    }
}
