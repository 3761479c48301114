/*
 * The static block fills two int arrays, each sized by its enum's values() length, and writes 1, 2
 * and 3 at indices 0, 1 and 2. Each write sits in a try that ignores NoSuchFieldError.
 */
package app.compose;

/** Ordinal-to-case tables for switches over the enums of this package. */
public abstract class FocusStateOrdinalMap {
    public static final int[] $SwitchMap$app$compose$TextFieldKind;

    static {
        // TextFieldKind needs at least two values and InteractionPhase at least three, because a
        // write past the array's length throws ArrayIndexOutOfBoundsException, which these catches
        // do not handle.
        int[] kindOrdinals = new int[TextFieldKind.values().length];
        try {
            kindOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kindOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] phaseOrdinals = new int[InteractionPhase.values().length];
        try {
            phaseOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            InteractionPhase phase = InteractionPhase.Focused;
            phaseOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            InteractionPhase phase = InteractionPhase.Focused;
            phaseOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        // The published table is the one built for InteractionPhase.
        $SwitchMap$app$compose$TextFieldKind = phaseOrdinals;
    }
}
