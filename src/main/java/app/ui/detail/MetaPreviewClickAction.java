/*
 * Handles a choice of a preview item: it reports the preview's id and then the preview itself to
 * two callbacks, and, when first is set and value holds text, sets the visible state to false and
 * runs onOpen. Both switch arms do the same, so elementAt never changes the outcome.
 */
package app.ui.detail;

import com.sysalin.tv.domain.model.MetaPreview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class MetaPreviewClickAction implements Function0 {
    public final boolean first;
    public final Function1 onPreviewSelected;
    public final Function1 onIdSelected;
    public final MetaPreview preview;
    public final g1.i1_2 visibleState;
    public final Function0 onOpen;
    public final String value;
    public final int elementAt;

    /**
     * The first Function1 argument becomes onIdSelected and the second becomes onPreviewSelected,
     * the reverse of their field declaration order.
     */
    public MetaPreviewClickAction(Function1 function1, MetaPreview metaPreview, Function1 function12, boolean z, String str, Function0 function0, g1.i1_2 mutableState, int i) {
        this.elementAt = i;
        this.onIdSelected = function1;
        this.preview = metaPreview;
        this.onPreviewSelected = function12;
        this.first = z;
        this.value = str;
        this.onOpen = function0;
        this.visibleState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.elementAt) {
            case 0:
                String id = this.preview.getId();
                this.onIdSelected.invoke(id);
                this.onPreviewSelected.invoke(this.preview);
                if (this.first) {
                    // A null or blank value returns here after the two callbacks, so nothing is
                    // hidden and onOpen is not run; with first false, value is never looked at.
                    if (this.value == null || StringsKt.isBlank(this.value)) {
                        return Unit.INSTANCE;
                    }
                    // The state is set to false before onOpen runs, so onOpen already sees it
                    // hidden.
                    this.visibleState.setValue(Boolean.FALSE);
                    this.onOpen.invoke();
                }
                return Unit.INSTANCE;
            default:
                String id2 = this.preview.getId();
                this.onIdSelected.invoke(id2);
                this.onPreviewSelected.invoke(this.preview);
                if (this.first) {
                    if (this.value == null || StringsKt.isBlank(this.value)) {
                        return Unit.INSTANCE;
                    }
                    this.visibleState.setValue(Boolean.FALSE);
                    this.onOpen.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
