/*
 * Binds an EditorAction to a Function1 so the pair can be passed around as a no-argument callback.
 * Invoking it hands the stored action to the event function and returns Unit.
 */
package app.collections;

import app.editor.EditorAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeWithArgAction implements Function0 {

    public final int $kind;
    public final /* synthetic */ Function1 $event;
    public final /* synthetic */ EditorAction $action;

    public InvokeWithArgAction(Function1 event, EditorAction action, int kind) {
        this.$kind = kind;
        this.$event = event;
        this.$action = action;
    }

    @Override
    public final Object invoke() {
        this.$event.invoke(this.$action);
        return Unit.INSTANCE;
    }
}
