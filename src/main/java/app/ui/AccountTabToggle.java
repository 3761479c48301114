/*
 * Immutable BlurParams subtype carrying one flag. Equality and hashing depend only on that flag,
 * so two instances built with the same value are interchangeable. toString renders the flag as
 * ToggleAccountTab(enabled=...).
 */
package app.ui;

public final class AccountTabToggle extends BlurParams {
    public final boolean enabled;

    public AccountTabToggle(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A different class never compares equal, even another BlurParams subtype holding the same
        // flag.
        return (obj instanceof AccountTabToggle) && this.enabled == ((AccountTabToggle) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return app.player.ComposeErrors.formatBoolean("ToggleAccountTab(enabled=", ")", this.enabled);
    }
}
