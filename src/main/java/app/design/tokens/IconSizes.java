/*
 * Holds five icon sizes from xs to xl; SizeTokens supplies 14, 18, 22, 28 and 36. equals, hashCode
 * and toString all walk the fields in that order.
 */
package app.design.tokens;

import app.coroutines.MessageBuilders;
import app.playback.StringBuilderHelper;
import app.util.StringUtils;
import t3.f_2;

public final class IconSizes {
    public final float xs;
    public final float sm;
    public final float md;
    public final float lg;
    public final float xl;

    public IconSizes(float xs, float sm, float md, float lg, float xl) {
        this.xs = xs;
        this.sm = sm;
        this.md = md;
        this.lg = lg;
        this.xl = xl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IconSizes)) {
            return false;
        }
        IconSizes iconSizes = (IconSizes)obj;
        // xs, sm and md are checked first; lg and xl are compared only when those three match.
        if (f_2.c(this.xs, iconSizes.xs) && f_2.c(this.sm, iconSizes.sm) && f_2.c(this.md, iconSizes.md)) {
            return f_2.c(this.lg, iconSizes.lg) && f_2.c(this.xl, iconSizes.xl);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // xs's hash times 31 seeds the chain, sm through lg go through StringUtils.hashFloat with
        // 31, and xl's hash is added at the end.
        return Float.hashCode(this.xl) + StringUtils.hashFloat(this.lg, StringUtils.hashFloat(this.md, StringUtils.hashFloat(this.sm, Float.hashCode(this.xs) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        String xs = f_2.d(this.xs);
        String sm = f_2.d(this.sm);
        String md = f_2.d(this.md);
        String lg = f_2.d(this.lg);
        String xl = f_2.d(this.xl);
        // The second builder call receives md's value and the lg and xl labels, so xl's value is
        // appended last with the closing parenthesis.
        StringBuilder stringBuilder = MessageBuilders.buildFive("SysalinIconSizes(xs=", xs, ", sm=", sm, ", md=");
        StringBuilderHelper.appendFour(stringBuilder, md, ", lg=", lg, ", xl=");
        return StringUtils.appendAndClose(stringBuilder, xl, ")");
    }
}
