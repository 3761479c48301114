/*
 * Hands one MetaPreview to onResult when invoked, so an event can be bound to a specific item. The
 * row renderer creates it with classId 0 for long presses.
 */
package app.search;

import com.sysalin.tv.domain.model.MetaPreview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MetaPreviewCallback implements Function0 {
    public final int classId;
    public final Function1 onResult;
    public final MetaPreview preview;

    public MetaPreviewCallback(Function1 onResult, MetaPreview preview, int classId) {
        this.classId = classId;
        this.onResult = onResult;
        this.preview = preview;
    }

    @Override
    public final Object invoke() {
        // Only case 1 differs: it passes the preview's id instead of the preview, so its callback
        // must accept that id. A null preview throws NullPointerException there, while the other
        // branches pass null on.
        switch (this.classId) {
            case 0:
                ((Function1) this.onResult).invoke(this.preview);
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.onResult).invoke(this.preview.getId());
                return Unit.INSTANCE;
            case 2:
                ((Function1) this.onResult).invoke(this.preview);
                return Unit.INSTANCE;
            case 3:
                ((Function1) this.onResult).invoke(this.preview);
                return Unit.INSTANCE;
            case 4:
                ((Function1) this.onResult).invoke(this.preview);
                return Unit.INSTANCE;
            case 5:
                ((Function1) this.onResult).invoke(this.preview);
                return Unit.INSTANCE;
            case 6:
                ((Function1) this.onResult).invoke(this.preview);
                return Unit.INSTANCE;
            case 7:
                ((Function1) this.onResult).invoke(this.preview);
                return Unit.INSTANCE;
            case 8:
                ((Function1) this.onResult).invoke(this.preview);
                return Unit.INSTANCE;
            case 9:
                ((Function1) this.onResult).invoke(this.preview);
                return Unit.INSTANCE;
            // Every classId other than 1, including values outside 0 to 9, ends in the same call
            // as case 0.
            default:
                ((Function1) this.onResult).invoke(this.preview);
                return Unit.INSTANCE;
        }
    }
}
