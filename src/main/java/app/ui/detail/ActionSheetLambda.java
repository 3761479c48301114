/*
 * Holds every argument of one CatalogItem.actionSheet call and replays that call when invoked as a
 * two-argument Kotlin function, so the sheet can be drawn again with the same title, items,
 * callbacks and state holders. The constructor only stores values. invoke takes a g1.n_2 as its
 * first argument and checks that the second is an Integer. It then passes all the stored fields
 * on, together with that first argument and the value of g1.h_2.M(1).
 */
package app.ui.detail;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionSheetLambda implements Function2 {

    /**
     * Set from the constructor's last argument. Every value leads to the same actionSheet call in
     * invoke, so kind does not change the result.
     */
    public final int kind;

    public final String title;

    public final List items;

    public final g0.f0_2 config;

    public final Function1 onSelect;

    /**
     * Nullable Integer, passed to actionSheet as it is; nothing here checks it against count or
     * the size of items.
     */
    public final Integer selectedIndex;

    public final int count;

    public final Integer defaultIndex;

    public final Function1 onChange;

    public final Function0 onDismiss;

    public final Function1 onConfirm;

    public final b2.z_2 primaryStateHolder;

    public final b2.z_2 secondaryStateHolder;

    public final Function0 onCancel;

    public final String hint;

    public ActionSheetLambda(String title, List items, g0.f0_2 config, Function1 onSelect, Integer selectedIndex, int count, Integer defaultIndex, Function1 onChange, Function0 onDismiss, Function1 onConfirm, b2.z_2 primaryStateHolder, b2.z_2 secondaryStateHolder, Function0 onCancel, String hint, int changedBits, int branch) {
        this.kind = branch;
        this.title = title;
        this.items = items;
        this.config = config;
        this.onSelect = onSelect;
        this.selectedIndex = selectedIndex;
        this.count = count;
        this.defaultIndex = defaultIndex;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.primaryStateHolder = primaryStateHolder;
        this.secondaryStateHolder = secondaryStateHolder;
        this.onCancel = onCancel;
        this.hint = hint;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        g1.n_2 composer = (g1.n_2) o;
        switch (kind) {
            case 0:
                {
                    ((Integer) o1).getClass();
                    int changed = g1.h_2.M(1);
                    // The fields go in constructor order, followed by the first argument and the
                    // M(1) result. The two b2.z_2 holders share a type, as do onSelect, onChange
                    // and onConfirm, so a swap would still compile and only their position keeps
                    // them apart.
                    CatalogItem.actionSheet(title, this.items, config, onSelect, selectedIndex, this.count, defaultIndex, onChange, onDismiss, onConfirm, this.primaryStateHolder, this.secondaryStateHolder, onCancel, hint, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ((Integer) o1).getClass();
                    int changed = g1.h_2.M(1);
                    CatalogItem.actionSheet(title, this.items, config, onSelect, selectedIndex, this.count, defaultIndex, onChange, onDismiss, onConfirm, this.primaryStateHolder, this.secondaryStateHolder, onCancel, hint, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
