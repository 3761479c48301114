/*
 * Wraps a CatalogViewModel and two callbacks into a two-argument function that, on invocation,
 * casts its first argument to g1.n_2 and calls CollectionUi.CollectionReorderScreen with the
 * stored values; every kind value runs the same call.
 */
package app.collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionLambda implements Function2 {
    public final CatalogViewModel reorder;
    public final Function1 onItem;
    public final Function0 onDismiss;
    public final int kind;

    public SectionLambda(CatalogViewModel reorder, Function1 onItem, Function0 onDismiss, int flags, int kind) {
        this.kind = kind;
        this.reorder = reorder;
        this.onItem = onItem;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch requires an Integer second argument, checked only through getClass on its
        // cast, and passes g1.h_2.M(1) last; the three branches must be edited together or the
        // outcome would start to depend on kind.
        switch (this.kind) {
            case 0:
                g1.n_2 composer = (g1.n_2) obj;
                ((Integer) obj2).getClass();
                int changed = g1.h_2.M(1);
                CollectionUi.CollectionReorderScreen(this.reorder, this.onItem, this.onDismiss, composer, changed);
                return Unit.INSTANCE;
            case 1:
                g1.n_2 composer2 = (g1.n_2) obj;
                ((Integer) obj2).getClass();
                int changed2 = g1.h_2.M(1);
                CollectionUi.CollectionReorderScreen(this.reorder, this.onItem, this.onDismiss, composer2, changed2);
                return Unit.INSTANCE;
            default:
                g1.n_2 composer3 = (g1.n_2) obj;
                ((Integer) obj2).getClass();
                int changed3 = g1.h_2.M(1);
                CollectionUi.CollectionReorderScreen(this.reorder, this.onItem, this.onDismiss, composer3, changed3);
                return Unit.INSTANCE;
        }
    }
}
