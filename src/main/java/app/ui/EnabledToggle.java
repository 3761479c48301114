/*
 * Immutable AttributionCard subtype carrying one flag. equals and hashCode compare only that flag,
 * and toString prints it as ToggleEnabled(enabled=...).
 */
package app.ui;

public final class EnabledToggle extends AttributionCard {
    public final boolean enabled;

    public EnabledToggle(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // ImdbToggle has the same parent and field, but an instance of it never equals this class.
        return (obj instanceof EnabledToggle) && this.enabled == ((EnabledToggle) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return app.player.ComposeErrors.formatBoolean("ToggleEnabled(enabled=", ")", this.enabled);
    }
}
