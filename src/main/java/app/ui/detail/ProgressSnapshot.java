/*
 * Mutable public holder for a long, a flag and an int; only flag and int have getters.
 */
package app.ui.detail;

public final class ProgressSnapshot {
    public long first;
    public boolean second;
    public int third;

    public final int getThird() {
        return this.third;
    }

    public final boolean isSecond() {
        return this.second;
    }
}
