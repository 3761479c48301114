/*
 * A Function1 over an ArrayList that takes a numeric index, reads the list at that position and
 * always returns null. Each mode branch performs the same steps, so mode does not change the
 * outcome.
 */
package app.ui;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ListItemGetter implements Function1 {
    public final int mode;
    public final ArrayList list;

    public ListItemGetter(ArrayList list, int mode) {
        this.mode = mode;
        this.list = list;
    }

    /**
     * index must be a Number, or the cast throws ClassCastException. A position outside 0 to size
     * - 1 makes list.get throw IndexOutOfBoundsException, so the call acts as a range check.
     */
    @Override public final Object invoke(Object index) {
        switch (mode) {
            case 6: {
                    // intValue truncates, so 2.9 reads position 2.
                    int position = ((Number) index).intValue();
                    list.get(position);
                    break;
                }
            case 5: {
                    int position = ((Number) index).intValue();
                    list.get(position);
                    break;
                }
            case 4: {
                    int position = ((Number) index).intValue();
                    list.get(position);
                    break;
                }
            case 3: {
                    int position = ((Number) index).intValue();
                    list.get(position);
                    break;
                }
            case 2: {
                    int position = ((Number) index).intValue();
                    list.get(position);
                    break;
                }
            case 1: {
                    int position = ((Number) index).intValue();
                    list.get(position);
                    break;
                }
            default: {
                    int position = ((Number) index).intValue();
                    list.get(position);
                    break;
                }
        }
        return null;
    }
}
