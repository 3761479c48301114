/*
 * Holds eight stroke widths from none to divider. StrokeDefaults supplies 0, 1, 1.5, 2, 2, 3, 4
 * and 1, so medium and focus hold the same value and divider equals hairline. equals, hashCode and
 * toString all walk the fields in declaration order.
 */
package app.design.tokens;

import app.coroutines.MessageBuilders;
import app.playback.StringBuilderHelper;
import app.util.StringUtils;
import t3.f_2;

public final class StrokeTokens {
    public final float none;
    public final float hairline;
    public final float thin;
    public final float medium;
    public final float focus;
    public final float heavy;
    public final float progress;
    public final float divider;

    public StrokeTokens(float none, float hairline, float thin, float medium, float focus, float heavy, float progress, float divider) {
        this.none = none;
        this.hairline = hairline;
        this.thin = thin;
        this.medium = medium;
        this.focus = focus;
        this.heavy = heavy;
        this.progress = progress;
        this.divider = divider;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StrokeTokens)) {
            return false;
        }
        StrokeTokens strokeTokens = (StrokeTokens)obj;
        // The first seven fields are compared with f_2.c, and divider is checked only once they
        // all match. A mismatch in none stops at the first test.
        if (f_2.c(this.none, strokeTokens.none) && f_2.c(this.hairline, strokeTokens.hairline) && f_2.c(this.thin, strokeTokens.thin) && f_2.c(this.medium, strokeTokens.medium) && f_2.c(this.focus, strokeTokens.focus) && f_2.c(this.heavy, strokeTokens.heavy) && f_2.c(this.progress, strokeTokens.progress)) {
            return f_2.c(this.divider, strokeTokens.divider);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // none's hash times 31 seeds the chain, hairline through progress pass through
        // StringUtils.hashFloat with 31, and divider's hash is added last.
        return Float.hashCode(this.divider) + StringUtils.hashFloat(this.progress, StringUtils.hashFloat(this.heavy, StringUtils.hashFloat(this.focus, StringUtils.hashFloat(this.medium, StringUtils.hashFloat(this.thin, StringUtils.hashFloat(this.hairline, Float.hashCode(this.none) * 31, 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        String none = f_2.d(this.none);
        String hairline = f_2.d(this.hairline);
        String thin = f_2.d(this.thin);
        String medium = f_2.d(this.medium);
        String focus = f_2.d(this.focus);
        String heavy = f_2.d(this.heavy);
        String progress = f_2.d(this.progress);
        String divider = f_2.d(this.divider);
        // The builder calls split the eight fields into groups. Each call ends with the label of
        // the value passed first in the next call, and the last call adds divider and the closing
        // parenthesis.
        StringBuilder stringBuilder = MessageBuilders.buildFive("SysalinStrokeTokens(none=", none, ", hairline=", hairline, ", thin=");
        StringBuilderHelper.appendFour(stringBuilder, thin, ", medium=", medium, ", focus=");
        StringBuilderHelper.appendFour(stringBuilder, focus, ", heavy=", heavy, ", progress=");
        return MessageBuilders.appendFourAndBuild(stringBuilder, progress, ", divider=", divider, ")");
    }
}
