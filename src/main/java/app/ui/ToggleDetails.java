/*
 * Immutable ContinueWatchingSection subtype carrying one boolean. Instances are equal only when
 * both are ToggleDetails with the same value, hashCode uses Boolean.hashCode to match, and
 * toString defers to ComposeErrors.formatValue with a prefix, a suffix and the value.
 */
package app.ui;

import app.player.ComposeErrors;

public final class ToggleDetails extends ContinueWatchingSection
{
    public final boolean value;
    
    public ToggleDetails(final boolean value) {
        this.value = value;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ToggleDetails)) {
            return false;
        }
        final ToggleDetails toggleDetails = (ToggleDetails)o;
        return this.value == toggleDetails.value;
    }
    
    @Override
    public int hashCode() {
        return Boolean.hashCode(this.value);
    }
    
    @Override
    public String toString() {
        return ComposeErrors.formatValue("ToggleDetails(enabled=", ")", this.value);
    }
}
