/*
 * Holds ten independent AtomicLong counters: reads, writes, hits, misses, fetches, retries,
 * expirations, evictions, errors and drops, each starting at zero. The getters return the live
 * counter objects, not snapshots, so callers increment and read them directly and see each other's
 * updates across threads. resetAll zeroes the counters one after another.
 */
package app.player;

import java.util.concurrent.atomic.AtomicLong;

public final class CounterSet {
    public final AtomicLong reads = new AtomicLong(0);
    public final AtomicLong retries = new AtomicLong(0);
    public final AtomicLong hits = new AtomicLong(0);
    public final AtomicLong fetches = new AtomicLong(0);
    public final AtomicLong expirations = new AtomicLong(0);
    public final AtomicLong evictions = new AtomicLong(0);
    public final AtomicLong errors = new AtomicLong(0);
    public final AtomicLong drops = new AtomicLong(0);
    public final AtomicLong writes = new AtomicLong(0);
    public final AtomicLong misses = new AtomicLong(0);

    public final AtomicLong getDrops() {
        return this.drops;
    }

    public final AtomicLong getExpirations() {
        return this.expirations;
    }

    public final AtomicLong getEvictions() {
        return this.evictions;
    }

    public final AtomicLong getReads() {
        return this.reads;
    }

    public final AtomicLong getWrites() {
        return this.writes;
    }

    public final AtomicLong getErrors() {
        return this.errors;
    }

    public final AtomicLong getHits() {
        return this.hits;
    }

    public final AtomicLong getFetches() {
        return this.fetches;
    }

    public final AtomicLong getMisses() {
        return this.misses;
    }

    public final AtomicLong getRetries() {
        return this.retries;
    }

    /**
     * Each set(0) is atomic on its own but the sequence is not, so an increment from another
     * thread can land between two resets and the counters may not all read zero together
     * afterwards.
     */
    public final void resetAll() {
        this.reads.set(0);
        this.retries.set(0);
        this.hits.set(0);
        this.fetches.set(0);
        this.expirations.set(0);
        this.evictions.set(0);
        this.errors.set(0);
        this.drops.set(0);
        this.writes.set(0);
        this.misses.set(0);
    }
}
