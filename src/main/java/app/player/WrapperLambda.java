/*
 * Holds the state for an option panel: two indexes, an item count, three booleans, eight focus
 * requesters and four callbacks. Each invoke casts obj to the composer and passes every field, in
 * field order, plus a fixed flag value to CombineHelper.optionPanel. No field is ever changed, so
 * repeated invokes send identical arguments.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Compose content lambda that forwards its stored arguments to CombineHelper.optionPanel in
 * constructor order. The eight focus requesters are positional, so their order here must match the
 * callee's parameters. Swapping two would still compile but would attach focus to the wrong
 * control.
 */
public final class WrapperLambda implements Function2 {
    public final int primaryIndex;
    public final int secondaryIndex;
    public final boolean primaryEnabled;
    public final int itemCount;
    public final boolean secondaryEnabled;
    public final boolean visible;
    /**
     * Requesters one to eight are passed in this order as optionPanel's seventh to fourteenth
     * arguments.
     */
    public final b2.FocusRequester firstFocusRequester;
    public final b2.FocusRequester secondFocusRequester;
    public final b2.FocusRequester thirdFocusRequester;
    public final b2.FocusRequester fourthFocusRequester;
    public final b2.FocusRequester fifthFocusRequester;
    public final b2.FocusRequester sixthFocusRequester;
    public final b2.FocusRequester seventhFocusRequester;
    public final b2.FocusRequester eighthFocusRequester;
    /**
     * onAction is the only two-argument callback; the other three take one argument.
     */
    public final Function1 onSelect;
    public final Function2 onAction;
    public final Function1 onFocusChange;
    public final Function1 onToggle;

    /**
     * Every parameter except the trailing int is stored in the field of the same name.
     */
    public WrapperLambda(int primaryIndex, int secondaryIndex, boolean primaryEnabled, int itemCount,
            boolean secondaryEnabled, boolean visible, b2.FocusRequester firstFocusRequester,
            b2.FocusRequester secondFocusRequester, b2.FocusRequester thirdFocusRequester,
            b2.FocusRequester fourthFocusRequester, b2.FocusRequester fifthFocusRequester,
            b2.FocusRequester sixthFocusRequester, b2.FocusRequester seventhFocusRequester,
            b2.FocusRequester eighthFocusRequester, Function1 onSelect, Function2 onAction, Function1 onFocusChange,
            Function1 onToggle, int unused) {
        this.primaryIndex = primaryIndex;
        this.secondaryIndex = secondaryIndex;
        this.primaryEnabled = primaryEnabled;
        this.itemCount = itemCount;
        this.secondaryEnabled = secondaryEnabled;
        this.visible = visible;
        this.firstFocusRequester = firstFocusRequester;
        this.secondFocusRequester = secondFocusRequester;
        this.thirdFocusRequester = thirdFocusRequester;
        this.fourthFocusRequester = fourthFocusRequester;
        this.fifthFocusRequester = fifthFocusRequester;
        this.sixthFocusRequester = sixthFocusRequester;
        this.seventhFocusRequester = seventhFocusRequester;
        this.eighthFocusRequester = eighthFocusRequester;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.onFocusChange = onFocusChange;
        this.onToggle = onToggle;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        g1.Composer composer = (g1.Composer) obj;
        ((Number) obj2).intValue();
        // M gets a fixed constant rather than a value from obj2, so every call passes the same
        // flag. It is the same constant used by CommentOverlayContent's kind-0 branch.
        int updatedFlags = g1.h_2.M(920125441);
        CombineHelper.optionPanel(this.primaryIndex, this.secondaryIndex, this.primaryEnabled, this.itemCount,
                this.secondaryEnabled, this.visible, this.firstFocusRequester, this.secondFocusRequester,
                this.thirdFocusRequester, this.fourthFocusRequester, this.fifthFocusRequester,
                this.sixthFocusRequester, this.seventhFocusRequester, this.eighthFocusRequester, this.onSelect,
                this.onAction, this.onFocusChange, this.onToggle, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
