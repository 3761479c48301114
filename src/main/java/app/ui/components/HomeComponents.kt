package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text

/** A dialog with a title, a subtitle and [content] below them, [width] wide. */
@Composable
fun ContentDialog(
    onDismiss: () -> Unit,
    title: String,
    subtitle: String?,
    width: Dp = 420.dp,
    content: @Composable () -> Unit,
) {
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier.width(width).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(text = title)
            if (!subtitle.isNullOrEmpty()) Text(text = subtitle)
            content()
        }
    }
}

/** A full-screen error: the message and a retry button that calls [onRetry] (the first commit's [app.ui4.AppHelpers.ErrorState]). */
@Composable
fun ErrorStateContent(message: String, onRetry: () -> Unit) = app.ui4.AppHelpers.ErrorState(message, onRetry)

/** The poster card defaults: the border around a focused poster and the scale it grows to. */
object DefaultPosterCardStyle {
    val focusedBorderWidth: Dp = 2.dp
    val focusedScale: Float = 1.08f
}

/**
 * The splash overlay shown while the app starts. A screen marks its content ready once it has
 * something to show; the overlay is dismissed after that.
 */
class StartupOverlayState {
    var isContentReady by mutableStateOf(false)
        private set
    var isDismissed by mutableStateOf(false)
        private set

    fun markContentReady() {
        isContentReady = true
    }

    fun dismiss() {
        isDismissed = true
    }
}

/** The startup overlay of the running app, or null where none is shown. */
val LocalStartupOverlay = staticCompositionLocalOf<StartupOverlayState?> { null }

/** Whether the app shows a startup overlay at all. */
val LocalStartupOverlayEnabled = staticCompositionLocalOf { false }

/**
 * A screen's own loading overlay is shown while it loads, unless the startup overlay still covers
 * the screen (enabled and not dismissed yet).
 */
fun shouldShowLoadingOverlay(isLoading: Boolean, startupOverlayEnabled: Boolean, startupOverlayDismissed: Boolean): Boolean =
    isLoading && (!startupOverlayEnabled || startupOverlayDismissed)
