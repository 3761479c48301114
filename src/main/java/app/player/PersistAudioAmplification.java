/*
 * An immutable player event holding one enabled flag, with value equality: two instances are equal
 * exactly when their flags match, and hashCode uses that same flag so equal instances hash alike.
 */
package app.player;

public final class PersistAudioAmplification extends PlayerEvent {

    public final boolean enabled;

    public PersistAudioAmplification(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PersistAudioAmplification)) return false;
        return this.enabled == ((PersistAudioAmplification) other).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        // The flag's value goes to ComposeErrors.describe together with the fixed prefix and the
        // closing parenthesis.
        return ComposeErrors.describe("OnSetPersistAudioAmplification(enabled=", ")", this.enabled);
    }
}
