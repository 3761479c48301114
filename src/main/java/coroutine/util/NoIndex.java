/*
 * Provides a shared IndexHolder instance whose index is -1.
 */
package coroutine.util;

public final class NoIndex extends IndexHolder {
    public static final NoIndex INSTANCE = new NoIndex(-1);

    public NoIndex(int index) {
        super(index);
    }
}
