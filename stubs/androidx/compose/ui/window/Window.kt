// Stand-in for the UI toolkit (Jetpack Compose ui window), written for this project.
// Popups and dialogs compose their content in place (inside a node of their own) while shown;
// Back on a dialog calls onDismissRequest through a key handler. Nothing is drawn.
package androidx.compose.ui.window

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.unit.IntOffset

class PopupProperties(
    val focusable: Boolean = false,
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val clippingEnabled: Boolean = true,
)

class DialogProperties(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val usePlatformDefaultWidth: Boolean = true,
    val decorFitsSystemWindows: Boolean = true,
)

private fun backHandler(enabled: Boolean, onDismiss: (() -> Unit)?) =
    if (!enabled || onDismiss == null) Modifier
    else Modifier.onPreviewKeyEvent { if (it.key == Key.Back && it.type == KeyEventType.KeyUp) { onDismiss(); true } else false }

@Composable
fun Popup(
    alignment: Alignment = Alignment.TopStart,
    offset: IntOffset = IntOffset(0, 0),
    onDismissRequest: (() -> Unit)? = null,
    properties: PopupProperties = PopupProperties(),
    content: @Composable () -> Unit,
) {
    emitNode(backHandler(properties.dismissOnBackPress, onDismissRequest)) { content() }
}

/** Where a popup goes: its position from the anchor's bounds, the window size and its own size. */
interface PopupPositionProvider {
    fun calculatePosition(anchorBounds: androidx.compose.ui.unit.IntRect, windowSize: androidx.compose.ui.unit.IntSize,
                          layoutDirection: androidx.compose.ui.unit.LayoutDirection, popupContentSize: androidx.compose.ui.unit.IntSize): IntOffset
}

/** A popup placed by a position provider; shown in place like the aligned one. */
@Composable
fun Popup(
    popupPositionProvider: PopupPositionProvider,
    onDismissRequest: (() -> Unit)? = null,
    properties: PopupProperties = PopupProperties(),
    content: @Composable () -> Unit,
) {
    emitNode(backHandler(properties.dismissOnBackPress, onDismissRequest)) { content() }
}

@Composable
fun Dialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit,
) {
    emitNode(backHandler(properties.dismissOnBackPress, onDismissRequest)) { content() }
}
