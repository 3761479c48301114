package app.ui;

import app.dispatch2.StringResources;
import app.util.HashCodes;
import g1.l1_2;

/**
 * Immutable snapshot of seven advanced-setting flags. A change means building a new instance, for
 * example through copy$default.
 */
public final class AdvancedSettingsUiState {
    public final boolean fastHorizontalNavigationEnabled;
    public final boolean smoothBringIntoViewEnabled;
    public final boolean composeHighlighterEnabled;
    public final boolean playbackIssueReportsEnabled;
    public final boolean playerStatsHudEnabled;
    public final boolean rgb565Enabled;
    public final boolean sentryEnabled;

    public AdvancedSettingsUiState(boolean fastHorizontalNavigationEnabled, boolean smoothBringIntoViewEnabled, boolean composeHighlighterEnabled, boolean playbackIssueReportsEnabled, boolean playerStatsHudEnabled, boolean rgb565Enabled, boolean sentryEnabled) {
        this.fastHorizontalNavigationEnabled = fastHorizontalNavigationEnabled;
        this.smoothBringIntoViewEnabled = smoothBringIntoViewEnabled;
        this.composeHighlighterEnabled = composeHighlighterEnabled;
        this.playbackIssueReportsEnabled = playbackIssueReportsEnabled;
        this.playerStatsHudEnabled = playerStatsHudEnabled;
        this.rgb565Enabled = rgb565Enabled;
        this.sentryEnabled = sentryEnabled;
    }

    /**
     * A set bit in i keeps the source's value for that field instead of the passed one. Bit 1 is
     * fast navigation, 2 smooth bring-into-view, 4 highlighter, 8 issue reports, 16 stats HUD, 32
     * RGB565 and 64 sentry. Example: i = 126 keeps every source value except the first, which
     * comes from z.
     */
    public static AdvancedSettingsUiState copy$default(AdvancedSettingsUiState source, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, boolean z6, boolean z7, int i) {
        boolean z8 = z;
        if ((i & 1) != 0) {
            z8 = source.fastHorizontalNavigationEnabled;
        }
        boolean z9 = z2;
        if ((i & 2) != 0) {
            z9 = source.smoothBringIntoViewEnabled;
        }
        boolean z10 = z3;
        if ((i & 4) != 0) {
            z10 = source.composeHighlighterEnabled;
        }
        boolean z11 = z4;
        if ((i & 8) != 0) {
            z11 = source.playbackIssueReportsEnabled;
        }
        boolean z12 = z5;
        if ((i & 16) != 0) {
            z12 = source.playerStatsHudEnabled;
        }
        boolean z13 = z6;
        if ((i & 32) != 0) {
            z13 = source.rgb565Enabled;
        }
        boolean z14 = z7;
        if ((i & 64) != 0) {
            z14 = source.sentryEnabled;
        }
        return new AdvancedSettingsUiState(z8, z9, z10, z11, z12, z13, z14);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdvancedSettingsUiState)) {
            return false;
        }
        AdvancedSettingsUiState other = (AdvancedSettingsUiState) obj;
        return this.fastHorizontalNavigationEnabled == other.fastHorizontalNavigationEnabled && this.smoothBringIntoViewEnabled == other.smoothBringIntoViewEnabled && this.composeHighlighterEnabled == other.composeHighlighterEnabled && this.playbackIssueReportsEnabled == other.playbackIssueReportsEnabled && this.playerStatsHudEnabled == other.playerStatsHudEnabled && this.rgb565Enabled == other.rgb565Enabled && this.sentryEnabled == other.sentryEnabled;
    }

    @Override
    public final int hashCode() {
        // The hash folds the fields in declaration order with multiplier 31, and equals checks the
        // same seven fields. A new field has to be added to equals, hashCode, toString and
        // copy$default together.
        int result = HashCodes.combine(HashCodes.combine(HashCodes.combine(HashCodes.combine(HashCodes.combine(Boolean.hashCode(this.fastHorizontalNavigationEnabled) * 31, 31, this.smoothBringIntoViewEnabled), 31, this.composeHighlighterEnabled), 31, this.playbackIssueReportsEnabled), 31, this.playerStatsHudEnabled), 31, this.rgb565Enabled);
        return Boolean.hashCode(this.sentryEnabled) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringResources.startFields("AdvancedSettingsUiState(fastHorizontalNavigationEnabled=", this.fastHorizontalNavigationEnabled, ", smoothBringIntoViewEnabled=", this.smoothBringIntoViewEnabled, ", composeHighlighterEnabled=");
        StringResources.appendFields(", playbackIssueReportsEnabled=", ", playerStatsHudEnabled=", builder, this.composeHighlighterEnabled, this.playbackIssueReportsEnabled);
        StringResources.appendFields(", rgb565Enabled=", ", sentryEnabled=", builder, this.playerStatsHudEnabled, this.rgb565Enabled);
        return l1_2.p(builder, this.sentryEnabled, ")");
    }
}
