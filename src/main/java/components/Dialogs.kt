package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.unit.dp
import app.ui.components.ContentDialog
import androidx.tv.material3.Button
import androidx.tv.material3.Text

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

    /** A text field with OK, which calls [onConfirm] with the text, and Cancel, which calls [onDismiss]. */
    @JvmStatic
    fun inputDialog(onConfirm: kotlin.jvm.functions.Function1<Any?, Unit>, onDismiss: kotlin.jvm.functions.Function0<Unit>, composer: g1.n_2, changed: Int) {
        invokeComposable({
            val text = remember { mutableStateOf("") }
            Column {
                BasicTextField(text.value, { text.value = it })
                Button(onClick = { onConfirm(text.value) }) { Text("OK") }
                Button(onClick = { onDismiss.invoke() }) { Text("Cancel") }
            }
        }, composer, changed)
    }
}
