/*
 * Immutable scale of ten corner radii, from none through xxs to xxl, then panel and full, with
 * equality, hashing and text over all ten in declaration order. RadiusDefaults builds the shared
 * scale from 0, 2, 4, 8, 12, 14, 16, 20, 28 and 999, so md there is 12.
 */
package app.design.tokens;

import unit.Dimensions;
import app.util.StringUtils;

public final class RadiusTokens {
    public final float none;
    public final float xxs;
    public final float xs;
    public final float sm;
    public final float md;
    public final float lg;
    public final float xl;
    public final float xxl;
    public final float panel;
    public final float full;

    /**
     * Arguments map one-to-one onto the fields in the listed order, and nothing checks that the
     * steps increase.
     */
    public RadiusTokens(float none, float xxs, float xs, float sm, float md, float lg, float xl, float xxl, float panel, float full) {
        this.none = none;
        this.xxs = xxs;
        this.xs = xs;
        this.sm = sm;
        this.md = md;
        this.lg = lg;
        this.xl = xl;
        this.xxl = xxl;
        this.panel = panel;
        this.full = full;
    }

    /** The md step as a dp value (Kotlin callers read it as medium). */
    public final t3.f_2 getMedium() {
        // Creates a new t3.f_2 wrapping md on each call. With RadiusDefaults.defaultRadius the
        // value is 12f, the same value RadiusDefaults.Card holds.
        return new t3.f_2(md);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RadiusTokens) {
                RadiusTokens radiusTokens = (RadiusTokens) other;
                // Dimensions.areEqual is applied field by field in declaration order. The first
                // mismatch, or an argument of another type or null, yields false.
                if (!Dimensions.areEqual(this.none, radiusTokens.none) || !Dimensions.areEqual(this.xxs, radiusTokens.xxs) || !Dimensions.areEqual(this.xs, radiusTokens.xs) || !Dimensions.areEqual(this.sm, radiusTokens.sm) || !Dimensions.areEqual(this.md, radiusTokens.md) || !Dimensions.areEqual(this.lg, radiusTokens.lg) || !Dimensions.areEqual(this.xl, radiusTokens.xl) || !Dimensions.areEqual(this.xxl, radiusTokens.xxl) || !Dimensions.areEqual(this.panel, radiusTokens.panel) || !Dimensions.areEqual(this.full, radiusTokens.full)) {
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
        // none seeds the hash times 31, and the eight middle steps fold in through hashFloat in
        // order. full's hash is added at the end.
        int hash = Float.hashCode(this.none) * 31;
        hash = StringUtils.hashFloat(this.xxs, hash, 31);
        hash = StringUtils.hashFloat(this.xs, hash, 31);
        hash = StringUtils.hashFloat(this.sm, hash, 31);
        hash = StringUtils.hashFloat(this.md, hash, 31);
        hash = StringUtils.hashFloat(this.lg, hash, 31);
        hash = StringUtils.hashFloat(this.xl, hash, 31);
        hash = StringUtils.hashFloat(this.xxl, hash, 31);
        hash = StringUtils.hashFloat(this.panel, hash, 31);
        return Float.hashCode(this.full) + hash;
    }

    @Override
    public final String toString() {
        String noneText = Dimensions.format(this.none);
        String xxsText = Dimensions.format(this.xxs);
        String xsText = Dimensions.format(this.xs);
        String smText = Dimensions.format(this.sm);
        String mdText = Dimensions.format(this.md);
        String lgText = Dimensions.format(this.lg);
        String xlText = Dimensions.format(this.xl);
        String xxlText = Dimensions.format(this.xxl);
        String panelText = Dimensions.format(this.panel);
        String fullText = Dimensions.format(this.full);

        // Twenty-one pieces form the text: the prefix, ten values, nine labels and ")". buildFive
        // takes five pieces, each appendFour call four more, and appendFourAndBuild the final
        // four.
        StringBuilder sb2 = app.coroutines.MessageBuilders.buildFive(
            "SysalinRadiusTokens(none=",
            noneText,
            ", xxs=",
            xxsText,
            ", xs="
        );

        app.playback.StringBuilderHelper.appendFour(sb2, xsText, ", sm=", smText, ", md=");
        app.playback.StringBuilderHelper.appendFour(sb2, mdText, ", lg=", lgText, ", xl=");
        app.playback.StringBuilderHelper.appendFour(sb2, xlText, ", xxl=", xxlText, ", panel=");
        return app.coroutines.MessageBuilders.appendFourAndBuild(sb2, panelText, ", full=", fullText, ")");
    }
}
