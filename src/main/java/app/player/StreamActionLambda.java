package app.player;

import com.sysalin.tv.domain.model.Stream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Every kind passes the stream to onSelect and returns Unit. Kind only tells instances apart, and
 * any value outside 0 and 1 takes the default branch.
 */
public final class StreamActionLambda implements Function0 {
    public final int kind;
    public final Function1 onSelect;
    public final Stream stream;

    public StreamActionLambda(Function1 onSelect, Stream stream, int kind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.stream = stream;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.onSelect.invoke(this.stream);
                return Unit.INSTANCE;
            case 1:
                this.onSelect.invoke(this.stream);
                return Unit.INSTANCE;
            default:
                this.onSelect.invoke(this.stream);
                return Unit.INSTANCE;
        }
    }
}
