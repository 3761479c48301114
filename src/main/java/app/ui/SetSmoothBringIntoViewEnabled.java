package app.ui;

import app.player.ComposeErrors;

/**
 * Settings action carrying one flag. Two instances are equal exactly when their flags match, and
 * equal instances share a hash code.
 */
public final class SetSmoothBringIntoViewEnabled extends BlurParams {
    public final boolean enabled;

    public SetSmoothBringIntoViewEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SetSmoothBringIntoViewEnabled) && this.enabled == ((SetSmoothBringIntoViewEnabled) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return ComposeErrors.wrapBoolean("SetSmoothBringIntoViewEnabled(enabled=", ")", this.enabled);
    }
}
