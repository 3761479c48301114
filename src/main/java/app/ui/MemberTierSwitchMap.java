/*
 * Builds a table once, at class initialisation, from MemberTier ordinals to case numbers:
 * SUPPORTER to 1, SUPPORTER_PLUS to 2 and any other tier to 0.
 */
package app.ui;

import com.sysalin.tv.domain.model.MemberTier;

public abstract class MemberTierSwitchMap {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$MemberTier;

    static {
        int[] ordinals = new int[MemberTier.values().length];
        try {
            ordinals[MemberTier.SUPPORTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[MemberTier.SUPPORTER_PLUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$MemberTier = ordinals;
    }
}
