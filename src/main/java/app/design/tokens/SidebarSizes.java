/*
 * Holds seven sidebar sizes read through SizeTokens: hidden, compact, closed and expanded widths,
 * expanded item width, rail item height and leading visual. SizeTokens passes 0, 72, 184, 262,
 * 148, 52 and 34, so the hidden width is zero. equals, hashCode and toString cover the fields in
 * that order.
 */
package app.design.tokens;

import app.coroutines.MessageBuilders;
import app.playback.StringBuilderHelper;
import app.util.StringUtils;
import t3.f_2;

public final class SidebarSizes {
    /**
     * Set to 0 in SizeTokens; the widths then rise from 72 compact to 184 closed to 262 expanded.
     * The constructor does not enforce that order.
     */
    public final float hiddenWidth;
    public final float compactWidth;
    public final float closedWidth;
    public final float expandedWidth;
    public final float expandedItemWidth;
    public final float railItemHeight;
    public final float leadingVisual;

    public SidebarSizes(float hiddenWidth, float compactWidth, float closedWidth, float expandedWidth, float expandedItemWidth, float railItemHeight, float leadingVisual) {
        this.hiddenWidth = hiddenWidth;
        this.compactWidth = compactWidth;
        this.closedWidth = closedWidth;
        this.expandedWidth = expandedWidth;
        this.expandedItemWidth = expandedItemWidth;
        this.railItemHeight = railItemHeight;
        this.leadingVisual = leadingVisual;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SidebarSizes)) {
            return false;
        }
        SidebarSizes sidebarSizes = (SidebarSizes)obj;
        // The first six fields are checked with f_2.c in order; leadingVisual decides the result
        // only when all of them match.
        if (f_2.c(this.hiddenWidth, sidebarSizes.hiddenWidth) && f_2.c(this.compactWidth, sidebarSizes.compactWidth) && f_2.c(this.closedWidth, sidebarSizes.closedWidth) && f_2.c(this.expandedWidth, sidebarSizes.expandedWidth) && f_2.c(this.expandedItemWidth, sidebarSizes.expandedItemWidth) && f_2.c(this.railItemHeight, sidebarSizes.railItemHeight)) {
            return f_2.c(this.leadingVisual, sidebarSizes.leadingVisual);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // hiddenWidth's hash times 31 starts the chain, the five middle fields go through
        // StringUtils.hashFloat with 31, and leadingVisual's hash is added last.
        return Float.hashCode(this.leadingVisual) + StringUtils.hashFloat(this.railItemHeight, StringUtils.hashFloat(this.expandedItemWidth, StringUtils.hashFloat(this.expandedWidth, StringUtils.hashFloat(this.closedWidth, StringUtils.hashFloat(this.compactWidth, Float.hashCode(this.hiddenWidth) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        String hiddenWidth = f_2.d(this.hiddenWidth);
        String compactWidth = f_2.d(this.compactWidth);
        String closedWidth = f_2.d(this.closedWidth);
        String expandedWidth = f_2.d(this.expandedWidth);
        String expandedItemWidth = f_2.d(this.expandedItemWidth);
        String railItemHeight = f_2.d(this.railItemHeight);
        String leadingVisual = f_2.d(this.leadingVisual);
        // Three builder calls each end with the next label, so each of the seven values lands
        // after its own name, and leadingVisual is followed by the final parenthesis.
        StringBuilder stringBuilder = MessageBuilders.buildFive("SysalinSidebarSizes(hiddenWidth=", hiddenWidth, ", compactWidth=", compactWidth, ", closedWidth=");
        StringBuilderHelper.appendFour(stringBuilder, closedWidth, ", expandedWidth=", expandedWidth, ", expandedItemWidth=");
        StringBuilderHelper.appendFour(stringBuilder, expandedItemWidth, ", railItemHeight=", railItemHeight, ", leadingVisual=");
        return StringUtils.appendAndClose(stringBuilder, leadingVisual, ")");
    }
}
