/*
 * Stores four header values and moves them to and from a file in a fixed 24-byte layout: count and
 * limit as ints, then createdAt and expiresAt as longs. DataOutputStream writes them big-endian,
 * and readFrom reads them back in the same order.
 */
package app.header;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileHeader {
    public final int count;

    public final int limit;

    public final long createdAt;

    public final long expiresAt;

    /**
     * Argument order differs from the stored order: createdAt comes first here but third in the
     * file.
     */
    public FileHeader(long createdAt, int count, int limit, long expiresAt) {
        this.count = count;
        this.limit = limit;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
    }

    public static FileHeader readFrom(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            int count = in.readInt();
            int limit = in.readInt();
            // Java evaluates arguments left to right, so the first readLong supplies createdAt and
            // the second supplies expiresAt. A file shorter than 24 bytes makes a read throw
            // EOFException.
            return new FileHeader(in.readLong(), count, limit, in.readLong());
        }
    }

    public void writeTo(File file) throws IOException {
        file.delete();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(count);
            out.writeInt(limit);
            out.writeLong(createdAt);
            out.writeLong(expiresAt);
        }
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        if (another == null || !(another instanceof FileHeader)) return false;
        FileHeader header = (FileHeader) another;
        if (limit != header.limit) return false;
        if (createdAt != header.createdAt) return false;
        if (count != header.count) return false;
        return expiresAt == header.expiresAt;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal headers hash alike.
        return Objects.hash(limit, createdAt, count, expiresAt);
    }
}
