/*
 * Captures a CollectionsViewModel, an editor state and a flag word so CollectionUi.RetryContent
 * can be called again with only a composer; invoke() returns Unit after that call.
 */
package app.collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RetryContentLambda implements Function2 {
    /**
     * Set from the constructor's last argument; the constructor takes changed third and variant
     * fourth, the reverse of the field order.
     */
    public final int variant;
    public final CollectionsViewModel model;
    public final CollectionEditorUiState viewModel;
    public final int changed;

    public RetryContentLambda(CollectionsViewModel collectionsViewModel, CollectionEditorUiState collectionEditorUiState, int i, int i2) {
        this.variant = i2;
        this.model = collectionsViewModel;
        this.viewModel = collectionEditorUiState;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        g1.n_2 it = (g1.n_2) obj;
        ((Integer) obj2).intValue();
        // Every case, 0 through 5 and the default, makes the same call with changed OR 1 passed
        // through g1.h_2.M; for example, changed 0 becomes 1 before M.
        switch (i) {
            case 0:
                int i2 = g1.h_2.M(this.changed | 1);
                CollectionUi.RetryContent(this.model, this.viewModel, it, i2);
                return Unit.INSTANCE;
            case 1:
                int i3 = g1.h_2.M(this.changed | 1);
                CollectionUi.RetryContent(this.model, this.viewModel, it, i3);
                return Unit.INSTANCE;
            case 2:
                int i4 = g1.h_2.M(this.changed | 1);
                CollectionUi.RetryContent(this.model, this.viewModel, it, i4);
                return Unit.INSTANCE;
            case 3:
                int i5 = g1.h_2.M(this.changed | 1);
                CollectionUi.RetryContent(this.model, this.viewModel, it, i5);
                return Unit.INSTANCE;
            case 4:
                int i6 = g1.h_2.M(this.changed | 1);
                CollectionUi.RetryContent(this.model, this.viewModel, it, i6);
                return Unit.INSTANCE;
            case 5:
                int i7 = g1.h_2.M(this.changed | 1);
                CollectionUi.RetryContent(this.model, this.viewModel, it, i7);
                return Unit.INSTANCE;
            default:
                int i8 = g1.h_2.M(this.changed | 1);
                CollectionUi.RetryContent(this.model, this.viewModel, it, i8);
                return Unit.INSTANCE;
        }
    }
}
