/*
 * Toggles one item in a selection when invoked as a no-argument Kotlin function: a stored enabled
 * of true removes the item, and false adds it. Kinds 0 and 2 rebuild a List of enum names held in
 * a StateCell, and kind 1 rebuilds a Set of strings. Kind 3 changes the target object in place.
 * Any other kind only calls a callback with a card, and only when enabled is false.
 */
package app.ui;

import pellefen.mapping.CardData;
import com.ui.runtime.StateCell;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleSelectionAction implements Function0 {
    public final boolean enabled;
    public final Object target;
    public final Object state;
    public final int kind;

    public ToggleSelectionAction(int kind, Object target, Object state, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
        this.target = target;
        this.state = state;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                SectionTitle target = (SectionTitle) this.target;
                StateCell state = (StateCell) this.state;
                // Reads the current list, builds a new one and writes it back. minus drops only
                // the first matching name, and plus appends even a duplicate, so ["A","B"] with
                // target C and enabled false becomes ["A","B","C"].
                state.setValue(this.enabled ? 
                    CollectionsKt.minus((Iterable) (List) state.getValue(), target.name()) :
                    CollectionsKt.plus((Collection) (List) state.getValue(), target.name()));
                return Unit.INSTANCE;
            }
            case 1: {
                String target = (String) this.target;
                StateCell state = (StateCell) this.state;
                // Set arithmetic cannot create duplicates, so adding a string already present
                // leaves the set unchanged.
                state.setValue(this.enabled ? 
                    SetsKt.minus((Set) state.getValue(), target) :
                    SetsKt.plus((Set) state.getValue(), target));
                return Unit.INSTANCE;
            }
            case 2: {
                SettingKey target = (SettingKey) this.target;
                StateCell state = (StateCell) this.state;
                state.setValue(this.enabled ? 
                    CollectionsKt.minus((Iterable) (List) state.getValue(), target.name()) :
                    CollectionsKt.plus((Collection) (List) state.getValue(), target.name()));
                return Unit.INSTANCE;
            }
            case 3: {
                OptionEntry state = (OptionEntry) this.state;
                u1.r_2 target = (u1.r_2) this.target;
                // Roles swap here: target is the object that is changed, and the id comes from the
                // OptionEntry held in state.
                if (this.enabled) {
                    target.remove(state.id);
                } else {
                    target.add(state.id);
                }
                return Unit.INSTANCE;
            }
            default:
                if (!this.enabled) {
                    ((Function1) this.target).invoke((CardData) this.state);
                }
                return Unit.INSTANCE;
        }
    }
}
