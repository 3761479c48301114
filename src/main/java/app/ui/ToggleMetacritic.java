/*
 * Immutable ContinueWatchingSection subtype holding one boolean. Only another ToggleMetacritic
 * with the same value counts as equal, Boolean.hashCode keeps hashing in line with that, and
 * toString is formatted through ComposeErrors.formatValue with a prefix and a closing parenthesis.
 */
package app.ui;

import app.player.ComposeErrors;

public final class ToggleMetacritic extends ContinueWatchingSection
{
    public final boolean value;
    
    public ToggleMetacritic(final boolean value) {
        this.value = value;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ToggleMetacritic)) {
            return false;
        }
        final ToggleMetacritic toggleMetacritic = (ToggleMetacritic)o;
        return this.value == toggleMetacritic.value;
    }
    
    @Override
    public int hashCode() {
        return Boolean.hashCode(this.value);
    }
    
    @Override
    public String toString() {
        return ComposeErrors.formatValue("ToggleMetacritic(enabled=", ")", this.value);
    }
}
