package app.home3;

/**
 * Mutable holder; label starts as null and index as 0.
 */
public final class PositionHolder2 {
    public String label;
    public int index;

    public PositionHolder2() {
    }

    public final void setIndex(int i) {
        this.index = i;
    }
}
