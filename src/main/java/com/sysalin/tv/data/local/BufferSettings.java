/*
 * Holds seven immutable playback buffering values and gives them value semantics: equals and
 * hashCode cover every field, toString prints them all, and two sets of accessors read the same
 * fields under different names.
 */
package com.sysalin.tv.data.local;

public final class BufferSettings {
    public final int minBufferMs;
    public final int maxBufferMs;
    public final int bufferForPlaybackMs;
    public final int bufferForPlaybackAfterRebufferMs;
    public final int targetBufferSizeMb;
    public final int backBufferDurationMs;
    public final boolean retainBackBufferFromKeyframe;

    /**
     * The boolean comes third here but is declared last among the fields, so callers must pass it
     * between maxBufferMs and bufferForPlaybackMs; the other six are all ints, so swapping any two
     * of them compiles without error.
     */
    public BufferSettings(int minBufferMs, int maxBufferMs, boolean retainBackBufferFromKeyframe, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs, int targetBufferSizeMb, int backBufferDurationMs) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
        this.targetBufferSizeMb = targetBufferSizeMb;
        this.backBufferDurationMs = backBufferDurationMs;
        this.retainBackBufferFromKeyframe = retainBackBufferFromKeyframe;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // The class is final, so the instanceof test cannot admit a subclass and equality stays
        // symmetric.
        if (!(other instanceof BufferSettings)) return false;
        BufferSettings rhs = (BufferSettings) other;
        if (this.minBufferMs != rhs.minBufferMs) return false;
        if (this.maxBufferMs != rhs.maxBufferMs) return false;
        if (this.bufferForPlaybackMs != rhs.bufferForPlaybackMs) return false;
        if (this.bufferForPlaybackAfterRebufferMs != rhs.bufferForPlaybackAfterRebufferMs) return false;
        if (this.targetBufferSizeMb != rhs.targetBufferSizeMb) return false;
        if (this.backBufferDurationMs != rhs.backBufferDurationMs) return false;
        return this.retainBackBufferFromKeyframe == rhs.retainBackBufferFromKeyframe;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier chain in which int overflow wraps silently; Integer.hashCode(x)
        // is x, so with every int zero and the flag false the result is Boolean.hashCode(false),
        // which is 1237.
        return (((((Integer.hashCode(minBufferMs) * 31 + maxBufferMs) * 31 +
                bufferForPlaybackMs) * 31 + bufferForPlaybackAfterRebufferMs) * 31 +
                targetBufferSizeMb) * 31 + backBufferDurationMs) * 31 +
                Boolean.hashCode(retainBackBufferFromKeyframe);
    }

    @Override
    public String toString() {
        return "BufferSettings(minBufferMs=" + minBufferMs + ", maxBufferMs=" + maxBufferMs +
                ", bufferForPlaybackMs=" + bufferForPlaybackMs +
                ", bufferForPlaybackAfterRebufferMs=" + bufferForPlaybackAfterRebufferMs +
                ", targetBufferSizeMb=" + targetBufferSizeMb +
                ", backBufferDurationMs=" + backBufferDurationMs +
                ", retainBackBufferFromKeyframe=" + retainBackBufferFromKeyframe + ")";
    }

    /**
     * These get-prefixed accessors and the plain-named ones further down return identical values;
     * neither set covers retainBackBufferFromKeyframe, which is read through its public field.
     */
    public final int getBackBufferDurationMs() {
        return this.backBufferDurationMs;
    }

    public final int getBufferForPlaybackAfterRebufferMs() {
        return this.bufferForPlaybackAfterRebufferMs;
    }

    public final int getBufferForPlaybackMs() {
        return this.bufferForPlaybackMs;
    }

    public final int getMaxBufferMs() {
        return this.maxBufferMs;
    }

    public final int getMinBufferMs() {
        return this.minBufferMs;
    }

    public final int getTargetBufferSizeMb() {
        return this.targetBufferSizeMb;
    }

    // The first commit's player setup reads the buffer settings through these.
    public int minBufferMs() { return minBufferMs; }
    public int maxBufferMs() { return maxBufferMs; }
    public int bufferForPlaybackMs() { return bufferForPlaybackMs; }
    public int bufferForPlaybackAfterRebufferMs() { return bufferForPlaybackAfterRebufferMs; }
    public int targetBufferSizeMb() { return targetBufferSizeMb; }
    /**
     * Returns backBufferDurationMs under a shorter name, the only accessor whose name differs from
     * its field.
     */
    public int backBufferMs() { return backBufferDurationMs; }
}
