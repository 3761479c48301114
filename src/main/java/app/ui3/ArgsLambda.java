/*
 * Holds the arguments of a HomeUiUtils.DismissibleSheet call and replays that call as a Kotlin
 * two-argument function, taking the g1.n_2 from the first argument and returning Unit.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ArgsLambda implements Function2 {
    public final Function0 onDismiss;
    public final float size;
    public final q1.s_2 content;
    public final int changed;
    public final int defaults;

    public ArgsLambda(Function0 onDismiss, float size, q1.s_2 content, int changed, int defaults) {
        this.onDismiss = onDismiss;
        this.size = size;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be an Integer or the next cast throws ClassCastException; its
        // value is otherwise ignored.
        g1.n_2 composer = (g1.n_2) obj;
        ((Integer) obj2).getClass();
        // Bit 0 of changed is forced on before g1.h_2.M, so 0 goes in as 1 and 4 as 5.
        int flags = g1.h_2.M(this.changed | 1);
        HomeUiUtils.DismissibleSheet(this.onDismiss, this.size, this.content, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
