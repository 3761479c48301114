// Stand-in for the UI toolkit (material3 OutlinedTextField in compiled form, under the renamed package
// app.ui.compose), written for this project: g1_2.a(value, onValueChange, modifier, enabled, readOnly, textStyle,
// label, placeholder, visualTransformation, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, shape,
// colors, composer, changed, changed1, default), the real parameter order less the ones the shrinker dropped. It
// hands on to BasicTextField, its label and placeholder drawn around the field as a1.b does. g1_2.b(textField,
// placeholder, label, leading, trailing, prefix, suffix, singleLine, two values whose use no file tells,
// onLabelMeasured, container, supporting, paddingValues, composer, changed, changed1) is the field's layout
// (OutlinedTextFieldLayout): a node holding its slots. Nothing is measured or drawn.
package app.ui.compose

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.record
import w1.q_2

object g1_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun a(value: String, onValueChange: Function1<*, *>, modifier: q_2?, enabled: Boolean, readOnly: Boolean, textStyle: app.text.t0_2?,
          label: Function2<*, *, *>?, placeholder: Function2<*, *, *>?, visualTransformation: m3.i0_2?,
          keyboardOptions: app.dispatch2.y0_2?, keyboardActions: app.dispatch2.x0_2?, singleLine: Boolean, maxLines: Int, minLines: Int,
          shape: d2.y0_2?, colors: b2_2?, composer: SlotComposer, changed: Int, changed1: Int, default: Int) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange as (String) -> Unit,
            modifier = modifier ?: w1.n_2.b,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle as? TextStyle ?: TextStyle.Default,
            keyboardOptions = keyboardOptions ?: KeyboardOptions.Default,
            keyboardActions = keyboardActions ?: KeyboardActions.Default,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            visualTransformation = visualTransformation as? VisualTransformation ?: VisualTransformation.None,
            decorationBox = { innerTextField ->
                invokeComposable(label, currentComposer, 0)
                if (value.isEmpty()) invokeComposable(placeholder, currentComposer, 0)
                innerTextField()
            },
        )
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun b(textField: Function2<*, *, *>?, placeholder: Function3<*, *, *, *>?, label: Function2<*, *, *>?, leading: Function2<*, *, *>?,
          trailing: Function2<*, *, *>?, prefix: Function2<*, *, *>?, suffix: Function2<*, *, *>?, singleLine: Boolean, first: e2_2?,
          second: app.compose.y_2?, onLabelMeasured: Function1<*, *>?, container: q1.s_2?, supporting: Function2<*, *, *>?,
          paddingValues: app.timeline.l1_2?, composer: SlotComposer, changed: Int, changed1: Int) {
        emitNode(w1.n_2.b.record("textFieldLayout")) {
            invokeComposable(container, currentComposer, 0)
            invokeComposable(leading, currentComposer, 0)
            invokeComposable(prefix, currentComposer, 0)
            invokeComposable(label, currentComposer, 0)
            invokeComposable(placeholder, currentComposer, 0, w1.n_2.b)
            invokeComposable(textField, currentComposer, 0)
            invokeComposable(suffix, currentComposer, 0)
            invokeComposable(trailing, currentComposer, 0)
            invokeComposable(supporting, currentComposer, 0)
        }
    }
}

/** A value of the text field's layout that callers only pass (compiled-form name). */
abstract class e2_2

/** TextFieldColors (compiled-form name): the text field's colours; callers only pass it. */
abstract class b2_2
