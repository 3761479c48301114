package app.ui3

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import app.livetv2.EpgProgram

/** Pieces of the live TV screen under the name their restart lambdas call (ChannelScreen.x). */
object ChannelScreen {
    /** What the channel list's rows show, from the live TV settings. */
    data class ListSettings(val showNumbers: Boolean = true, val showNames: Boolean = true, val showLogos: Boolean = true, val showProgram: Boolean = true)

    /** The list settings the channel rows read (PageListContent provides them). */
    @JvmField
    val LocalListSettings = androidx.compose.runtime.staticCompositionLocalOf { ListSettings() }

    @JvmStatic
    fun listSettingsOf(settings: app.livetv2.LiveTvSettings): ListSettings =
        ListSettings(settings.showChannelNumbers, settings.showChannelNames, settings.showChannelLogos, settings.showProgramDetails)

    /**
     * The recording controls of [program] on [target]'s channel (compiled form, as [ScreenWrapper]
     * re-runs it): the channel, the programme, [sourceName] and the length ([durationMs]); [title]
     * and [subtitle] as fields while [isEditable] (their edits go to [onTitleChange] and
     * [onSubtitleChange]); the spinner while [isLoading]; a button per action (play, shuffle, share,
     * add, remove, move up and down, clear, pin or unpin by [isPinned], mute or unmute by [isMuted],
     * repeat turning [isRepeating] round through [onRepeat], export, import, delete, retry, close);
     * Back runs [onBack]. The callbacks whose argument no caller tells keep the form of the call.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun RecordingControls(
        target: MenuTarget, isEditable: Boolean, isShuffled: Boolean, durationMs: Long, onPlay: () -> Unit,
        onShuffle: () -> Unit, onSelectItem: (Any?) -> Unit, onShare: () -> Unit, onFavorite: (Any?) -> Unit,
        sourceName: String?, onSourceSelected: (Any?, Any?) -> Unit, onItemClick: (Any?) -> Unit, onAddItem: () -> Unit,
        onRemoveItem: () -> Unit, onMoveUp: () -> Unit, onMoveDown: () -> Unit, onClear: () -> Unit, isPinned: Boolean,
        onPin: () -> Unit, onUnpin: () -> Unit, isMuted: Boolean, onMute: () -> Unit, onUnmute: () -> Unit,
        onExport: () -> Unit, onImport: () -> Unit, program: EpgProgram?, onRename: (Any?) -> Unit, isRepeating: Boolean,
        onRepeat: (Boolean) -> Unit, title: String, onTitleChange: (String) -> Unit, subtitle: String,
        onSubtitleChange: (String) -> Unit, isLoading: Boolean, onDelete: () -> Unit, onRetry: () -> Unit,
        onDismiss: () -> Unit, onBack: () -> Unit, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x4d2a6b19)
        invokeComposable({
            BackHandler { onBack() }
            Column {
                Text(text = "${target.channel.number} ${target.channel.name}")
                program?.let { Text(text = it.title) }
                if (!sourceName.isNullOrEmpty()) Text(text = sourceName)
                Text(text = "${durationMs / 60_000} min")
                if (isEditable) {
                    BasicTextField(value = title, onValueChange = onTitleChange)
                    BasicTextField(value = subtitle, onValueChange = onSubtitleChange)
                } else {
                    Text(text = title)
                    if (subtitle.isNotEmpty()) Text(text = subtitle)
                }
                if (isLoading) components.LoadingIndicator()
                Row {
                    Button("Play", onPlay)
                    Button(if (isShuffled) "> Shuffle" else "Shuffle", onShuffle)
                    Button("Share", onShare)
                    Button("Add", onAddItem)
                    Button("Remove", onRemoveItem)
                    Button("Move up", onMoveUp)
                    Button("Move down", onMoveDown)
                    Button("Clear", onClear)
                }
                Row {
                    if (isPinned) Button("Unpin", onUnpin) else Button("Pin", onPin)
                    if (isMuted) Button("Unmute", onUnmute) else Button("Mute", onMute)
                    Button(if (isRepeating) "> Repeat" else "Repeat") { onRepeat(!isRepeating) }
                    Button("Export", onExport)
                    Button("Import", onImport)
                    Button("Delete", onDelete)
                    Button("Retry", onRetry)
                    Button("Close", onDismiss)
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ScreenWrapper(
                target, isEditable, isShuffled, durationMs, onPlay, onShuffle, onSelectItem, onShare, onFavorite,
                sourceName, onSourceSelected, onItemClick, onAddItem, onRemoveItem, onMoveUp, onMoveDown, onClear, isPinned,
                onPin, onUnpin, isMuted, onMute, onUnmute, onExport, onImport, program, onRename, isRepeating, onRepeat,
                title, onTitleChange, subtitle, onSubtitleChange, isLoading, onDelete, onRetry, onDismiss, onBack, changed,
            ) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** A text button running [onClick]. */
    @androidx.compose.runtime.Composable
    private fun Button(label: String, onClick: () -> Unit) {
        Text(text = label, modifier = Modifier.clickable { onClick() })
    }
}
