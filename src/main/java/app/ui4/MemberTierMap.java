/*
 * Maps each MemberTier ordinal to a branch number: SUPPORTER to 1, SUPPORTER_PLUS to 2, and every
 * other tier to 0.
 */
package app.ui4;

import com.sysalin.tv.domain.model.MemberTier;

// Ordinal-to-branch table for a `when` over MemberTier.
public abstract class MemberTierMap {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$MemberTier;

    static {
        int[] table = new int[MemberTier.values().length];
        // A constant missing at run time throws NoSuchFieldError, which is caught so that its slot
        // stays 0.
        try {
            table[MemberTier.SUPPORTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[MemberTier.SUPPORTER_PLUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$MemberTier = table;
    }
}
