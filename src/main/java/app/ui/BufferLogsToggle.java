/*
 * Immutable BlurParams subtype wrapping a single boolean. equals and hashCode look only at that
 * boolean, and toString prints it as ToggleBufferLogs(enabled=...).
 */
package app.ui;

public final class BufferLogsToggle extends BlurParams {
    public final boolean enabled;

    public BufferLogsToggle(boolean z) {
        this.enabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // AccountTabToggle shares the same parent and field, yet an instance of it never equals
        // this class.
        return (obj instanceof BufferLogsToggle) && this.enabled == ((BufferLogsToggle) obj).enabled;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled);
    }

    @Override
    public final String toString() {
        return app.player.ComposeErrors.formatBoolean("ToggleBufferLogs(enabled=", ")", this.enabled);
    }
}
