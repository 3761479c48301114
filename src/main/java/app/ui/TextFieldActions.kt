package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.SoftwareKeyboardController

// Handlers and list content of the settings text fields and pickers (app.ui.actions.ScreenContent).

/** The keyboard's Done (kind 2): hides the keyboard, clears focus, leaves edit mode and runs [onDone]. */
class KeyboardDoneAction(
    private val onDone: Function0<*>, private val keyboard: x2.m2_2, private val focusManager: b2.l,
    private val focused: g1.i1_2<*>, private val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?) {
        (keyboard as SoftwareKeyboardController).hide()
        b2.l.a(focusManager)
        (focused as MutableState<Boolean>).value = false
        onDone.invoke()
    }
}

/** The read-only field's keys (kind 3): OK or Enter starts editing (the field takes input, the keyboard shows). */
class KeyEventHandler(
    private val keyboard: x2.m2_2, @Suppress("unused") private val focusManager: b2.l,
    private val focused: g1.i1_2<*>, private val kind: Int,
) : (Any?) -> Boolean {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: Any?): Boolean {
        val e = event as KeyEvent
        if (e.type != KeyEventType.KeyDown || (e.key != Key.DirectionCenter && e.key != Key.Enter)) return false
        (focused as MutableState<Boolean>).value = true
        (keyboard as SoftwareKeyboardController).show()
        return true
    }
}

/** Flips [dialog] (shown/hidden); no file tells what [busy] does here. */
class ToggleStateAction(@Suppress("unused") private val busy: g1.i1_2<*>, private val dialog: g1.i1_2<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (dialog as MutableState<Boolean>).value = !(dialog.getValue() as Boolean)
    }
}

/**
 * A picker's list (kind 5): one row per entry, the chosen one ([selectedId]) marked; a click picks it
 * ([onSelect]) and closes the picker ([onDismiss]). The first row takes [focusRequester]; [label] is unused.
 */
class ListItemsContent(
    private val entries: List<*>, private val selectedId: String, private val onDismiss: Function0<*>,
    private val focusRequester: b2.z_2, @Suppress("unused") private val label: String,
    private val onSelect: Function1<*, *>, private val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?) {
        (scope as LazyListScope).itemsIndexed(entries) { index, entry ->
            Box(if (index == 0) Modifier.focusRequester(focusRequester) else Modifier) {
                SettingsTextButton(
                    text = entry.toString(),
                    onClick = { (onSelect as Function1<Any?, Any?>).invoke(entry); onDismiss.invoke() },
                    isSelected = entry.toString() == selectedId,
                )
            }
        }
    }
}
