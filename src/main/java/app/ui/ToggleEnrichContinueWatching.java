/*
 * Immutable ContinueWatchingSection subtype wrapping a single boolean. Two instances compare equal
 * exactly when both are ToggleEnrichContinueWatching and their values match, which
 * Boolean.hashCode keeps consistent with hashing. toString passes a class-named prefix, a closing
 * parenthesis and the value to ComposeErrors.formatValue.
 */
package app.ui;

import app.player.ComposeErrors;

public final class ToggleEnrichContinueWatching extends ContinueWatchingSection
{
    public final boolean value;
    
    public ToggleEnrichContinueWatching(final boolean value) {
        this.value = value;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ToggleEnrichContinueWatching)) {
            return false;
        }
        final ToggleEnrichContinueWatching toggleEnrichContinueWatching = (ToggleEnrichContinueWatching)o;
        return this.value == toggleEnrichContinueWatching.value;
    }
    
    @Override
    public int hashCode() {
        return Boolean.hashCode(this.value);
    }
    
    @Override
    public String toString() {
        return ComposeErrors.formatValue("ToggleEnrichContinueWatching(enabled=", ")", this.value);
    }
}
