/*
 * Immutable value holder for five player size dimensions: full and compact control size, timeline
 * height, side panel width and rail width. Its sidePanelWidth and railWidth are separate from the
 * same-named fields of PlayerComponentTokens, and nothing here links the two.
 */
package app.design.tokens;

import unit.Dimensions;
import app.util.StringUtils;

public final class PlayerSizes {
    public final float control;
    public final float compactControl;
    public final float timelineHeight;
    public final float sidePanelWidth;
    public final float railWidth;

    public PlayerSizes(float control, float compactControl, float timelineHeight, float sidePanelWidth, float railWidth) {
        this.control = control;
        this.compactControl = compactControl;
        this.timelineHeight = timelineHeight;
        this.sidePanelWidth = sidePanelWidth;
        this.railWidth = railWidth;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PlayerSizes) {
                PlayerSizes playerSizes = (PlayerSizes) other;
                // Fields are checked in declaration order with Dimensions.areEqual, and the first
                // difference returns false.
                if (!Dimensions.areEqual(this.control, playerSizes.control) || !Dimensions.areEqual(this.compactControl, playerSizes.compactControl) || !Dimensions.areEqual(this.timelineHeight, playerSizes.timelineHeight) || !Dimensions.areEqual(this.sidePanelWidth, playerSizes.sidePanelWidth) || !Dimensions.areEqual(this.railWidth, playerSizes.railWidth)) {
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
        // control seeds the hash times 31, and compactControl, timelineHeight and sidePanelWidth
        // fold in through hashFloat. railWidth's hash is added last.
        int hash = Float.hashCode(this.control) * 31;
        hash = StringUtils.hashFloat(this.compactControl, hash, 31);
        hash = StringUtils.hashFloat(this.timelineHeight, hash, 31);
        hash = StringUtils.hashFloat(this.sidePanelWidth, hash, 31);
        return Float.hashCode(this.railWidth) + hash;
    }

    @Override
    public final String toString() {
        String controlText = Dimensions.format(this.control);
        String compactControlText = Dimensions.format(this.compactControl);
        String timelineHeightText = Dimensions.format(this.timelineHeight);
        String sidePanelWidthText = Dimensions.format(this.sidePanelWidth);
        String railWidthText = Dimensions.format(this.railWidth);

        // Eleven pieces make up the text. buildFive takes the prefix through the ",
        // timelineHeight=" label, and appendFour adds four more ending with ", railWidth=".
        // appendLast then adds the rail width value and ")".
        StringBuilder sb2 = app.coroutines.MessageBuilders.buildFive(
            "SysalinPlayerSizes(control=",
            controlText,
            ", compactControl=",
            compactControlText,
            ", timelineHeight="
        );

        app.playback.StringBuilderHelper.appendFour(sb2, timelineHeightText, ", sidePanelWidth=", sidePanelWidthText, ", railWidth=");
        return StringUtils.appendLast(sb2, railWidthText, ")");
    }
}
