/*
 * Immutable setting action wrapping one boolean. Two instances are equal when both are this type
 * with the same value. Boolean.hashCode keeps the hash consistent with that rule, and toString
 * passes a class-named prefix, a closing parenthesis and the value to ComposeErrors.formatValue.
 */
package app.ui;

import app.player.ComposeErrors;

public final class SetDetailPageTrailerPlayInBackground extends DetailSettingAction
{
    public final boolean value;
    
    public SetDetailPageTrailerPlayInBackground(final boolean value) {
        this.value = value;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetDetailPageTrailerPlayInBackground)) {
            return false;
        }
        final SetDetailPageTrailerPlayInBackground setDetailPageTrailerPlayInBackground = (SetDetailPageTrailerPlayInBackground)o;
        return this.value == setDetailPageTrailerPlayInBackground.value;
    }
    
    @Override
    public int hashCode() {
        return Boolean.hashCode(this.value);
    }
    
    @Override
    public String toString() {
        return ComposeErrors.formatValue("SetDetailPageTrailerPlayInBackground(enabled=", ")", this.value);
    }
}
