/*
 * A no-argument Function0 that, when invoked, passes either its stored Stream or its stored title
 * to the onSelect function and returns Unit; kind picks the branch.
 */
package app.player;

import com.sysalin.tv.domain.model.Stream;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StreamActionLambda implements Function0 {
    public final int kind;
    public final Function1 onSelect;
    public final Stream stream;
    public final String title;
    public final List sourceNames;

    /**
     * Stream form: title and sourceNames stay null, so the default branch forwards the stream
     * whenever it is non-null.
     */
    public StreamActionLambda(Function1 onSelect, Stream stream, int kind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.stream = stream;
        this.title = null;
        this.sourceNames = null;
    }

    /** The stream list's row-0 action: the source pick gets the title; the source names are kept unused. */
    public StreamActionLambda(String title, List sourceNames, Function1 onSourceSelect, int kind) {
        this.kind = kind;
        this.onSelect = onSourceSelect;
        this.stream = null;
        this.title = title;
        this.sourceNames = sourceNames;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0 and 1 forward the stream even when it is null. Only the default branch falls
        // back to the title, which happens with the title constructor because it leaves stream
        // null.
        switch (this.kind) {
            case 0:
                this.onSelect.invoke(this.stream);
                return Unit.INSTANCE;
            case 1:
                this.onSelect.invoke(this.stream);
                return Unit.INSTANCE;
            default:
                this.onSelect.invoke(this.stream != null ? this.stream : this.title);
                return Unit.INSTANCE;
        }
    }
}
