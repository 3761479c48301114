/*
 * An immutable pair of a packed long color and a cacheable flag, with value equality, hashing and
 * a text form over both fields.
 */
package app.home3;

import kotlin.ULong;

public final class ResolvedArtworkColor {
    public final long color;
    public final boolean cacheable;

    public ResolvedArtworkColor(long color, boolean cacheable) {
        this.color = color;
        this.cacheable = cacheable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolvedArtworkColor)) {
            return false;
        }
        ResolvedArtworkColor resolvedArtworkColor = (ResolvedArtworkColor) obj;
        // Colors are compared as raw long values, so two colors count as equal only when every bit
        // matches.
        return (this.color == resolvedArtworkColor.color) && this.cacheable == resolvedArtworkColor.cacheable;
    }

    @Override
    public final int hashCode() {
        // The result is 31 * hash(color) + hash(cacheable), built from the same two fields that
        // equals compares, so equal instances hash alike.
        int colorHash = Long.hashCode(this.color) * 31;
        return Boolean.hashCode(this.cacheable) + colorHash;
    }

    @Override
    public final String toString() {
        // The color is passed through d2.a0_2.h rather than printed as a raw long.
        return "ResolvedArtworkColor(color=" + d2.a0_2.h(this.color) + ", cacheable=" + this.cacheable + ")";
    }
}
