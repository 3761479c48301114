/*
 * Callback that ignores its argument and removes the preview's id from the owner's rowKeySet. Both
 * kind branches perform the same removal.
 */
package app.home3;

import com.sysalin.tv.domain.model.MetaPreview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PreviewRemovalHandler implements Function1 {
    public final int kind;
    public final HomeViewModel owner;
    public final MetaPreview preview;

    /**
     * kind is stored and switched on, but it does not change the result.
     */
    public PreviewRemovalHandler(HomeViewModel owner, MetaPreview preview, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.preview = preview;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                this.owner.rowKeySet.remove(this.preview.getId());
                return Unit.INSTANCE;
            }
            default: {
                this.owner.rowKeySet.remove(this.preview.getId());
                return Unit.INSTANCE;
            }
        }
    }
}
