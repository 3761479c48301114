/*
 * Immutable wrapper around one long. Two instances are equal exactly when their values are equal,
 * and hashCode uses Long.hashCode so that it agrees with equals.
 */
package app.util;

public final class DebridTemplateBytes {
    public final long value;

    public DebridTemplateBytes(long value) {
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DebridTemplateBytes)) {
            return false;
        }
        return this.value == ((DebridTemplateBytes) obj).value;
    }

    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    public final String toString() {
        return m0.e1_2.g(this.value, "DebridTemplateBytes(value=", ")");
    }
}
