/*
 * Base type carrying an integer index that is fixed at construction.
 */
package coroutine.util;

public abstract class IndexHolder {
    public final int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
