/*
 * Immutable value object for trailer playback preferences: five flags and a delay, set only
 * through the constructors, with value-based equals, hashCode and toString.
 */
package com.sysalin.tv.data.local;

import app.util.StringUtils;

public final class TrailerSettings {
    public final boolean enabled;
    public final boolean playInBackground;
    /**
     * Stored as given with no range check, so zero or negative values pass through.
     */
    public final int delaySeconds;
    public final boolean pauseOnScroll;
    /** Trailers play without sound; the preview on the episode page is shown (ProgressStateUpdater). */
    public final boolean muted;
    public final boolean showPreview;

    /**
     * Parameter order differs from field order because delaySeconds comes first; muted and
     * showPreview both default to false.
     */
    public TrailerSettings(int delaySeconds, boolean enabled, boolean playInBackground, boolean pauseOnScroll) {
        this(delaySeconds, enabled, playInBackground, pauseOnScroll, false, false);
    }

    public TrailerSettings(int delaySeconds, boolean enabled, boolean playInBackground, boolean pauseOnScroll, boolean muted, boolean showPreview) {
        this.muted = muted;
        this.showPreview = showPreview;
        this.enabled = enabled;
        this.delaySeconds = delaySeconds;
        this.playInBackground = playInBackground;
        this.pauseOnScroll = pauseOnScroll;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrailerSettings)) {
            return false;
        }
        TrailerSettings trailerSettings = (TrailerSettings) obj;
        // Compares all six fields. hashCode below mixes the first four, so equal settings still
        // hash alike.
        return this.enabled == trailerSettings.enabled && this.delaySeconds == trailerSettings.delaySeconds && this.playInBackground == trailerSettings.playInBackground && this.pauseOnScroll == trailerSettings.pauseOnScroll && this.muted == trailerSettings.muted && this.showPreview == trailerSettings.showPreview;
    }

    @Override
    public final int hashCode() {
        // Because muted and showPreview are not hashed, settings that differ only in those two
        // fields get the same hash, which is allowed since equals still tells them apart.
        return Boolean.hashCode(this.pauseOnScroll) + StringUtils.hashBoolean(StringUtils.hashInt(this.delaySeconds, Boolean.hashCode(this.enabled) * 31, 31), 31, this.playInBackground);
    }

    @Override
    public final String toString() {
        return "TrailerSettings(enabled=" + this.enabled + ", delaySeconds=" + this.delaySeconds + ", playInBackground=" + this.playInBackground + ", pauseOnScroll=" + this.pauseOnScroll + ")";
    }
}
