/*
 * Replays a CollectionUi.CatalogRowsSection call with the stored rows holder, content lambda and
 * remove callback each time it is invoked with a Composer.
 */
package app.collections;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Lambda wrappers for recomposition

public final class RecomposeWrapper implements Function2 {

    public final int $kind;
    public final /* synthetic */ Function3 $content;
    public final /* synthetic */ Function0 $removeOption;
    public final /* synthetic */ CatalogRowsHolder $state;

    // the changed flags are not kept; recomposition always starts from the default flags
    public RecomposeWrapper(CatalogRowsHolder state, Function3 content, Function0 removeOption, int changed, int kind) {
        this.$kind = kind;
        this.$state = state;
        this.$content = content;
        this.$removeOption = removeOption;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The Integer argument is unboxed only to check its type. A non-Integer throws
        // ClassCastException.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        CollectionUi.CatalogRowsSection(this.$state, this.$content, this.$removeOption, composer, g1.h_2.M(1));
        return Unit.INSTANCE;
    }
}
