/*
 * Captures every argument of one InputControls.TextInput call, including six focus requesters and
 * four callbacks, and replays that call each time it is invoked with a composer. It carries two
 * flag words: changed gets bit 1 set before passing through g1.h_2.M, and changedOther passes
 * through M without that bit. defaultFlags is forwarded unchanged.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2 {
    public final String label;
    public final String value;
    public final String placeholder;
    public final boolean singleLine;
    public final boolean enabled;
    public final b2.z_2 focusRequester;
    /**
     * The four directional requesters and cancelFocus share the b2.z_2 type with focusRequester.
     * Their order in the constructor and in the call below is the only thing that keeps them
     * apart.
     */
    public final b2.z_2 upFocus;
    public final b2.z_2 downFocus;
    public final b2.z_2 leftFocus;
    public final b2.z_2 rightFocus;
    public final b2.z_2 cancelFocus;
    public final Function0 onDone;
    public final Function0 onCancel;
    public final Function1 onValueChange;
    public final Function1 onRegisterFocus;
    /**
     * Only this first flag word gets bit 1 set at invoke; for example, 16 becomes 17.
     */
    public final int changed;
    public final int changedOther;
    public final int defaultFlags;

    public TextFieldContent(String label, String value, String placeholder, boolean singleLine, boolean enabled, b2.z_2 focusRequester, b2.z_2 upFocus, b2.z_2 downFocus, b2.z_2 leftFocus, b2.z_2 rightFocus, b2.z_2 cancelFocus, Function0 onDone, Function0 onCancel, Function1 onValueChange, Function1 onRegisterFocus, int changed, int changedOther, int defaultFlags) {
        this.label = label;
        this.value = value;
        this.placeholder = placeholder;
        this.singleLine = singleLine;
        this.enabled = enabled;
        this.focusRequester = focusRequester;
        this.upFocus = upFocus;
        this.downFocus = downFocus;
        this.leftFocus = leftFocus;
        this.rightFocus = rightFocus;
        this.cancelFocus = cancelFocus;
        this.onDone = onDone;
        this.onCancel = onCancel;
        this.onValueChange = onValueChange;
        this.onRegisterFocus = onRegisterFocus;
        this.changed = changed;
        this.changedOther = changedOther;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        g1.n_2 composer = (g1.n_2) composerArg;
        ((Number) changedArg).intValue();
        int $composite$called = changed;
        int updatedChanged = g1.h_2.M($composite$called | 1);
        // Unlike the first word, no bit is added, so a changedOther of 16 reaches M as 16.
        int updatedChangedOther = g1.h_2.M(changedOther);
        // The argument list mirrors the constructor order. onValueChange and onRegisterFocus are
        // both Function1, so swapping them would compile yet hand each callback the other's role.
        InputControls.TextInput(this.label, value, this.placeholder, singleLine, enabled, focusRequester, this.upFocus, this.downFocus, this.leftFocus, this.rightFocus, this.cancelFocus, this.onDone, this.onCancel, this.onValueChange, this.onRegisterFocus, composer, updatedChanged, updatedChangedOther, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
