package app.player

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/**
 * The input controls in compiled form, as their restart lambdas (DeferredContent, TextFieldContent)
 * call them; written from those calls.
 */
object InputControls {
    /**
     * A button on [modifier] doing [onClick] while [enabled], drawing [content] then [label]. No file
     * tells the use of [checked], [selected], [focusable], [delayMillis] or [animationSpec]: they are
     * kept unused. Its restart lambda is [DeferredContent].
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun FocusableButton(
        enabled: Boolean, onClick: Function0<*>, modifier: w1.q_2, checked: Boolean, selected: Boolean,
        focusable: Boolean, delayMillis: Long, animationSpec: e0.n1_2, content: Function2<*, *, *>, label: q1.s_2,
        composer: g1.n_2, changed: Int, defaults: Int,
    ) {
        composer.startRestartGroup(0x3e8a5d17)
        invokeComposable({
            Button(onClick = { onClick.invoke() }, modifier = modifier, enabled = enabled) {
                invokeComposable(content, currentComposer, 0)
                invokeComposable(label, currentComposer, 0)
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            DeferredContent(
                enabled, onClick, modifier, checked, selected, focusable, delayMillis, animationSpec, content, label,
                changed, defaults,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A text field under its [label]: [value] ([placeholder] while empty), changes to [onValueChange],
     * the keyboard's done to [onDone]; it carries [focusRequester] and moves up, down, left and right to
     * the requesters given. Under it Cancel ([onCancel], carrying [cancelFocus]). No file tells the use
     * of [onRegisterFocus]: it is kept unused. Its restart lambda is [TextFieldContent].
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun TextInput(
        label: String, value: String, placeholder: String, singleLine: Boolean, enabled: Boolean,
        focusRequester: b2.z_2, upFocus: b2.z_2, downFocus: b2.z_2, leftFocus: b2.z_2, rightFocus: b2.z_2,
        cancelFocus: b2.z_2, onDone: Function0<*>, onCancel: Function0<*>, onValueChange: Function1<*, *>,
        onRegisterFocus: Function1<*, *>, composer: g1.n_2, changed: Int, changed1: Int, defaults: Int,
    ) {
        composer.startRestartGroup(0x3e8a5d18)
        invokeComposable({
            Column {
                Text(label)
                BasicTextField(
                    value = value,
                    onValueChange = { (onValueChange as Function1<Any?, Any?>).invoke(it) },
                    modifier = Modifier.focusRequester(focusRequester).focusProperties {
                        up = upFocus
                        down = downFocus
                        left = leftFocus
                        right = rightFocus
                    },
                    enabled = enabled,
                    singleLine = singleLine,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { onDone.invoke() }),
                    decorationBox = { inner ->
                        if (value.isEmpty()) Text(placeholder)
                        inner()
                    },
                )
                Button(onClick = { onCancel.invoke() }, modifier = Modifier.focusRequester(cancelFocus)) {
                    Text(stringResource(R.string.action_cancel))
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            TextFieldContent(
                label, value, placeholder, singleLine, enabled, focusRequester, upFocus, downFocus, leftFocus,
                rightFocus, cancelFocus, onDone, onCancel, onValueChange, onRegisterFocus, changed, changed1, defaults,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
