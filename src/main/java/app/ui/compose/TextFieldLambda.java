/*
 * Function object that holds the sixteen arguments for g1_2.a plus three flag ints. When invoked,
 * it takes the composer from the first argument and ignores the second. It forwards each stored
 * field in constructor order, followed by the composer and the flags.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.compose.b2_2;
import app.ui.compose.g1_2;

import g1.h_2;
import g1.n_2;

import w1.q_2;

import app.text.t0_2;

import m3.i0_2;

import app.dispatch2.y0_2;
import app.dispatch2.x0_2;

public final class TextFieldLambda implements Function2 {
    public final String value;
    public final Function1 onValueChange;
    public final q_2 style;
    public final boolean singleLine;
    public final boolean enabled;
    public final t0_2 visualTransformation;
    public final Function2 placeholder;
    public final Function2 label;
    public final i0_2 layoutResult;
    public final y0_2 selectionColors;
    public final x0_2 decorationBox;
    public final boolean readOnly;
    public final int minLines;
    public final int maxLines;
    public final d2.y0_2 keyboardOptions;
    public final b2_2 keyboardActions;
    public final int changedFlags;
    public final int changedFlags2;
    public final int defaultFlags;

    /**
     * The constructor parameter order matches the field order and the order of the g1_2.a call.
     * Adding a field means changing all three together.
     */
    public TextFieldLambda(String value, Function1 onValueChange, q_2 style, boolean singleLine, boolean enabled, t0_2 visualTransformation, Function2 placeholder, Function2 label, i0_2 layoutResult, y0_2 selectionColors, x0_2 decorationBox, boolean readOnly, int minLines, int maxLines, d2.y0_2 keyboardOptions, b2_2 keyboardActions, int changedFlags, int changedFlags2, int defaultFlags) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.style = style;
        this.singleLine = singleLine;
        this.enabled = enabled;
        this.visualTransformation = visualTransformation;
        this.placeholder = placeholder;
        this.label = label;
        this.layoutResult = layoutResult;
        this.selectionColors = selectionColors;
        this.decorationBox = decorationBox;
        this.readOnly = readOnly;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        n_2 composer = (n_2)obj;
        // Only the first flag int gets bit 0 ORed in. The first and second both pass through
        // h_2.M, and defaultFlags is passed as given.
        int bitMask = h_2.M(this.changedFlags | 1);
        int bitMask2 = h_2.M(this.changedFlags2);
        g1_2.a(this.value, this.onValueChange, this.style, this.singleLine, this.enabled, this.visualTransformation, this.placeholder, this.label, this.layoutResult, this.selectionColors, this.decorationBox, this.readOnly, this.minLines, this.maxLines, this.keyboardOptions, this.keyboardActions, composer, bitMask, bitMask2, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
