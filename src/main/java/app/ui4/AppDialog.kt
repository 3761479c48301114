package app.ui4

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.unit.dp

/**
 * The app's dialog: [title], an optional [message] and [content] (its buttons) on a card [width]
 * dp wide; Back calls [onDismissRequest]. The same dialog as [TvDialog].
 */
@Composable
fun AppDialog(
    onDismissRequest: () -> Unit,
    title: String,
    message: String?,
    width: Int,
    content: @Composable () -> Unit,
) {
    TvDialog(onDismissRequest, title, message, width.dp, content)
}

/** The compiled form the update dialogs call (the shape of components.Dialogs.ContentDialog); the styling arguments are not used. */
@Suppress("UNUSED_PARAMETER")
fun AppDialog(onDismissRequest: () -> Unit, title: String, message: String?, width: Int, height: Int, scrollable: Boolean, fullWidth: Boolean,
              containerColor: Any?, shape: Any?, paddingStart: Float, paddingTop: Float, paddingEnd: Float, paddingBottom: Float,
              actions: Any?, content: Any?, composer: g1.n_2, changed: Int, changed1: Int, defaults: Int) {
    invokeComposable({
        AppDialog(onDismissRequest, title, message, width) { invokeComposable(content, currentComposer, 0, ColumnScopeInstance) }
    }, composer, changed)
}
