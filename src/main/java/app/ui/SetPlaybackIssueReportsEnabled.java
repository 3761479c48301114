/*
 * A boolean-carrying subtype of BlurParams with value equality on enabled. equals, hashCode and
 * toString read no other state.
 */
package app.ui;

import app.player.ComposeErrors;

public final class SetPlaybackIssueReportsEnabled extends BlurParams {
    public final boolean enabled;

    public SetPlaybackIssueReportsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // null and any other class fail here, and because the class is final no subclass can
        // match.
        if (!(o instanceof SetPlaybackIssueReportsEnabled)) {
            return false;
        }
        SetPlaybackIssueReportsEnabled that = (SetPlaybackIssueReportsEnabled) o;
        if (enabled != that.enabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(enabled);
    }

    @Override
    public final String toString() {
        // ComposeErrors.format receives the prefix, the suffix and the flag in that argument
        // order.
        return ComposeErrors.format("SetPlaybackIssueReportsEnabled(enabled=", ")", enabled);
    }
}
