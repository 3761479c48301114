package app.ui;

import app.collections.CollectionCardKt;
import g1.h_2;
import g1.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import w1.q_2;

/**
 * $id 0 draws a continue-watching item and any other id draws a collection card. Both get the same
 * four captured values.
 */
public final class ComposableLambda2 implements Function2 {
    public final String text;
    public final boolean enabled;
    public final Function0 onClick;
    public final q_2 modifier;
    public final int $id;


    /**
     * The fifth argument is not stored.
     */
    public ComposableLambda2(String text, boolean enabled, Function0 onClick, q_2 modifier, int unused, int id) {
        this.$id = id;
        this.text = text;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$id) {
            case 0:
                n_2 composer = (n_2) obj;
                ((Number) obj2).intValue();
                // The caller's int is read but not used. h_2.M(1) is passed instead.
                int force = h_2.M(1);
                ContinueWatchingSection.ContinueWatchingItem(this.text, this.enabled, this.onClick, this.modifier, composer, force);
                return Unit.INSTANCE;
            default:
                n_2 composer2 = (n_2) obj;
                ((Number) obj2).intValue();
                int force2 = h_2.M(1);
                CollectionCardKt.CollectionCard(this.text, this.enabled, this.onClick, this.modifier, composer2, force2);
                return Unit.INSTANCE;
        }
    }
}
