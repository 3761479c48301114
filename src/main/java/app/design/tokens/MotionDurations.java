/*
 * Represents a fixed set of motion durations that exists only as constants. The class has no
 * fields, so every instance equals every other, hashes to the same value and prints the same text.
 */
package app.design.tokens;

import app.util.StringUtils;

public final class MotionDurations {
    @Override
    public final boolean equals(Object other) {
        // Identity returns true at once, and any other MotionDurations also yields true. Anything
        // else, including null, yields false.
        if (!(this == other)) {
            if (other instanceof MotionDurations) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // durations in declaration order, starting with instant (0)
        int hash = StringUtils.hashInt(125, Integer.hashCode(0) * 31, 31);
        hash = StringUtils.hashInt(180, hash, 31);
        hash = StringUtils.hashInt(350, hash, 31);
        hash = StringUtils.hashInt(450, hash, 31);
        hash = StringUtils.hashInt(400, hash, 31);
        hash = StringUtils.hashInt(125, hash, 31);
        hash = StringUtils.hashInt(145, hash, 31);
        hash = StringUtils.hashInt(345, hash, 31);
        hash = StringUtils.hashInt(385, hash, 31);
        hash = StringUtils.hashInt(395, hash, 31);
        hash = StringUtils.hashInt(385, hash, 31);
        hash = StringUtils.hashInt(145, hash, 31);
        hash = StringUtils.hashInt(450, hash, 31);
        // The durations are written out here and again in toString, so changing one duration takes
        // both edits to keep them consistent. Shimmer's 1200 is added last, without another
        // multiply.
        return Integer.hashCode(1200) + hash;
    }

    @Override
    public final String toString() {
        return "SysalinMotionDurations(instant=0, quick=125, fast=180, medium=350, slow=450, overlay=400, sidebarLabelIn=125, sidebarLabelOut=145, sidebarPanelIn=345, sidebarPanelOut=385, sidebarBloomOut=395, sidebarEnter=385, sidebarExit=145, hero=450, shimmer=1200)";
    }
}
