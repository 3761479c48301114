/*
 * Immutable set of int offsets for a child inside an MP4 box: where the child starts, where its
 * data starts, where it ends, and its header length. Equality and hashing use all four fields, so
 * two ranges match only when every offset agrees.
 */
package app.alignment;

import app.dispatch2.StringResources;
import app.util.StringUtils;

public final class Mp4ChildRange {
    public final int dataStart;
    public final int end;
    public final int headerSize;
    public final int start;

    /**
     * Parameter order is start, data start, end, header size.
     */
    public Mp4ChildRange(int i, int i2, int i3, int i4) {
        this.start = i;
        this.dataStart = i2;
        this.end = i3;
        this.headerSize = i4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Mp4ChildRange)) {
            return false;
        }
        Mp4ChildRange mp4ChildRange = (Mp4ChildRange) obj;
        return this.start == mp4ChildRange.start && this.dataStart == mp4ChildRange.dataStart && this.end == mp4ChildRange.end && this.headerSize == mp4ChildRange.headerSize;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.headerSize) + StringUtils.combineIntHash(this.end, StringUtils.combineIntHash(this.dataStart, Integer.hashCode(this.start) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // The end label is passed to the helper here, so end is appended straight after it;
        // headerSize follows with its own label.
        StringBuilder startIntBuilder = StringResources.startIntBuilder(this.start, "Mp4ChildRange(start=", ", dataStart=", ", end=", this.dataStart);
        startIntBuilder.append(this.end);
        startIntBuilder.append(", headerSize=");
        startIntBuilder.append(this.headerSize);
        startIntBuilder.append(")");
        return startIntBuilder.toString();
    }
}
