/*
 * Renders the settings choice dialogs, the layout page and the settings page, each taking a
 * composer and changed flags after its arguments. Every choice dialog goes through choose, which
 * turns a value list into options, marks the current value, sends a pick to onPick and a dismiss
 * to onDismiss. LayoutSettingsContent draws eight PairedActionLambda sections over one state and
 * then a Back button. PlaybackSettingsDialog lists the PlaybackSettingType kinds the same way, but
 * with no current value and with each label taken from the kind's name.
 */
package app.ui

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.data.local.AudioChannelLayout
import com.sysalin.tv.data.local.DolbyVisionMode
import com.sysalin.tv.data.local.EngineChoice
import com.sysalin.tv.data.local.PlayerChoice
import com.sysalin.tv.data.local.StreamAutoPlayMode
import com.sysalin.tv.data.local.SubtitleConfig
import com.sysalin.tv.data.local.SubtitleMode
import com.sysalin.tv.domain.model.DebridStreamSortMode

/**
 * The settings contents and dialogs that the first commit's ComposableCallback cases 2-13 restart, in compiled form
 * (reached from Java through [ContinueWatchingSection]). Each dialog lists its choices with the current one marked;
 * a pick hands the choice to its callback, a dismiss runs the other.
 */
object SettingsChoiceDialogs {
    /**
     * The untyped onPick is cast to take Any?, so one helper serves every value type. The cast is
     * unchecked, so the caller must pass a callback that accepts the dialog's value type; a
     * mismatch only throws when a pick reaches the callback.
     */
    @Suppress("UNCHECKED_CAST")
    private fun choose(title: String, values: List<Any?>, current: Any?, onPick: Function1<*, *>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) =
        invokeComposable({
            // Each option's label is the value's toString, which for an enum is the constant's
            // name unless that enum overrides toString. The current value is marked by comparing
            // it with each option's value.
            SettingsSingleSelectDialog(title, values.map { SettingsOption(it, it.toString()) }, current,
                { (onPick as Function1<Any?, Any?>).invoke(it) }, { onDismiss.invoke() })
        }, composer, changed)

    /** The layout page's sections over [state], each sending its actions to [onAction]; Back runs [onBack]. */
    @JvmStatic
    fun LayoutSettingsContent(state: LayoutSettingsUiState, onAction: Function1<*, *>, onBack: Function0<*>, composer: g1.n_2, changed: Int) {
        // Kinds 0 to 7 run in order on the caller's composer, all reading the same state and
        // sending to the same onAction. Each gets 0 as its changed flags rather than the caller's
        // flags.
        for (kind in 0..7) PairedActionLambda(state, onAction, 0, kind).invoke(composer, 0)
        // Only the Back button gets the caller's changed flags, and it is drawn after all eight
        // sections.
        invokeComposable({ Button(onClick = { onBack.invoke() }) { Text("Back") } }, composer, changed)
    }

    /** The settings page with [focusRequester] on its first row (the experience mode is the page's own switch). */
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun SettingsContent(focusRequester: b2.z_2, viewModel: EssentialSettingsViewModel, experienceMode: ExperienceModeViewModel, composer: g1.n_2, changed: Int) =
        invokeComposable({ EssentialSettingsScreen(focusRequester, viewModel) }, composer, changed)

    /**
     * Each dialog below passes its enum's full entries list and the given value as the current
     * choice. Its title string is fixed in code.
     */
    @JvmStatic fun AudioChannelLayoutDialog(layout: AudioChannelLayout, onPick: Function1<*, *>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) =
        choose("Audio channels", AudioChannelLayout.entries, layout, onPick, onDismiss, composer, changed)
    @JvmStatic fun ScraperDialog(mode: StreamAutoPlayMode, onPick: Function1<*, *>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) =
        choose("Play behaviour", StreamAutoPlayMode.entries, mode, onPick, onDismiss, composer, changed)
    @JvmStatic fun SubtitlePresetsDialog(sort: DebridStreamSortMode, onPick: Function1<*, *>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) =
        choose("Stream sort", DebridStreamSortMode.entries, sort, onPick, onDismiss, composer, changed)
    @JvmStatic fun PreviewOptionDialog(preview: com.sysalin.tv.data.local.PreviewOption, onPick: Function1<*, *>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) =
        choose("Preview", emptyList(), preview, onPick, onDismiss, composer, changed)
    @JvmStatic fun PlayerChoiceDialog(choice: PlayerChoice, onPick: Function1<*, *>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) =
        choose("Player", PlayerChoice.entries, choice, onPick, onDismiss, composer, changed)
    @JvmStatic fun EngineChoiceDialog(engine: EngineChoice, onPick: Function1<*, *>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) =
        choose("Engine", EngineChoice.entries, engine, onPick, onDismiss, composer, changed)
    @JvmStatic fun DolbyVisionModeDialog(mode: DolbyVisionMode, onPick: Function1<*, *>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) =
        choose("Dolby Vision", DolbyVisionMode.entries, mode, onPick, onDismiss, composer, changed)
    @JvmStatic fun SubtitleModeDialog(mode: SubtitleMode, onPick: Function1<*, *>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) =
        choose("Subtitle mode", SubtitleMode.entries, mode, onPick, onDismiss, composer, changed)
    @JvmStatic fun SubtitleConfigDialog(config: SubtitleConfig, onPick: Function1<*, *>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) =
        choose("Subtitles", SubtitleConfig.entries, config, onPick, onDismiss, composer, changed)
}

/** The playback settings dialog (ComposableCallback case 8): the playback settings' kinds; a pick hands the kind on. */
object PlaybackSettingsDialogs {
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun PlaybackSettingsDialog(settings: com.sysalin.tv.data.local.PlaybackSettings, onSetting: Function1<*, *>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) =
        invokeComposable({
            // The explicit Any? type argument lets the PlaybackSettingType options share a type
            // with the null current value, so no kind is marked. The settings argument is not
            // read.
            SettingsSingleSelectDialog<Any?>("Playback", PlaybackSettingType.entries.map { SettingsOption(it, it.name) }, null,
                { @Suppress("UNCHECKED_CAST") (onSetting as Function1<Any?, Any?>).invoke(it) }, { onDismiss.invoke() })
        }, composer, changed)
}
