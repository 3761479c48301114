/*
 * A ChannelController value carrying a poll interval in seconds, with equality and hashing based
 * on that single int.
 */
package app.playback2;

import g1.StringFormatter;

public final class SlowDown implements ChannelController {

    public final int pollIntervalSeconds;


    public SlowDown(int pollIntervalSeconds) {
        this.pollIntervalSeconds = pollIntervalSeconds;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SlowDown obj)) return false;
        return this.pollIntervalSeconds == obj.pollIntervalSeconds;
    }

    @Override
    public final int hashCode() {
        // The hash equals the interval itself, so 30 hashes to 30, which matches equals comparing
        // only this field.
        return Integer.hashCode(this.pollIntervalSeconds);
    }

    @Override
    public final String toString() {
        return StringFormatter.wrapValue(this.pollIntervalSeconds, "SlowDown(pollIntervalSeconds=", ")");
    }
}
