/*
 * Replays a SectionRenderer.renderHeader call with ten stored Function0 values, a w1.q_2, two
 * counts and two stored flag words. invoke derives the two flags words from the stored ones rather
 * than from its own second argument.
 */
package app.home3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HeaderSlotLambda implements Function2 {
    public final int $changed;
    public final int $changed1;
    public final int $itemCount;
    public final Function0 $modifier;
    public final Function0 $parent;
    public final Function0 $value;
    public final Function0 onSelect;
    public final Function0 onSortSelected;
    public final Function0 plusOne;
    public final Function0 stepProgress;
    public final w1.q_2 timestampCallback;
    public final int updateBoolean;
    public final Function0 updateResult;
    public final Function0 updateString;
    public final Function0 updateValue;

    /**
     * Unlike the sibling lambdas, both changed words are kept here because invoke builds its flags
     * from them.
     */
    public HeaderSlotLambda(Function0 value, Function0 parent, Function0 onSelect, Function0 stepProgress, Function0 onSortSelected, Function0 updateValue, Function0 plusOne, Function0 modifier, Function0 updateResult, Function0 updateString, w1.q_2 timestampCallback, int itemCount, int updateBoolean, int changed, int changed1) {
        this.$value = value;
        this.$parent = parent;
        this.onSelect = onSelect;
        this.stepProgress = stepProgress;
        this.onSortSelected = onSortSelected;
        this.updateValue = updateValue;
        this.plusOne = plusOne;
        this.$modifier = modifier;
        this.updateResult = updateResult;
        this.updateString = updateString;
        this.timestampCallback = timestampCallback;
        this.$itemCount = itemCount;
        this.updateBoolean = updateBoolean;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        g1.n_2 composer = (g1.n_2) composerObj;
        // Bit 1 is forced on before the value goes through M. For example, a stored $changed of 6
        // becomes 7, and one of 7 stays 7.
        int changed = g1.h_2.M(this.$changed | 1);
        // The second word passes through M without any bit added.
        int changed1 = g1.h_2.M(this.$changed1);
        // The arguments follow the constructor's parameter order, ending with the two derived
        // flags words.
        SectionRenderer.renderHeader(this.$value, this.$parent, this.onSelect, this.stepProgress, this.onSortSelected, this.updateValue, this.plusOne, this.$modifier, this.updateResult, this.updateString, this.timestampCallback, this.$itemCount, this.updateBoolean, composer, changed, changed1);
        return Unit.INSTANCE;
    }
}
