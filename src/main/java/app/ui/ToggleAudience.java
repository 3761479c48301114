package app.ui;

import app.player.ComposeErrors;

/**
 * Continue-watching action carrying one flag. Instances with the same flag are equal and share a
 * hash code.
 */
public final class ToggleAudience extends ContinueWatchingSection {
    public final boolean enabled;

    public ToggleAudience(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ToggleAudience) && this.enabled == ((ToggleAudience) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return ComposeErrors.wrapBoolean("ToggleAudience(enabled=", ")", this.enabled);
    }
}
