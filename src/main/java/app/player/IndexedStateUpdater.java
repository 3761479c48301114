/*
 * One-argument callback that receives a Boolean and updates two MutableStates from a captured list
 * and index. When the Boolean is true, selectedState takes the list entry at index. When index is
 * 0, flagState takes the Boolean whatever its value. Variants 0 and 1 behave identically; any
 * other variant reads the entry with getOrNull instead of get.
 */
package app.player;

import java.util.List;

import runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class IndexedStateUpdater implements Function1 {
    public final int variant;
    public final MutableState selectedState;
    public final int index;
    public final List items;
    public final MutableState flagState;

    public IndexedStateUpdater(List list, int index, MutableState selectedState, MutableState flagState, int variant) {
        this.variant = variant;
        this.items = list;
        this.index = index;
        this.selectedState = selectedState;
        this.flagState = flagState;
    }

    @Override 
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // A null argument throws NullPointerException on unboxing, here and in the other
                // two branches.
                Boolean isLoaded = (Boolean) obj;
                boolean booleanValue = isLoaded.booleanValue();
                List<String> list = this.items;
                int i2 = this.index;
                if (booleanValue) {
                    // list.get throws IndexOutOfBoundsException when index lies outside the list;
                    // only the default branch avoids that.
                    this.selectedState.setValue(list.get(i2));
                }
                if (i2 == 0) {
                    // Set whether or not the Boolean was true, so index 0 also records false.
                    // Example: index 0 with false leaves selectedState alone but sets flagState to
                    // false.
                    this.flagState.setValue(isLoaded);
                }
                return Unit.INSTANCE;
            case 1:
                Boolean isLoaded2 = (Boolean) obj;
                boolean booleanValue2 = isLoaded2.booleanValue();
                List list2 = this.items;
                int i3 = this.index;
                if (booleanValue2) {
                    this.selectedState.setValue(list2.get(i3));
                }
                if (i3 == 0) {
                    this.flagState.setValue(isLoaded2);
                }
                return Unit.INSTANCE;
            default:
                Boolean isLoaded3 = (Boolean) obj;
                boolean booleanValue3 = isLoaded3.booleanValue();
                List<String> list3 = this.items;
                int i4 = this.index;
                if (booleanValue3) {
                    // getOrNull gives null for an out-of-range index, so selectedState can be set
                    // to null here where the other branches would throw.
                    String str = (String) CollectionsKt.getOrNull(list3, i4);
                    this.selectedState.setValue(str);
                }
                if (i4 == 0) {
                    this.flagState.setValue(isLoaded3);
                }
                return Unit.INSTANCE;
        }
    }
}
