/*
 * Immutable ContinueWatchingSection subtype holding one flag. Equality and hash follow the flag
 * alone, and toString formats it as ToggleCollections(enabled=...).
 */
package app.ui;

public final class CollectionsToggle extends ContinueWatchingSection {
    public final boolean enabled;

    public CollectionsToggle(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test restricts equality to this exact class, so BasicInfoToggle(true) is
        // not equal to CollectionsToggle(true).
        return (obj instanceof CollectionsToggle) && this.enabled == ((CollectionsToggle) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return app.player.ComposeErrors.formatBoolean("ToggleCollections(enabled=", ")", this.enabled);
    }
}
