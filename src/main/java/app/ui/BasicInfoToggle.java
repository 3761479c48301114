/*
 * Immutable ContinueWatchingSection subtype holding one enabled flag. Two instances with the same
 * flag are equal and hash alike, and toString labels the value ToggleBasicInfo.
 */
package app.ui;

public final class BasicInfoToggle extends ContinueWatchingSection {
    public final boolean enabled;

    public BasicInfoToggle(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any other type compares unequal, including CollectionsToggle with an identical flag.
        return (obj instanceof BasicInfoToggle) && this.enabled == ((BasicInfoToggle) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return app.player.ComposeErrors.formatBoolean("ToggleBasicInfo(enabled=", ")", this.enabled);
    }
}
