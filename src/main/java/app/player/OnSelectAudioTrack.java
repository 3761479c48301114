/*
 * Player event carrying the audio track index to select; equality, hashing and toString depend on
 * that index alone.
 */
package app.player;

import app.runtime.StringFormatter;

public final class OnSelectAudioTrack extends PlayerEvent {
    public final int index;

    public OnSelectAudioTrack(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return this.index;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only to another OnSelectAudioTrack with the same index, so an
        // OnSelectSubtitleTrack(2) never equals an OnSelectAudioTrack(2).
        return this == other || ((other instanceof OnSelectAudioTrack) && this.index == ((OnSelectAudioTrack) other).index);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return StringFormatter.concat(this.index, "OnSelectAudioTrack(index=", ")");
    }
}
