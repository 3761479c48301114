/*
 * Holds ten sidebar measurements used by ComponentDefaults: legacy collapsed and expanded widths,
 * current collapsed and expanded widths, item height and width, icon size, leading visual, panel
 * radius and content gap. ComponentDefaults passes 72, 196, 184, 230, 52, 148, 22, 34, 30 and 14.
 * These values are separate from the SidebarSizes in SizeTokens, whose expanded width is 262, so
 * editing one set leaves the other unchanged.
 */
package app.design.tokens;

import app.coroutines.MessageBuilders;
import app.playback.StringBuilderHelper;
import app.util.StringUtils;
import t3.f_2;

public final class SidebarComponentTokens {
    /**
     * The legacy pair (72 and 196 in ComponentDefaults) sits beside collapsedWidth and
     * expandedWidth (184 and 230). Nothing in this class ties the two pairs together.
     */
    public final float legacyCollapsedWidth;
    public final float legacyExpandedWidth;
    public final float collapsedWidth;
    public final float expandedWidth;
    /**
     * itemHeight 52 matches railItemHeight in SizeTokens, and leadingVisual 34 matches there too,
     * but each set is given its values independently.
     */
    public final float itemHeight;
    public final float itemWidth;
    public final float iconSize;
    public final float leadingVisual;
    public final float panelRadius;
    public final float contentGap;

    public SidebarComponentTokens(float legacyCollapsedWidth, float legacyExpandedWidth, float collapsedWidth, float expandedWidth, float itemHeight, float itemWidth, float iconSize, float leadingVisual, float panelRadius, float contentGap) {
        this.legacyCollapsedWidth = legacyCollapsedWidth;
        this.legacyExpandedWidth = legacyExpandedWidth;
        this.collapsedWidth = collapsedWidth;
        this.expandedWidth = expandedWidth;
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
        this.iconSize = iconSize;
        this.leadingVisual = leadingVisual;
        this.panelRadius = panelRadius;
        this.contentGap = contentGap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SidebarComponentTokens)) {
            return false;
        }
        SidebarComponentTokens sidebarComponentTokens = (SidebarComponentTokens)obj;
        // All ten fields are compared with f_2.c in declaration order; contentGap is checked only
        // when the first nine match.
        if (f_2.c(this.legacyCollapsedWidth, sidebarComponentTokens.legacyCollapsedWidth) && f_2.c(this.legacyExpandedWidth, sidebarComponentTokens.legacyExpandedWidth) && f_2.c(this.collapsedWidth, sidebarComponentTokens.collapsedWidth) && f_2.c(this.expandedWidth, sidebarComponentTokens.expandedWidth) && f_2.c(this.itemHeight, sidebarComponentTokens.itemHeight) && f_2.c(this.itemWidth, sidebarComponentTokens.itemWidth) && f_2.c(this.iconSize, sidebarComponentTokens.iconSize) && f_2.c(this.leadingVisual, sidebarComponentTokens.leadingVisual) && f_2.c(this.panelRadius, sidebarComponentTokens.panelRadius)) {
            return f_2.c(this.contentGap, sidebarComponentTokens.contentGap);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Seeds with legacyCollapsedWidth's hash times 31, passes the eight middle fields through
        // StringUtils.hashFloat with 31, and adds contentGap's hash last. Adding or reordering a
        // field means changing equals and toString in the same order.
        return Float.hashCode(this.contentGap) + StringUtils.hashFloat(this.panelRadius, StringUtils.hashFloat(this.leadingVisual, StringUtils.hashFloat(this.iconSize, StringUtils.hashFloat(this.itemWidth, StringUtils.hashFloat(this.itemHeight, StringUtils.hashFloat(this.expandedWidth, StringUtils.hashFloat(this.collapsedWidth, StringUtils.hashFloat(this.legacyExpandedWidth, Float.hashCode(this.legacyCollapsedWidth) * 31, 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        String legacyCollapsedWidth = f_2.d(this.legacyCollapsedWidth);
        String legacyExpandedWidth = f_2.d(this.legacyExpandedWidth);
        String collapsedWidth = f_2.d(this.collapsedWidth);
        String expandedWidth = f_2.d(this.expandedWidth);
        String itemHeight = f_2.d(this.itemHeight);
        String itemWidth = f_2.d(this.itemWidth);
        String iconSize = f_2.d(this.iconSize);
        String leadingVisual = f_2.d(this.leadingVisual);
        String panelRadius = f_2.d(this.panelRadius);
        String contentGap = f_2.d(this.contentGap);
        // Built in five calls, each ending with the next field's label, so the ten labels and
        // values alternate in declaration order before the closing parenthesis.
        StringBuilder stringBuilder = MessageBuilders.buildFive("SysalinSidebarComponentTokens(legacyCollapsedWidth=", legacyCollapsedWidth, ", legacyExpandedWidth=", legacyExpandedWidth, ", collapsedWidth=");
        StringBuilderHelper.appendFour(stringBuilder, collapsedWidth, ", expandedWidth=", expandedWidth, ", itemHeight=");
        StringBuilderHelper.appendFour(stringBuilder, itemHeight, ", itemWidth=", itemWidth, ", iconSize=");
        StringBuilderHelper.appendFour(stringBuilder, iconSize, ", leadingVisual=", leadingVisual, ", panelRadius=");
        return MessageBuilders.appendFourAndBuild(stringBuilder, panelRadius, ", contentGap=", contentGap, ")");
    }
}
