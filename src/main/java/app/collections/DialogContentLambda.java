/*
 * Captures the arguments of one of two dialog composables so the call can be repeated later with
 * only a composer: kind 0 calls CollectionUi.DialogContent and kind 1 calls
 * CollectionUi.DialogContentSimple, each with the same four strings, the result callback and the
 * flags.
 */
package app.collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogContentLambda implements Function2 {
    /**
     * Only the constructors set this: the one taking the callback third yields 0, and the one
     * taking it fifth yields 1; both store each field in the same slot.
     */
    public final int kind;
    public final String title;
    public final String subtitle;
    public final String message;
    public final String label;
    public final Function1 onResult;
    public final int flags;

    public DialogContentLambda(String title, String subtitle, Function1 onResult, String message, String label, int flags) {
        this.kind = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.onResult = onResult;
        this.message = message;
        this.label = label;
        this.flags = flags;
    }

    public DialogContentLambda(String str, String str2, String str3, String str4, Function1 function1, int i) {
        this.kind = 1;
        this.title = str;
        this.subtitle = str2;
        this.message = str3;
        this.label = str4;
        this.onResult = function1;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                g1.n_2 it = (g1.n_2) obj;
                ((Integer) obj2).intValue();
                // The second argument is unboxed but its value is unused; the stored flags, with
                // bit 0 forced on by the OR, go through g1.h_2.M before the call.
                CollectionUi.DialogContent(g1.h_2.M(this.flags | 1), it, this.title, this.subtitle, this.message, this.label, this.onResult);
                return Unit.INSTANCE;
            default:
                g1.n_2 it2 = (g1.n_2) obj;
                ((Integer) obj2).getClass();
                CollectionUi.DialogContentSimple(g1.h_2.M(this.flags | 1), it2, this.title, this.subtitle, this.message, this.label, this.onResult);
                return Unit.INSTANCE;
        }
    }
}
