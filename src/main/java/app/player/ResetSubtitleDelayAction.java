/*
 * A field-free player event asking to reset subtitle delay with the overlay shown; every instance
 * equals every other and hashes alike.
 */
package app.player;

public final class ResetSubtitleDelayAction extends PlayerEvent {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResetSubtitleDelayAction)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(true);
    }

    @Override
    public final String toString() {
        return "OnResetSubtitleDelay(showOverlay=true)";
    }
}
