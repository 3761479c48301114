/*
 * Immutable MP4 box header: the box type packed into an int, the box size as a long, and the
 * header length in bytes. Equality and hashing cover all three fields.
 */
package app.alignment;

import app.playback.StringBuilderHelper;
import app.util.StringUtils;

public final class Mp4BoxHeader {
    public final int headerSize;
    public final long size;
    public final int type;

    /**
     * Parameter order is type, size, header size.
     */
    public Mp4BoxHeader(int i, long j, int i2) {
        this.type = i;
        this.size = j;
        this.headerSize = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Mp4BoxHeader)) {
            return false;
        }
        Mp4BoxHeader mp4BoxHeader = (Mp4BoxHeader) obj;
        return this.type == mp4BoxHeader.type && this.size == mp4BoxHeader.size && this.headerSize == mp4BoxHeader.headerSize;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.headerSize) + StringUtils.combineLongHash(Integer.hashCode(this.type) * 31, 31, this.size);
    }

    @Override
    public final String toString() {
        // The helper is passed the size first, even though the type is printed before it;
        // headerSize is appended after.
        StringBuilder startLongIntBuilder = StringBuilderHelper.startLongIntBuilder(this.size, "Mp4BoxHeader(type=", this.type, ", size=");
        startLongIntBuilder.append(", headerSize=");
        startLongIntBuilder.append(this.headerSize);
        startLongIntBuilder.append(")");
        return startLongIntBuilder.toString();
    }
}
