/*
 * Mutable holder of a label and an index, both public; setIndex only assigns index.
 */
package app.home3;

public final class SelectionCursor {
    public String label;
    public int index;

    public SelectionCursor() {
    }

    public final void setIndex(int i) {
        this.index = i;
    }
}
