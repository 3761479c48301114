/*
 * Immutable BlurParams subtype carrying one boolean; equals compares enabled alone and hashCode
 * uses Boolean.hashCode, so any two SetSentryEnabled(true) instances are interchangeable as map
 * keys or set members.
 */
package app.ui;

import app.player.ComposeErrors;

public final class SetSentryEnabled extends BlurParams {
    public final boolean enabled;

    public SetSentryEnabled(boolean enabled) {
        super();
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other2) {
        if (this == other2) {
            return true;
        }
        if (!(other2 instanceof SetSentryEnabled)) {
            return false;
        }
        // Reached only for another SetSentryEnabled, since the final class makes instanceof an
        // exact type check.
        final SetSentryEnabled that = (SetSentryEnabled) other2;
        if (enabled == that.enabled) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(enabled);
    }

    @Override
    public final String toString() {
        return ComposeErrors.format("SetSentryEnabled(enabled=", ")", enabled);
    }
}
