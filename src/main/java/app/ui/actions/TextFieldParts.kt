package app.ui.actions

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.tv.material3.Text
import common.composeContent

/** A text field's focus change (kinds 0, 3, 5): [focused] follows it; losing focus hides the keyboard. */
class FocusChangeAction(private val keyboard: x2.m2_2, private val focused: g1.i1_2<*>, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?) {
        val isFocused = (state as FocusState).isFocused
        (focused as MutableState<Boolean>).value = isFocused
        if (!isFocused) (keyboard as SoftwareKeyboardController).hide()
    }
}

/** The labelled field's decoration box (kind 3): [label] over the field it is given ([text] is the field's). */
class TextFieldLabel(@Suppress("unused") private val text: String, private val label: String, private val kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(innerTextField: Any?, composer: Any?, changed: Any?) = composeContent(composer, changed) {
        Column {
            Text(label)
            invokeComposable(innerTextField, currentComposer, 0)
        }
    }
}
