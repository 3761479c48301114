/*
 * Immutable ContinueWatchingSection subtype holding one boolean. equals accepts only another
 * ToggleEnabled with an equal value, hashCode agrees through Boolean.hashCode, and toString is
 * built by ComposeErrors.formatValue from a prefix, a closing parenthesis and the value.
 */
package app.ui;

import app.player.ComposeErrors;

public final class ToggleEnabled extends ContinueWatchingSection
{
    public final boolean value;
    
    public ToggleEnabled(final boolean value) {
        this.value = value;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ToggleEnabled)) {
            return false;
        }
        final ToggleEnabled toggleEnabled = (ToggleEnabled)o;
        return this.value == toggleEnabled.value;
    }
    
    @Override
    public int hashCode() {
        return Boolean.hashCode(this.value);
    }
    
    @Override
    public String toString() {
        return ComposeErrors.formatValue("ToggleEnabled(enabled=", ")", this.value);
    }
}
