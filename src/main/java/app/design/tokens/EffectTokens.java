/*
 * Holds three blur radii that vary per instance, plus nine fixed alpha values that every instance
 * shares. ElevationDefaults creates the only instance shown, with blurs 12, 26 and 40. Because the
 * alphas are literals, only the blur fields can make two instances differ, yet the alphas still
 * appear in hashCode and toString.
 */
package app.design.tokens;

import app.coroutines.MessageBuilders;
import app.util.StringUtils;
import t3.f_2;

public final class EffectTokens {
    public final float blurSoft;
    public final float blurPanel;
    public final float blurStrong;

    public EffectTokens(float blurSoft, float blurPanel, float blurStrong) {
        this.blurSoft = blurSoft;
        this.blurPanel = blurPanel;
        this.blurStrong = blurStrong;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EffectTokens)) {
            return false;
        }
        EffectTokens effectTokens = (EffectTokens)obj;
        // The alpha tokens are fixed constants, so they always compare equal.
        if (f_2.c(this.blurSoft, effectTokens.blurSoft) && f_2.c(this.blurPanel, effectTokens.blurPanel) && f_2.c(this.blurStrong, effectTokens.blurStrong) && Float.compare(0.28f, 0.28f) == 0 && Float.compare(0.52f, 0.52f) == 0 && Float.compare(0.78f, 0.78f) == 0 && Float.compare(0.18f, 0.18f) == 0 && Float.compare(0.38f, 0.38f) == 0 && Float.compare(0.62f, 0.62f) == 0 && Float.compare(0.42f, 0.42f) == 0 && Float.compare(0.08f, 0.08f) == 0) {
            return Float.compare(0.18f, 0.18f) == 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The nine alpha constants are folded in after blurStrong. They add the same amount to
        // every instance's hash, so hash differences come only from blurSoft, blurPanel and
        // blurStrong.
        return Float.hashCode(0.18f) + StringUtils.hashFloat(0.08f, StringUtils.hashFloat(0.42f, StringUtils.hashFloat(0.62f, StringUtils.hashFloat(0.38f, StringUtils.hashFloat(0.18f, StringUtils.hashFloat(0.78f, StringUtils.hashFloat(0.52f, StringUtils.hashFloat(0.28f, StringUtils.hashFloat(this.blurStrong, StringUtils.hashFloat(this.blurPanel, Float.hashCode(this.blurSoft) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        String blurSoft = f_2.d(this.blurSoft);
        String blurPanel = f_2.d(this.blurPanel);
        String blurStrong = f_2.d(this.blurStrong);
        StringBuilder stringBuilder = MessageBuilders.buildFive("SysalinEffectTokens(blurSoft=", blurSoft, ", blurPanel=", blurPanel, ", blurStrong=");
        // The alpha names and values are written as one literal suffix, so changing an alpha
        // constant also means updating this string, equals and hashCode to match.
        return StringUtils.appendAndClose(stringBuilder, blurStrong, ", scrimLightAlpha=0.28, scrimMediumAlpha=0.52, scrimStrongAlpha=0.78, glowSoftAlpha=0.18, glowStrongAlpha=0.38, imageOverlayAlpha=0.62, disabledAlpha=0.42, shimmerLowAlpha=0.08, shimmerHighAlpha=0.18)");
    }
}
