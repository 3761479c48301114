/*
 * Passes a fixed String to onResult when invoked and returns Unit, the text counterpart of
 * IntValueCallback. Nothing is transformed or checked on the way.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringValueCallback implements Function0 {
    public final int classId;
    public final Function1 onResult;
    public final String value;

    public StringValueCallback(String value, int classId, Function1 onResult) {
        this.classId = classId;
        this.onResult = onResult;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // All seven branches, default included, make the identical call, so classId has no effect
        // on what onResult receives.
        switch (this.classId) {
            case 0:
                ((Function1) this.onResult).invoke((String) this.value);
                return Unit.INSTANCE;
            case 1:
                ((Function1) this.onResult).invoke((String) this.value);
                return Unit.INSTANCE;
            case 2:
                ((Function1) this.onResult).invoke((String) this.value);
                return Unit.INSTANCE;
            case 3:
                ((Function1) this.onResult).invoke((String) this.value);
                return Unit.INSTANCE;
            case 4:
                ((Function1) this.onResult).invoke((String) this.value);
                return Unit.INSTANCE;
            case 5:
                ((Function1) this.onResult).invoke((String) this.value);
                return Unit.INSTANCE;
            default:
                ((Function1) this.onResult).invoke((String) this.value);
                return Unit.INSTANCE;
        }
    }
}
