/*
 * Immutable BlurParams subtype carrying one boolean. It differs from the Toggle classes above,
 * which extend ContinueWatchingSection. Equality needs another ToggleSyncCodeFeatures with the
 * same value, hashCode uses Boolean.hashCode to agree, and toString is produced by
 * ComposeErrors.formatValue.
 */
package app.ui;

import app.player.ComposeErrors;

public final class ToggleSyncCodeFeatures extends BlurParams
{
    public final boolean value;
    
    public ToggleSyncCodeFeatures(final boolean value) {
        this.value = value;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ToggleSyncCodeFeatures)) {
            return false;
        }
        final ToggleSyncCodeFeatures toggleSyncCodeFeatures = (ToggleSyncCodeFeatures)o;
        return this.value == toggleSyncCodeFeatures.value;
    }
    
    @Override
    public int hashCode() {
        return Boolean.hashCode(this.value);
    }
    
    @Override
    public String toString() {
        return ComposeErrors.formatValue("ToggleSyncCodeFeatures(enabled=", ")", this.value);
    }
}
