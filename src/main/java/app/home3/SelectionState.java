package app.home3;

/**
 * Mutable holder for position, total and label. Callers write the fields directly.
 */
public final class SelectionState {
    public int position;
    public int total;
    public String label;
    /** The saved scroll position of each row, by row key. */
    public java.util.Map rowPositions = java.util.Collections.emptyMap();
    /** The key of the selected item. */
    public String selectedKey;

    /** The focused row's key: the label a row's selection handler writes. */
    public String getFocusedRowKey() {
        return label;
    }
}
