package app.home3;

/**
 * Mutable holder for position, total and label. Callers write the fields directly.
 */
public final class SelectionState {
    public int position;
    public int total;
    public String label;
}
