/*
 * Fills an int table indexed by SupportersTab ordinal once, at class initialisation, and publishes
 * it in the single static field. Slots that are not written stay 0. Each store sits in its own try
 * block, so a NoSuchFieldError for one constant leaves only that slot at 0.
 */
package app.ui;

import com.sysalin.tv.domain.model.MemberTier;

// Ordinal lookup tables for switches over SupportersTab and MemberTier.
public abstract class MemberTierSwitchMaps {
    public static final int[] $SwitchMap$app$ui$SupportersTab;

    static {
        int[] is = new int[SupportersTab.values().length];
        try {
            // The indices are fixed positions, mapping 0, 1 and 2 to 1, 2 and 3, so SupportersTab
            // needs at least three constants.
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SupportersTab tab = SupportersTab.Supporters;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SupportersTab tab = SupportersTab.Supporters;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] is1 = new int[MemberTier.values().length];
        try {
            // These MemberTier slots are keyed by ordinal(): SUPPORTER gets 1 and SUPPORTER_PLUS
            // gets 2.
            is1[MemberTier.SUPPORTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[MemberTier.SUPPORTER_PLUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$SupportersTab = is;
    }
}
