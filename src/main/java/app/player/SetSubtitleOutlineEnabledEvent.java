/*
 * Final event holding one boolean flag, with equality, hash and text all based on that flag alone.
 */
package app.player;

public final class SetSubtitleOutlineEnabledEvent extends PlayerEvent {
    public final boolean enabled;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetSubtitleOutlineEnabledEvent)) {
            return false;
        }
        SetSubtitleOutlineEnabledEvent setSubtitleOutlineEnabledEvent = (SetSubtitleOutlineEnabledEvent) other;
        // Two events are equal exactly when their flags match, which agrees with the hashCode
        // built from the same flag.
        return this.enabled == setSubtitleOutlineEnabledEvent.enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        // The text starts with OnSetSubtitleOutlineEnabled rather than the class name.
        return "OnSetSubtitleOutlineEnabled(enabled=" + this.enabled + ")";
    }

    public SetSubtitleOutlineEnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
