/*
 * Exposes a LazyListState as a LazyStateSource without adding behaviour.
 */
package app.lazylayout;

public final class LazyStateWrapper implements LazyStateSource {
    public final LazyListState source;

    public LazyStateWrapper(LazyListState source) {
        this.source = source;
    }
}
