/*
 * A zero-argument callback that hands a SubtitleOptionRailItem's id to a stored one-argument
 * function.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallback implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final SubtitleOptionRailItem item;

    public StringCallback(Function1 callback, SubtitleOptionRailItem item, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so kind does not change the outcome.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.item.getId());
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.item.getId());
                return Unit.INSTANCE;
        }
    }
}
