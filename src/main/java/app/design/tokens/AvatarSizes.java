/*
 * Bundles six float sizes into one immutable value. Callers set every field through the
 * constructor and afterwards only read them. equals, hashCode and toString each walk sm, md, lg,
 * xl, profile and profileCompact in that order.
 */
package app.design.tokens;

import app.coroutines.MessageBuilders;
import app.playback.StringBuilderHelper;
import app.util.StringUtils;

import t3.f_2;

public final class AvatarSizes {
    public final float sm;
    public final float md;
    public final float lg;
    public final float xl;
    public final float profile;
    public final float profileCompact;

    /**
     * Every argument is stored unchanged with no range check, so zero, negative or NaN sizes are
     * accepted.
     */
    public AvatarSizes(float sm, float md, float lg, float xl, float profile, float profileCompact) {
        this.sm = sm;
        this.md = md;
        this.lg = lg;
        this.xl = xl;
        this.profile = profile;
        this.profileCompact = profileCompact;
    }

    @Override
    public final boolean equals(Object o) {
        // A same-reference argument returns true at once. Null or any other type fails instanceof,
        // and the field checks stop at the first f_2.c that fails.
        if (this != o) {
            if (o instanceof AvatarSizes) {
                AvatarSizes other = (AvatarSizes) o;
                if (f_2.c(this.sm, other.sm) && f_2.c(this.md, other.md) && f_2.c(this.lg, other.lg) && f_2.c(this.xl, other.xl) && f_2.c(this.profile, other.profile) && f_2.c(this.profileCompact, other.profileCompact)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Float.hashCode of sm times 31 seeds the value. The four middle fields are folded in by
        // addFloatHash with 31, and profileCompact is added last without a further multiply.
        int hash = Float.hashCode(this.sm) * 31;
        int hash1 = StringUtils.addFloatHash(this.md, hash, 31);
        int hash2 = StringUtils.addFloatHash(this.lg, hash1, 31);
        int hash3 = StringUtils.addFloatHash(this.xl, hash2, 31);
        int hash4 = StringUtils.addFloatHash(this.profile, hash3, 31);
        return Float.hashCode(this.profileCompact) + hash4;
    }

    @Override
    public final String toString() {
        String smText = f_2.d(this.sm);
        String mdText = f_2.d(this.md);
        String lgText = f_2.d(this.lg);
        String xlText = f_2.d(this.xl);
        String profileText = f_2.d(this.profile);
        String profileCompactText = f_2.d(this.profileCompact);
        // The text prefix is SysalinAvatarSizes, and values are rendered by f_2.d.
        StringBuilder builder = MessageBuilders.buildFive("SysalinAvatarSizes(sm=", smText, ", md=", mdText, ", lg=");
        StringBuilderHelper.appendFour(builder, lgText, ", xl=", xlText, ", profile=");
        return MessageBuilders.appendFourAndBuild(builder, profileText, ", profileCompact=", profileCompactText, ")");
    }
}
