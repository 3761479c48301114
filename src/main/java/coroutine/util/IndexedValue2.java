/*
 * Pairs an arbitrary value and an integer tag with the index kept by IndexHolder.
 */
package coroutine.util;

public final class IndexedValue2 extends IndexHolder {
    public final Object value;
    public final int tag;

    public IndexedValue2(Object value, int tag, int index) {
        super(index);
        this.value = value;
        this.tag = tag;
    }
}
