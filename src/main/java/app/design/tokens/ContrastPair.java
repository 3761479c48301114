/*
 * Value type that pairs a foreground color with a background color, each held as a raw long.
 * Equality, hashing and the text form all use both fields.
 */
package app.design.tokens;

import app.coroutines.MessageBuilders;
import d2.a0_2;
import kotlin.ULong;

public final class ContrastPair {
    public final long foreground;
    public final long background;

    public ContrastPair(long foreground, long background) {
        this.foreground = foreground;
        this.background = background;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ContrastPair)) {
            return false;
        }
        ContrastPair other = (ContrastPair)object;
        if (this.foreground != other.foreground) {
            return false;
        }
        return this.background == other.background;
    }

    @Override
    public final int hashCode() {
        // The foreground hash is multiplied by 31 and the background hash is added, so swapping
        // the two colors usually changes the result. With hashes 1 and 2 the result is 1*31+2 =
        // 33; swapped, it is 2*31+1 = 63.
        return Long.hashCode(this.background) + (Long.hashCode(this.foreground) * 31);
    }

    @Override
    public final String toString() {
        String textColor = a0_2.h(this.foreground);
        String backgroundColor = a0_2.h(this.background);
        return MessageBuilders.concat5("SysalinContrastPair(foreground=", textColor, ", background=", backgroundColor, ")");
    }
}
