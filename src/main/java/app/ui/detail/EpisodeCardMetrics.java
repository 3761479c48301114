/*
 * Holds the fixed sizes of an episode card row as one immutable value with value-based equality:
 * row paddings, card size and corner, badge spacing, text line heights, icon and logo sizes,
 * progress bar height and status badge sizes. The constructor takes the values in layout order,
 * and hashCode, equals and toString each walk the fields in that same order. Float fields go
 * through the t3.f_2 helpers, the three long fields through the t3.p_2 helpers, and
 * descriptionMaxLines is handled as a plain int. A new field needs a place in all three methods,
 * since hashCode must use only what equals compares.
 */
package app.ui.detail;

import app.playback.StringBuilderHelper;
import app.util.StringUtils;

public final class EpisodeCardMetrics {
    public final float cardHeight;
    public final float cardWidth;
    public final float contentBottomPadding;
    public final float contentPadding;
    public final float cornerRadius;
    /**
     * The three long fields, this one, episodeBadgeLetterSpacing and titleLineHeight, are not
     * floats: they are formatted by t3.p_2.f, compared by t3.p_2.a and hashed with combineLong, so
     * they have to stay with that group of helpers.
     */
    public final long descriptionLineHeight;
    /**
     * The only int field; equals compares it with == and hashCode folds it in with combineInt,
     * between the long group and metadataIconSize.
     */
    public final int descriptionMaxLines;
    public final float episodeBadgeCornerRadius;
    public final float episodeBadgeHorizontalPadding;
    public final long episodeBadgeLetterSpacing;
    public final float episodeBadgeVerticalPadding;
    public final float imdbLogoHeight;
    public final float imdbLogoWidth;
    public final float itemSpacing;
    public final float metadataIconSize;
    public final float progressBarHeight;
    public final float rowHorizontalPadding;
    public final float rowVerticalPadding;
    public final float statusBadgeInset;
    public final float statusBadgeSize;
    public final float statusIconSize;
    public final long titleLineHeight;

    /**
     * Parameters come in layout order, not in the alphabetical order of the field declarations;
     * callers pass all 22 values by position, and since 18 of them are floats, two swapped
     * arguments still compile. No value is checked, so negatives or NaN are stored as given.
     */
    public EpisodeCardMetrics(float rowHorizontalPadding, float rowVerticalPadding, float itemSpacing, float cardWidth,
            float cardHeight, float cornerRadius, float contentPadding, float contentBottomPadding,
            float episodeBadgeHorizontalPadding, float episodeBadgeVerticalPadding, float episodeBadgeCornerRadius,
            long episodeBadgeLetterSpacing, long titleLineHeight, long descriptionLineHeight, int descriptionMaxLines,
            float metadataIconSize, float imdbLogoWidth, float imdbLogoHeight, float progressBarHeight,
            float statusBadgeSize, float statusIconSize, float statusBadgeInset) {
        this.rowHorizontalPadding = rowHorizontalPadding;
        this.rowVerticalPadding = rowVerticalPadding;
        this.itemSpacing = itemSpacing;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        this.cornerRadius = cornerRadius;
        this.contentPadding = contentPadding;
        this.contentBottomPadding = contentBottomPadding;
        this.episodeBadgeHorizontalPadding = episodeBadgeHorizontalPadding;
        this.episodeBadgeVerticalPadding = episodeBadgeVerticalPadding;
        this.episodeBadgeCornerRadius = episodeBadgeCornerRadius;
        this.episodeBadgeLetterSpacing = episodeBadgeLetterSpacing;
        this.titleLineHeight = titleLineHeight;
        this.descriptionLineHeight = descriptionLineHeight;
        this.descriptionMaxLines = descriptionMaxLines;
        this.metadataIconSize = metadataIconSize;
        this.imdbLogoWidth = imdbLogoWidth;
        this.imdbLogoHeight = imdbLogoHeight;
        this.progressBarHeight = progressBarHeight;
        this.statusBadgeSize = statusBadgeSize;
        this.statusIconSize = statusIconSize;
        this.statusBadgeInset = statusBadgeInset;
    }

    @Override
    public final int hashCode() {
        // Folding starts from the first constructor field times 31 and moves through every field
        // in constructor order; the last field, statusBadgeInset, is added without a further
        // multiply. With only two fields the shape would be Float.hashCode(a) * 31 +
        // Float.hashCode(b).
        int result = Float.hashCode(this.rowHorizontalPadding) * 31;
        result = StringUtils.combineFloat(this.rowVerticalPadding, result, 31);
        result = StringUtils.combineFloat(this.itemSpacing, result, 31);
        result = StringUtils.combineFloat(this.cardWidth, result, 31);
        result = StringUtils.combineFloat(this.cardHeight, result, 31);
        result = StringUtils.combineFloat(this.cornerRadius, result, 31);
        result = StringUtils.combineFloat(this.contentPadding, result, 31);
        result = StringUtils.combineFloat(this.contentBottomPadding, result, 31);
        result = StringUtils.combineFloat(this.episodeBadgeHorizontalPadding, result, 31);
        result = StringUtils.combineFloat(this.episodeBadgeVerticalPadding, result, 31);
        result = StringUtils.combineFloat(this.episodeBadgeCornerRadius, result, 31);
        t3.q_2[] unitTypes = t3.p_2.b;
        // combineLong takes the running result first and the value last, the reverse of
        // combineFloat and combineInt. The three calls nest so that letter spacing goes in first,
        // then the title line height, then the description line height.
        result = StringUtils.combineLong(StringUtils.combineLong(StringUtils.combineLong(result, 31, this.episodeBadgeLetterSpacing), 31, this.titleLineHeight), 31, this.descriptionLineHeight);
        result = StringUtils.combineInt(this.descriptionMaxLines, result, 31);
        result = StringUtils.combineFloat(this.metadataIconSize, result, 31);
        result = StringUtils.combineFloat(this.imdbLogoWidth, result, 31);
        result = StringUtils.combineFloat(this.imdbLogoHeight, result, 31);
        result = StringUtils.combineFloat(this.progressBarHeight, result, 31);
        result = StringUtils.combineFloat(this.statusBadgeSize, result, 31);
        result = StringUtils.combineFloat(this.statusIconSize, result, 31);
        return Float.hashCode(this.statusBadgeInset) + result;
    }

    @Override
    public final String toString() {
        // Each field is turned into text before the builder is started: floats via t3.f_2.d and
        // the three long fields via t3.p_2.f, while descriptionMaxLines is passed on as an int
        // further down.
        String strFormat = t3.f_2.d(this.rowHorizontalPadding);
        String strFormat2 = t3.f_2.d(this.rowVerticalPadding);
        String strFormat3 = t3.f_2.d(this.itemSpacing);
        String strFormat4 = t3.f_2.d(this.cardWidth);
        String strFormat5 = t3.f_2.d(this.cardHeight);
        String strFormat6 = t3.f_2.d(this.cornerRadius);
        String strFormat7 = t3.f_2.d(this.contentPadding);
        String strFormat8 = t3.f_2.d(this.contentBottomPadding);
        String strFormat9 = t3.f_2.d(this.episodeBadgeHorizontalPadding);
        String strFormat10 = t3.f_2.d(this.episodeBadgeVerticalPadding);
        String strFormat11 = t3.f_2.d(this.episodeBadgeCornerRadius);
        String strFormat12 = t3.p_2.f(this.episodeBadgeLetterSpacing);
        String strFormat13 = t3.p_2.f(this.titleLineHeight);
        String strFormat14 = t3.p_2.f(this.descriptionLineHeight);
        String strFormat15 = t3.f_2.d(this.metadataIconSize);
        String strFormat16 = t3.f_2.d(this.imdbLogoWidth);
        String strFormat17 = t3.f_2.d(this.imdbLogoHeight);
        String strFormat18 = t3.f_2.d(this.progressBarHeight);
        String strFormat19 = t3.f_2.d(this.statusBadgeSize);
        String strFormat20 = t3.f_2.d(this.statusIconSize);
        String strFormat21 = t3.f_2.d(this.statusBadgeInset);
        // Values and labels are handed over alternately in field order, each label naming the
        // value after it, so a moved argument pairs a name with the wrong value; the closing call
        // on the last line adds the final two fields and the ")".
        StringBuilder sb = a0.i_2.r("EpisodeCardMetrics(rowHorizontalPadding=", strFormat, ", rowVerticalPadding=", strFormat2, ", itemSpacing=");
        StringBuilderHelper.appendLabelled(sb, strFormat3, ", cardWidth=", strFormat4, ", cardHeight=");
        StringBuilderHelper.appendLabelled(sb, strFormat5, ", cornerRadius=", strFormat6, ", contentPadding=");
        StringBuilderHelper.appendLabelled(sb, strFormat7, ", contentBottomPadding=", strFormat8, ", episodeBadgeHorizontalPadding=");
        StringBuilderHelper.appendLabelled(sb, strFormat9, ", episodeBadgeVerticalPadding=", strFormat10, ", episodeBadgeCornerRadius=");
        StringBuilderHelper.appendLabelled(sb, strFormat11, ", episodeBadgeLetterSpacing=", strFormat12, ", titleLineHeight=");
        StringBuilderHelper.appendLabelled(sb, strFormat13, ", descriptionLineHeight=", strFormat14, ", descriptionMaxLines=");
        // This helper takes the int first and the builder last, the reverse of appendLabelled's
        // argument order.
        StringBuilderHelper.appendIntLabelled(this.descriptionMaxLines, ", metadataIconSize=", strFormat15, ", imdbLogoWidth=", sb);
        StringBuilderHelper.appendLabelled(sb, strFormat16, ", imdbLogoHeight=", strFormat17, ", progressBarHeight=");
        StringBuilderHelper.appendLabelled(sb, strFormat18, ", statusBadgeSize=", strFormat19, ", statusIconSize=");
        return a0.i_2.o(sb, strFormat20, ", statusBadgeInset=", strFormat21, ")");
    }

    @Override
    public final boolean equals(Object other) {
        // The identity check comes first; then any object that is not an EpisodeCardMetrics, null
        // included, is unequal.
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpisodeCardMetrics)) {
            return false;
        }
        EpisodeCardMetrics episodeCardMetrics = (EpisodeCardMetrics) other;
        // Fields are compared in constructor order and the && chain stops at the first mismatch;
        // floats use t3.f_2.c, the longs t3.p_2.a, and only descriptionMaxLines uses ==.
        return t3.f_2.c(this.rowHorizontalPadding, episodeCardMetrics.rowHorizontalPadding) && t3.f_2.c(this.rowVerticalPadding, episodeCardMetrics.rowVerticalPadding) && t3.f_2.c(this.itemSpacing, episodeCardMetrics.itemSpacing) && t3.f_2.c(this.cardWidth, episodeCardMetrics.cardWidth) && t3.f_2.c(this.cardHeight, episodeCardMetrics.cardHeight) && t3.f_2.c(this.cornerRadius, episodeCardMetrics.cornerRadius) && t3.f_2.c(this.contentPadding, episodeCardMetrics.contentPadding) && t3.f_2.c(this.contentBottomPadding, episodeCardMetrics.contentBottomPadding) && t3.f_2.c(this.episodeBadgeHorizontalPadding, episodeCardMetrics.episodeBadgeHorizontalPadding) && t3.f_2.c(this.episodeBadgeVerticalPadding, episodeCardMetrics.episodeBadgeVerticalPadding) && t3.f_2.c(this.episodeBadgeCornerRadius, episodeCardMetrics.episodeBadgeCornerRadius) && t3.p_2.a(this.episodeBadgeLetterSpacing, episodeCardMetrics.episodeBadgeLetterSpacing) && t3.p_2.a(this.titleLineHeight, episodeCardMetrics.titleLineHeight) && t3.p_2.a(this.descriptionLineHeight, episodeCardMetrics.descriptionLineHeight) && this.descriptionMaxLines == episodeCardMetrics.descriptionMaxLines && t3.f_2.c(this.metadataIconSize, episodeCardMetrics.metadataIconSize) && t3.f_2.c(this.imdbLogoWidth, episodeCardMetrics.imdbLogoWidth) && t3.f_2.c(this.imdbLogoHeight, episodeCardMetrics.imdbLogoHeight) && t3.f_2.c(this.progressBarHeight, episodeCardMetrics.progressBarHeight) && t3.f_2.c(this.statusBadgeSize, episodeCardMetrics.statusBadgeSize) && t3.f_2.c(this.statusIconSize, episodeCardMetrics.statusIconSize) && t3.f_2.c(this.statusBadgeInset, episodeCardMetrics.statusBadgeInset);
    }
}
