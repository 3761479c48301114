package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewModelScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.sysalin.livetv.R
import com.sysalin.tv.core.torrent.TorrentSettingsData
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.data.local.StreamAutoPlayMode
import com.sysalin.tv.data.local.SubtitleStyleSettings
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * What the essential settings page's first-commit rows (PlaybackSettingsItems, EssentialSettingsLambda)
 * call: the page's view model under the names those rows give it, their click actions, the rows in
 * the form compiled callers call them, and the value labels.
 */

/**
 * The essential settings page's two first-commit cards: playback basics (stream selection, next
 * episode autoplay, post-play recommendations, peer-to-peer streams; [initialFocusRequester] on its
 * first row) and subtitles and audio (the pickers open through their flags). Both show the player
 * settings as the player reads them; turning peer-to-peer streams on asks first.
 */
fun LazyListScope.essentialPlaybackRows(
    initialFocusRequester: FocusRequester,
    viewModel: EssentialSettingsViewModel,
    showSubtitleLanguageDialog: MutableState<Boolean>,
    showAudioLanguageDialog: MutableState<Boolean>,
    showDecoderPriorityDialog: MutableState<Boolean>,
) {
    // The rows' saves run on the page's view model scope, so a save outlives the row's recomposition.
    val scope = viewModel.viewModelScope
    item(key = "playback_basics") {
        val settings = viewModel.playbackSettings.collectAsState(initial = null).value
        val torrent: State<TorrentSettingsData?> =
            viewModel.torrentSettings?.collectAsState() ?: remember { mutableStateOf<TorrentSettingsData?>(null) }
        val showP2pConsent = remember { mutableStateOf(false) }
        PlaybackSettingsItems(settings, initialFocusRequester, scope, viewModel, torrent, showP2pConsent, 0)
            .invoke(this, currentComposer, 0)
        if (showP2pConsent.value) {
            CardDialog(
                onDismiss = { showP2pConsent.value = false },
                title = stringResource(R.string.essential_p2p_streams),
                subtitle = stringResource(R.string.essential_p2p_streams_subtitle),
            ) {
                PillButton(text = stringResource(android.R.string.ok), onClick = {
                    viewModel.settingsStore?.setP2pEnabled(true)
                    showP2pConsent.value = false
                })
            }
        }
    }
    item(key = "subtitles_and_audio") {
        val settings = viewModel.playbackSettings.collectAsState(initial = null).value
        EssentialSettingsLambda(
            settings, scope, viewModel, showSubtitleLanguageDialog as g1.i1_2<*>, showAudioLanguageDialog as g1.i1_2<*>,
            showDecoderPriorityDialog as g1.i1_2<*>, 0,
        ).invoke(this, currentComposer, 0)
    }
}

/** The essential settings page's view model, as the playback basics rows name it. */
typealias AddonRepositoryState = EssentialSettingsViewModel

/** The essential settings page's view model, as the subtitles and audio rows name it. */
typealias PlaybackSettingsStore = EssentialSettingsViewModel

/**
 * The playback basics rows' clicks, each launched on [scope] over the [settings] shown: kind 1 moves
 * the stream selection to the next mode, 2 flips next-episode autoplay, 3 flips post-play
 * recommendations. Nothing happens before the settings have loaded.
 */
class LaunchOnSettingsAction(
    private val settings: PlaybackSettings?,
    private val scope: CoroutineScope,
    private val navigator: AddonRepositoryState,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val current = settings ?: return
        scope.launch {
            when (kind) {
                1 -> {
                    val modes = StreamAutoPlayMode.entries
                    navigator.setStreamAutoPlayMode(modes[(modes.indexOf(current.streamAutoPlayMode) + 1) % modes.size])
                }
                2 -> navigator.setNextEpisodeAutoplay(!current.nextEpisodeAutoplay)
                else -> navigator.setPostPlayRecommendations(!current.postPlayRecommendations)
            }
        }
    }
}

/** The subtitles and audio rows' toggle (kind 0: forced subtitles), launched on [scope] over the [settings] shown. */
class SettingsLaunchLambda(
    private val settings: PlaybackSettings?,
    private val scope: CoroutineScope,
    private val store: PlaybackSettingsStore,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val current = settings ?: return
        scope.launch {
            when (kind) {
                else -> store.setUseForcedSubtitles(!current.subtitleSettings.useForcedSubtitles)
            }
        }
    }
}

/** Opens one of the page's pickers (kinds 10 subtitle language, 11 audio language, 12 decoder priority): sets its flag. */
class StateUpdateLambda(private val kind: Int, private val state: g1.i1_2<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            else -> (state as MutableState<Boolean>).value = true
        }
    }
}

/** A settings row showing a value (SettingsClickableItem) as compiled callers call it. */
fun SettingsValueRow(
    title: String,
    subtitle: String?,
    value: String?,
    onClick: Function0<*>,
    modifier: Modifier?,
    onFocused: (() -> Unit)?,
    enabled: Boolean,
    trailingIcon: ImageVector?,
    titleIcon: ImageVector?,
    titleColor: Long,
    icon: ImageVector?,
    iconRes: Int?,
    iconSize: Float,
    secondaryTextColor: Long,
    composer: g1.n_2,
    changed: Int,
    changed1: Int,
    defaults: Int,
) = SettingsClickableItem(
    title, subtitle, value, { onClick() }, modifier, onFocused, enabled, trailingIcon, titleIcon, titleColor, icon,
    iconRes, iconSize, secondaryTextColor, composer as Composer, changed, changed1, defaults,
)

/** A settings switch row (SettingsToggleItem) as compiled callers call it. */
fun SettingsToggleRow(
    title: String,
    subtitle: String?,
    checked: Boolean,
    onToggle: Function0<*>,
    modifier: Modifier?,
    onFocused: (() -> Unit)?,
    enabled: Boolean,
    icon: ImageVector?,
    titleColor: Long,
    emphasized: Boolean,
    composer: g1.n_2,
    changed: Int,
    defaults: Int,
) = SettingsToggleItem(
    title, subtitle, checked, { onToggle() }, modifier, onFocused, enabled, icon, titleColor, emphasized,
    composer as Composer, changed, defaults,
)

/** The subtitle language row's value: the device's language, none, or the language's name. */
fun subtitleLanguageLabel(settings: SubtitleStyleSettings, composer: g1.n_2): String = when {
    settings.isPreferredLanguageSystemDefault -> t6.g_2.C(R.string.appearance_language_system, composer)
    settings.preferredLanguage == "none" -> t6.g_2.C(R.string.subtitle_none, composer)
    else -> languageName(settings.preferredLanguage)
}

/** The audio language row's value: the media's default (nothing chosen), the device's or original language, or the language's name. */
fun audioLanguageLabel(language: String?, composer: g1.n_2): String = when (language) {
    null, "default" -> t6.g_2.C(R.string.audio_lang_media_default, composer)
    "device" -> t6.g_2.C(R.string.audio_lang_device, composer)
    "original" -> t6.g_2.C(R.string.audio_lang_original, composer)
    else -> languageName(language)
}

/** The decoder priority row's value. */
fun decoderPriorityLabel(priority: DecoderPriority, composer: g1.n_2): String = priority.label

/** A language code's name in the device's language ("de" gives "German"); an unknown code stays as it is. */
private fun languageName(code: String): String {
    val name = Locale.forLanguageTag(code).getDisplayLanguage(Locale.getDefault())
    return if (name.isBlank() || name == code) code else name.replaceFirstChar { it.titlecase(Locale.getDefault()) }
}
