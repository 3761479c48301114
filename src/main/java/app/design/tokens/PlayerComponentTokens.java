/*
 * Immutable value holder for six player layout dimensions: overlay paddings, control size, side
 * panel width, rail width and progress height. equals, hashCode and toString each walk the six
 * fields in constructor order. They compare with Dimensions.areEqual, fold hashes with 31 and
 * format each value with Dimensions.format.
 */
package app.design.tokens;

import unit.Dimensions;
import app.util.StringUtils;

public final class PlayerComponentTokens {
    public final float overlayHorizontalPadding;
    public final float overlayVerticalPadding;
    public final float controlSize;
    public final float sidePanelWidth;
    public final float railWidth;
    public final float progressHeight;

    /**
     * Arguments are stored one-to-one in field order, so positional callers must keep that order.
     */
    public PlayerComponentTokens(float overlayHorizontalPadding, float overlayVerticalPadding, float controlSize, float sidePanelWidth, float railWidth, float progressHeight) {
        this.overlayHorizontalPadding = overlayHorizontalPadding;
        this.overlayVerticalPadding = overlayVerticalPadding;
        this.controlSize = controlSize;
        this.sidePanelWidth = sidePanelWidth;
        this.railWidth = railWidth;
        this.progressHeight = progressHeight;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PlayerComponentTokens) {
                PlayerComponentTokens playerComponentTokens = (PlayerComponentTokens) other;
                // A single mismatching field makes the objects unequal. An argument of another
                // type, or null, returns false before any field is read.
                if (!Dimensions.areEqual(this.overlayHorizontalPadding, playerComponentTokens.overlayHorizontalPadding) || !Dimensions.areEqual(this.overlayVerticalPadding, playerComponentTokens.overlayVerticalPadding) || !Dimensions.areEqual(this.controlSize, playerComponentTokens.controlSize) || !Dimensions.areEqual(this.sidePanelWidth, playerComponentTokens.sidePanelWidth) || !Dimensions.areEqual(this.railWidth, playerComponentTokens.railWidth) || !Dimensions.areEqual(this.progressHeight, playerComponentTokens.progressHeight)) {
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
        // overlayHorizontalPadding seeds the hash times 31, and the middle four fields fold in
        // through hashFloat. progressHeight's hash is added last.
        int hash = Float.hashCode(this.overlayHorizontalPadding) * 31;
        hash = StringUtils.hashFloat(this.overlayVerticalPadding, hash, 31);
        hash = StringUtils.hashFloat(this.controlSize, hash, 31);
        hash = StringUtils.hashFloat(this.sidePanelWidth, hash, 31);
        hash = StringUtils.hashFloat(this.railWidth, hash, 31);
        return Float.hashCode(this.progressHeight) + hash;
    }

    @Override
    public final String toString() {
        String overlayHorizontalPaddingText = Dimensions.format(this.overlayHorizontalPadding);
        String overlayVerticalPaddingText = Dimensions.format(this.overlayVerticalPadding);
        String controlSizeText = Dimensions.format(this.controlSize);
        String sidePanelWidthText = Dimensions.format(this.sidePanelWidth);
        String railWidthText = Dimensions.format(this.railWidth);
        String progressHeightText = Dimensions.format(this.progressHeight);

        // The text is built from thirteen pieces: the prefix, six values, five ", name=" labels
        // and the closing parenthesis. buildFive takes the first five pieces, appendFour the next
        // four and appendFourAndBuild the last four, so adding a field means regrouping these
        // calls.
        StringBuilder sb2 = app.coroutines.MessageBuilders.buildFive(
            "SysalinPlayerComponentTokens(overlayHorizontalPadding=",
            overlayHorizontalPaddingText,
            ", overlayVerticalPadding=",
            overlayVerticalPaddingText,
            ", controlSize="
        );

        app.playback.StringBuilderHelper.appendFour(sb2, controlSizeText, ", sidePanelWidth=", sidePanelWidthText, ", railWidth=");
        return app.coroutines.MessageBuilders.appendFourAndBuild(sb2, railWidthText, ", progressHeight=", progressHeightText, ")");
    }
}
