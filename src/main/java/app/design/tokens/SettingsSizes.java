/*
 * Holds four settings-screen measurements: rail width, rail item height, workspace minimum width
 * and row minimum height. SizeTokens builds it with 260, 56, 720 and 64. equals, hashCode and
 * toString cover the fields in that order.
 */
package app.design.tokens;

import app.coroutines.MessageBuilders;
import app.util.StringUtils;
import t3.f_2;

public final class SettingsSizes {
    public final float railWidth;
    public final float railItemHeight;
    public final float workspaceMinWidth;
    public final float rowMinHeight;

    public SettingsSizes(float railWidth, float railItemHeight, float workspaceMinWidth, float rowMinHeight) {
        this.railWidth = railWidth;
        this.railItemHeight = railItemHeight;
        this.workspaceMinWidth = workspaceMinWidth;
        this.rowMinHeight = rowMinHeight;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsSizes)) {
            return false;
        }
        SettingsSizes settingsSizes = (SettingsSizes)obj;
        // The first three fields are compared together; rowMinHeight decides the result only when
        // they all match.
        if ((f_2.c(this.railWidth, settingsSizes.railWidth) && f_2.c(this.railItemHeight, settingsSizes.railItemHeight)) && f_2.c(this.workspaceMinWidth, settingsSizes.workspaceMinWidth)) {
            return f_2.c(this.rowMinHeight, settingsSizes.rowMinHeight);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // railWidth's hash times 31 seeds the chain and rowMinHeight's hash is added last,
        // following the field order used by equals.
        return Float.hashCode(this.rowMinHeight) + StringUtils.hashFloat(this.workspaceMinWidth, StringUtils.hashFloat(this.railItemHeight, Float.hashCode(this.railWidth) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        String railWidth = f_2.d(this.railWidth);
        String railItemHeight = f_2.d(this.railItemHeight);
        String workspaceMinWidth = f_2.d(this.workspaceMinWidth);
        String rowMinHeight = f_2.d(this.rowMinHeight);
        // With the SizeTokens values, the output lists railWidth, railItemHeight,
        // workspaceMinWidth and rowMinHeight in that order, each as f_2.d renders it.
        StringBuilder stringBuilder = MessageBuilders.buildFive("SysalinSettingsSizes(railWidth=", railWidth, ", railItemHeight=", railItemHeight, ", workspaceMinWidth=");
        return MessageBuilders.appendFourAndBuild(stringBuilder, workspaceMinWidth, ", rowMinHeight=", rowMinHeight, ")");
    }
}
