/*
 * Immutable position and size of an MP4 box as two longs, compared and hashed by value.
 */
package app.alignment;

import app.coroutines.MessageBuilders;
import app.dispatch2.StringResources;

public final class Mp4BoxLocation {
    public final long position;
    public final long size;

    public Mp4BoxLocation(long j, long j2) {
        this.position = j;
        this.size = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Mp4BoxLocation)) {
            return false;
        }
        Mp4BoxLocation mp4BoxLocation = (Mp4BoxLocation) obj;
        return this.position == mp4BoxLocation.position && this.size == mp4BoxLocation.size;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the position hash plus the size hash.
        return Long.hashCode(this.size) + (Long.hashCode(this.position) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringResources.startLongBuilder(this.position, "Mp4BoxLocation(position=", ", size=");
        return MessageBuilders.finishWithLong(this.size, ")", builder);
    }
}
