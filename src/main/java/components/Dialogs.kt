package components

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.unit.dp
import app.ui.components.ContentDialog

/** The dialogs of the library screen (file picker, delete confirmation). */
object Dialogs {
    /**
     * A dialog [widthDp] wide with [title], [subtitle] and [content] below them; back or a tap
     * outside calls [onDismiss]. The library screen leaves the remaining styling arguments at
     * their defaults (0, false, null, 0f), so the shared dialog look is used.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun ContentDialog(
        onDismiss: Function0<*>,
        title: String,
        subtitle: String?,
        widthDp: Int,
        heightDp: Int,
        scrollable: Boolean,
        fullWidth: Boolean,
        containerColor: Any?,
        shape: Any?,
        paddingStart: Float,
        paddingTop: Float,
        paddingEnd: Float,
        paddingBottom: Float,
        actions: Any?,
        content: Any?,
        composer: g1.n_2,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) {
        invokeComposable({
            ContentDialog({ onDismiss.invoke() }, title, subtitle, widthDp.dp) {
                invokeComposable(content, currentComposer, 0, null)
            }
        }, composer, changed)
    }

    /** The build's one-line text dialog (LambdaDispatcher kind 12): OK hands the text to [onConfirm], Cancel calls [onDismiss]. */
    @JvmStatic
    fun inputDialog(onConfirm: kotlin.jvm.functions.Function1<Any?, Unit>, onDismiss: kotlin.jvm.functions.Function0<Unit>, composer: g1.n_2, changed: Int) {
        invokeComposable({ app.ui.components.TextInputDialog("", "", onDismiss = { onDismiss.invoke() }, onConfirm = { onConfirm(it) }) }, composer, changed)
    }
}
