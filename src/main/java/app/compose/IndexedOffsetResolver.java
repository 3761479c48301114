/*
 * The same arguments as IndexResolver plus a t3.n_2, returning an int.
 */
package app.compose;

public interface IndexedOffsetResolver {
    int resolveIndex(t3.l rect, long size, int index, t3.n_2 layoutDirection);
}
