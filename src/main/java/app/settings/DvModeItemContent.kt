package app.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import app.ui.PlaybackSettingsViewModel
import app.ui.SettingsClickableItem
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.Dv7Mode
import com.sysalin.tv.data.local.PlaybackSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The playback settings' Dolby Vision 7 conversion row (the first-commit list's "dv_conversion_mode"
 * item, kind 10): what the player does with profile 7 streams ([PlaybackSettings.dv7Mode]). A click
 * moves to the next mode and stores it, launched on [scope].
 */
class DvModeItemContent(
    private val scope: CoroutineScope,
    private val viewModel: PlaybackSettingsViewModel,
    private val settings: State<PlaybackSettings>,
    private val kind: Int,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) = Row()

    @Composable
    fun Row() {
        val mode = settings.value.dv7Mode
        SettingsClickableItem(
            stringResource(R.string.dv7_libdovi_mode_row_title),
            stringResource(R.string.dv7_libdovi_mode_caption),
            DV7_MODE_LABELS[mode] ?: mode.name,
            onClick = { scope.launch { viewModel.saveDv7Mode(nextOf(Dv7Mode.entries, mode)) } },
        )
    }
}

/** The modes as the row shows them. */
private val DV7_MODE_LABELS = mapOf(
    Dv7Mode.AUTO to "Auto", Dv7Mode.HDR10_BASE_LAYER to "HDR10 base layer", Dv7Mode.DV81_LIBDOVI to "Profile 8.1 (libdovi)",
    Dv7Mode.STRIP_DV to "Strip Dolby Vision", Dv7Mode.OFF to "Off",
)
