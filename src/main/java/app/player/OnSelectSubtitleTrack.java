/*
 * Player event carrying the subtitle track index to select, compared and hashed by that index
 * alone.
 */
package app.player;

import app.runtime.StringFormatter;

public final class OnSelectSubtitleTrack extends PlayerEvent {
    public final int index;

    public OnSelectSubtitleTrack(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }

    @Override
    public final boolean equals(Object other) {
        // Two instances with the same index are equal; an OnSelectAudioTrack with the same index
        // is not, because the type check fails.
        return this == other || ((other instanceof OnSelectSubtitleTrack) && this.index == ((OnSelectSubtitleTrack) other).index);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return StringFormatter.concat(this.index, "OnSelectSubtitleTrack(index=", ")");
    }
}
