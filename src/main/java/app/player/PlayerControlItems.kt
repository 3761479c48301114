package app.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.tv.material3.Icon
import androidx.tv.material3.IconButton
import androidx.tv.material3.Text
import app.design.tokens.LayoutTokens
import coil3.compose.AsyncImagePainter

// The buttons of the player's control row (PlayerControls) and what sits beside them.

/**
 * One control button of the player: [painter] (the theme's own icon image) once it has loaded,
 * else [icon], described by [contentDescription]. Every button of the row handles the same keys
 * while it has focus: rewind and fast-forward run [onRewind]/[onFastForward], up moves focus to
 * the seek bar ([seekFocusRequester]). [focusRequester] lets the screen focus this button.
 */
@Composable
fun SettingsSwitchItem(
    icon: ImageVector,
    painter: Painter? = null,
    contentDescription: String,
    onClick: () -> Unit,
    focusRequester: FocusRequester? = null,
    seekFocusRequester: FocusRequester? = null,
    enabled: Boolean = true,
    onRewind: () -> Unit = {},
    onFastForward: () -> Unit = {},
) {
    val focusModifier = if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
    IconButton(
        onClick = onClick,
        enabled = enabled,
        modifier = focusModifier.onKeyEvent { event ->
            if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
            when (event.key) {
                Key.MediaRewind -> { onRewind(); true }
                Key.MediaFastForward -> { onFastForward(); true }
                Key.DirectionUp -> seekFocusRequester?.requestFocus() ?: false
                else -> false
            }
        },
    ) {
        // An image painter counts only once its image is there; until then the vector shows.
        val loaded = (painter as? AsyncImagePainter)?.state?.value is AsyncImagePainter.State.Success
        if (painter != null && (painter !is AsyncImagePainter || loaded)) {
            Icon(painter = painter, contentDescription = contentDescription)
        } else {
            Icon(imageVector = icon, contentDescription = contentDescription)
        }
    }
}

/**
 * The extra actions shown beside the more button: playback settings (the speed panel), report an
 * issue ([onReport]) and close, which leaves the player. The build has no share target, so [onShare],
 * [posterPainter] (the shared card's image), [playerState] and [isLive] go unused.
 */
@Composable
fun MoreActionsRow(
    onPlaybackSettings: () -> Unit,
    seekFocusRequester: FocusRequester,
    onRewind: () -> Unit,
    onFastForward: () -> Unit,
    posterPainter: AsyncImagePainter?,
    onDismiss: () -> Unit,
    onShare: () -> Unit,
    onReport: () -> Unit,
    focusRequester: FocusRequester,
    playerState: PlayerUiState,
    isLive: Boolean,
    onClose: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(LayoutTokens.controlSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SettingsSwitchItem(
            icon = Icons.Default.Settings,
            contentDescription = "Playback settings",
            onClick = { onDismiss(); onPlaybackSettings() },
            focusRequester = focusRequester,
            seekFocusRequester = seekFocusRequester,
            onRewind = onRewind,
            onFastForward = onFastForward,
        )
        SettingsSwitchItem(
            icon = Icons.Default.Warning,
            contentDescription = "Report playback issue",
            onClick = { onDismiss(); onReport() },
            seekFocusRequester = seekFocusRequester,
            onRewind = onRewind,
            onFastForward = onFastForward,
        )
        SettingsSwitchItem(
            icon = Icons.Default.Close,
            contentDescription = "Close player",
            onClick = onClose,
            seekFocusRequester = seekFocusRequester,
            onRewind = onRewind,
            onFastForward = onFastForward,
        )
    }
}

/** The engine playing the stream, at the far end of the control row. */
@Composable
fun PlayerHostLabel(host: PlayerHost) {
    Text(if (host.playbackSession.isMpvActive()) "MPV" else "ExoPlayer")
}
