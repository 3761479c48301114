/*
 * Immutable holder of TV-safe and compact-safe insets plus a sidebar content offset. Three fixed
 * fractions sit alongside them: rowAnchor 0.42, detailsHeroWidthFraction 0.62 and
 * detailsHeroHeightFraction 0.72. These fractions are not stored as fields and appear only as
 * literals in equals, hashCode and toString.
 */
package app.design.tokens;

import unit.Dimensions;
import app.util.StringUtils;

public final class SysalinLayoutTokens {
    public final float compactSafeHorizontal;
    public final float compactSafeVertical;
    public final float sidebarContentOffset;
    public final float tvSafeHorizontal;
    public final float tvSafeVertical;

    /**
     * The constructor takes the TV-safe values first, then the compact-safe values, then the
     * offset, which differs from the field declaration order. equals, hashCode and toString all
     * follow the constructor order.
     */
    public SysalinLayoutTokens(float tvSafeHorizontal, float tvSafeVertical, float compactSafeHorizontal, float compactSafeVertical, float sidebarContentOffset) {
        this.tvSafeHorizontal = tvSafeHorizontal;
        this.tvSafeVertical = tvSafeVertical;
        this.compactSafeHorizontal = compactSafeHorizontal;
        this.compactSafeVertical = compactSafeVertical;
        this.sidebarContentOffset = sidebarContentOffset;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SysalinLayoutTokens) {
                SysalinLayoutTokens layoutTokens2 = (SysalinLayoutTokens) other;
                // The three Float.compare terms compare each fixed fraction with itself, so they
                // always give 0 and leave equality to the five stored fields.
                if (!Dimensions.areEqual(this.tvSafeHorizontal, layoutTokens2.tvSafeHorizontal) || !Dimensions.areEqual(this.tvSafeVertical, layoutTokens2.tvSafeVertical) || !Dimensions.areEqual(this.compactSafeHorizontal, layoutTokens2.compactSafeHorizontal) || !Dimensions.areEqual(this.compactSafeVertical, layoutTokens2.compactSafeVertical) || !Dimensions.areEqual(this.sidebarContentOffset, layoutTokens2.sidebarContentOffset) || Float.compare(0.42f, 0.42f) != 0 || Float.compare(0.62f, 0.62f) != 0 || Float.compare(0.72f, 0.72f) != 0) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // rowAnchor, detailsHeroWidthFraction and detailsHeroHeightFraction are fixed values
        int hash = Float.hashCode(this.tvSafeHorizontal) * 31;
        hash = StringUtils.hashFloat(this.tvSafeVertical, hash, 31);
        hash = StringUtils.hashFloat(this.compactSafeHorizontal, hash, 31);
        hash = StringUtils.hashFloat(this.compactSafeVertical, hash, 31);
        // Read from the inside out: sidebarContentOffset is folded first, then 0.42, then 0.62.
        // 0.72's hash is added on the next line, matching the order in which the fractions print.
        hash = StringUtils.hashFloat(0.62f, StringUtils.hashFloat(0.42f, StringUtils.hashFloat(this.sidebarContentOffset, hash, 31), 31), 31);
        return Float.hashCode(0.72f) + hash;
    }

    @Override
    public final String toString() {
        String tvSafeHorizontalText = Dimensions.format(this.tvSafeHorizontal);
        String tvSafeVerticalText = Dimensions.format(this.tvSafeVertical);
        String compactSafeHorizontalText = Dimensions.format(this.compactSafeHorizontal);
        String compactSafeVerticalText = Dimensions.format(this.compactSafeVertical);
        String sidebarContentOffsetText = Dimensions.format(this.sidebarContentOffset);

        // buildFive and appendFour supply the prefix and four values with their labels up to ",
        // sidebarContentOffset=". appendLast then adds the offset value and a closing literal that
        // spells out the three fixed fractions.
        StringBuilder sb2 = app.coroutines.MessageBuilders.buildFive(
            "SysalinLayoutTokens(tvSafeHorizontal=",
            tvSafeHorizontalText,
            ", tvSafeVertical=",
            tvSafeVerticalText,
            ", compactSafeHorizontal="
        );

        app.playback.StringBuilderHelper.appendFour(sb2, compactSafeHorizontalText, ", compactSafeVertical=", compactSafeVerticalText, ", sidebarContentOffset=");
        return StringUtils.appendLast(sb2, sidebarContentOffsetText, ", rowAnchor=0.42, detailsHeroWidthFraction=0.62, detailsHeroHeightFraction=0.72)");
    }
}
