package app.ui;

import app.account.AuthScreenKt;
import g1.h_2;
import g1.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import w1.q_2;

/**
 * Draws one of three text-and-target rows chosen by $id: 0 a status row, 1 an empty state, and any
 * other id an info row.
 */
public final class DispatchLambda implements Function2 {
    public final String firstText;
    public final String secondText;
    public final q_2 target;
    public final int $id;

    public DispatchLambda(int unused, int i, String string, String string2, q_2 target) {
        this.$id = i;
        this.firstText = string;
        this.secondText = string2;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // All branches unwrap the arguments the same way. The row is chosen in the private invoke.
        switch ($id) {
            case 0:
                invoke((n_2) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            case 1:
                invoke((n_2) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            default:
                invoke((n_2) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
        }
    }

    private final void invoke(n_2 composer, int i) {
        switch ($id) {
            case 0:
                DebridSettingsComposablesKt.showStatusRow(this.firstText, this.secondText, this.target, composer, h_2.M(385));
                return;
            case 1:
                EmptyState.show(this.firstText, this.secondText, this.target, composer, h_2.M(385));
                return;
            default:
                // This branch passes h_2.M(1), while the other two pass h_2.M(385).
                AuthScreenKt.InfoRow(this.firstText, this.secondText, this.target, composer, h_2.M(1));
                return;
        }
    }
}
