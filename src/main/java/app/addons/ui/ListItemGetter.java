/*
 * Looks up the element at a given index of a stored list and, depending on variant, returns either
 * that element or null. invoke takes a Number, uses its int value as the index, and always calls
 * get on the list, so an index outside the list throws even for variants that return null. Only
 * variants 20, 24 and 27 return the element, cast to Integer; all others return null.
 */
package app.addons.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemGetter implements Function1 {
    /**
     * Chooses the switch case in invoke; values above 28 or below 0 take the default, which also
     * returns null.
     */
    public final int variant;
    /**
     * The list reference is stored as given, not copied, so later changes to that list are seen by
     * later lookups.
     */
    public final List items;

    public ListItemGetter(List list, int i) {
        this.variant = i;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int id = this.variant;
        // A Number of any subtype is accepted, and intValue truncates it; for example, 2.9 becomes
        // index 2.
        int index = ((Number) obj).intValue();
        switch (id) {
            case 0:
                this.items.get(index);
                return null;
            case 1:
                this.items.get(index);
                return null;
            case 2:
                this.items.get(index);
                return null;
            case 3:
                this.items.get(index);
                return null;
            case 4:
                this.items.get(index);
                return null;
            case 5:
                this.items.get(index);
                return null;
            case 6:
                this.items.get(index);
                return null;
            case 7:
                this.items.get(index);
                return null;
            case 8:
                this.items.get(index);
                return null;
            case 9:
                this.items.get(index);
                return null;
            case 10:
                this.items.get(index);
                return null;
            case 11:
                this.items.get(index);
                return null;
            case 12:
                this.items.get(index);
                return null;
            case 13:
                this.items.get(index);
                return null;
            case 14:
                this.items.get(index);
                return null;
            case 15:
                this.items.get(index);
                return null;
            case 16:
                this.items.get(index);
                return null;
            case 17:
                this.items.get(index);
                return null;
            case 18:
                this.items.get(index);
                return null;
            case 19:
                this.items.get(index);
                return null;
            case 20: {
                // The cast throws ClassCastException when the element is not an Integer, and
                // intValue throws NullPointerException when it is null. Example: with items [5, 7]
                // and index 1, the result is 7.
                Integer integer = (Integer) this.items.get(index);
                integer.intValue();
                return integer;
            }
            case 21:
                this.items.get(index);
                return null;
            case 22:
                this.items.get(index);
                return null;
            case 23:
                this.items.get(index);
                return null;
            case 24: {
                Integer integer = (Integer) this.items.get(index);
                integer.intValue();
                return integer;
            }
            case 25:
                this.items.get(index);
                return null;
            case 26:
                this.items.get(index);
                return null;
            case 27: {
                Integer integer = (Integer) this.items.get(index);
                integer.intValue();
                return integer;
            }
            case 28:
                this.items.get(index);
                return null;
            default:
                this.items.get(index);
                return null;
        }
    }

    public ListItemGetter(List list, int i, Function1 function1) {
        this.variant = i;
        this.items = list;
    }
}
