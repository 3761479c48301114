/*
 * A single-method contract taking a t3.l, a packed long and an index, and returning an int.
 */
package app.compose;

public interface IndexResolver {
    int resolveIndexSimple(t3.l rect, long size, int index);
}
