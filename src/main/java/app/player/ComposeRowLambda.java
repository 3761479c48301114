/*
 * Holds eleven captured values and, when invoked with two arguments, forwards them all to
 * SectionRows.SectionRow. The call also gets the first argument cast to g1.n_2 and the value of
 * g1.h_2.M(1). Each field is set once in the constructor and read only by invoke, so every call
 * passes the same captured row data.
 */
package app.player;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeRowLambda implements Function2 {
    public final /* synthetic */ SectionState state;
    public final /* synthetic */ String title;
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ float width;
    public final /* synthetic */ float height;
    public final /* synthetic */ b2.z_2 sizeModifier;
    public final /* synthetic */ b2.z_2 paddingModifier;
    public final /* synthetic */ b2.z_2 contentModifier;
    public final /* synthetic */ Function0 onRetry;
    public final /* synthetic */ Function1 onItemClick;
    public final /* synthetic */ List items;

    public ComposeRowLambda(SectionState state, String title, boolean enabled, float width, float height,
                            b2.z_2 sizeModifier, b2.z_2 paddingModifier, b2.z_2 contentModifier,
                            Function0 onRetry, Function1 onItemClick, List items, int startRestartGroup) {
        this.state = state;
        this.title = title;
        this.enabled = enabled;
        this.width = width;
        this.height = height;
        this.sizeModifier = sizeModifier;
        this.paddingModifier = paddingModifier;
        this.contentModifier = contentModifier;
        this.onRetry = onRetry;
        this.onItemClick = onItemClick;
        this.items = items;
    }

    /**
     * The second argument must be a non-null Integer, since it is cast and unboxed. Its value is
     * then discarded and does not affect the call, and Unit.INSTANCE is returned once SectionRow
     * returns.
     */
    public final Object invoke(Object a1, Object a2) {
        g1.n_2 composer = (g1.n_2) a1;
        ((Integer) a2).intValue();
        int startRestartGroup = g1.h_2.M(1);
        SectionRows.SectionRow(this.state, this.title, this.enabled, this.width, this.height, this.sizeModifier, this.paddingModifier, this.contentModifier, this.onRetry, this.onItemClick, this.items, composer, startRestartGroup);
        return Unit.INSTANCE;
    }
}
