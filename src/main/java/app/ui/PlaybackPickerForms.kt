/*
 * Builds single-choice option lists for playback settings inside a hand-managed restart group.
 * Each public picker hands picker a group key, a mode number, a title, value-label pairs and the
 * current value. picker draws a header and one clickable row per option, and marks the row whose
 * value equals the current one. A pick becomes either a settings transform sent through onUpdate,
 * or, for the subtitle delay, a number in milliseconds sent to onOpenDialog. That list has 17
 * steps from -2000 to +2000, and its fixed selected value 0 always marks "+0 ms".
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import com.sysalin.tv.data.local.FrameRateMatchingMode
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.data.local.SubtitleLanguages

/**
 * The playback pickers that RetryableComposableLambda (modes 0-5) restarts, in compiled form: each a titled
 * option list over its setting's values, the current one marked; a pick goes to onUpdate as a settings change.
 */
object PlaybackPickerForms {
    /**
     * Pairs each subtitle language code with its label. The audio and subtitle pickers share this
     * list, so both store a code from it.
     */
    private fun languages(): List<Pair<String, String>> = SubtitleLanguages.languages.map { it.code to SubtitleLanguages.getLabel(it) }

    /**
     * onUpdate arrives untyped. update casts it and passes a transform of the settings rather than
     * a finished settings value.
     */
    @Suppress("UNCHECKED_CAST")
    private fun update(onUpdate: Function1<*, *>, change: (PlaybackSettings) -> PlaybackSettings) {
        (onUpdate as Function1<(PlaybackSettings) -> PlaybackSettings, Any?>).invoke(change)
    }

    /**
     * Rows are marked by comparing with ==, so a null current value, such as an unset audio
     * language, marks no row.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> picker(
        key: Int, mode: Int, title: String, options: List<Pair<T, String>>, selected: T?, onPick: (T) -> Unit,
        settings: PlaybackSettings, onUpdate: Function1<*, *>, onOpenDialog: Function1<*, *>, composer: g1.n_2, changed: Int,
    ) {
        // Each picker passes its own key, which must be matched by the endRestartGroup below.
        composer.startRestartGroup(key)
        invokeComposable({
            Column {
                settingsSectionHeader(title)
                options.forEach { (value, label) ->
                    SettingsClickableItem(title = label, subtitle = null, value = if (value == selected) "✓" else null, onClick = { onPick(value) })
                }
            }
        }, composer, changed)
        // Only settings, both callbacks, changed and mode go into the restart lambda; the title,
        // the options and the pick handler are not kept in it.
        composer.endRestartGroup()?.updateScope(
            RetryableComposableLambda(settings, onUpdate, onOpenDialog, changed, mode) as Function2<CompositionComposer, Int, Unit>
        )
    }

    @JvmStatic
    fun AudioLanguagePicker(settings: PlaybackSettings, onUpdate: Function1<*, *>, onOpenDialog: Function1<*, *>, composer: g1.n_2, changed: Int) =
        picker(0x3a51c001, 0, "Audio language", languages(), settings.preferredAudioLanguage, { code ->
            update(onUpdate) { it.copy(preferredAudioLanguage = code) }
        }, settings, onUpdate, onOpenDialog, composer, changed)

    /**
     * Picking a language also clears isPreferredLanguageSystemDefault, so an explicit pick
     * replaces the system default.
     */
    @JvmStatic
    fun SubtitleLanguagePicker(settings: PlaybackSettings, onUpdate: Function1<*, *>, onOpenDialog: Function1<*, *>, composer: g1.n_2, changed: Int) =
        picker(0x3a51c002, 2, "Subtitle language", languages(), settings.subtitleStyle.preferredLanguage, { code ->
            update(onUpdate) { it.copy(subtitleStyle = it.subtitleStyle.copy(preferredLanguage = code, isPreferredLanguageSystemDefault = false)) }
        }, settings, onUpdate, onOpenDialog, composer, changed)

    /**
     * Labels come from string resources through the composition's LocalContext. OFF has its own
     * text, and every other mode shares the start/stop label.
     */
    @JvmStatic
    fun VideoModePicker(settings: PlaybackSettings, onUpdate: Function1<*, *>, onOpenDialog: Function1<*, *>, composer: g1.n_2, changed: Int) =
        picker(0x3a51c003, 3, "Video mode", FrameRateMatchingMode.entries.map { it to (composer.consume(androidx.compose.ui.platform.LocalContext) as android.content.Context)
            .getString(if (it == FrameRateMatchingMode.OFF) com.sysalin.livetv.R.string.playback_frame_rate_off else com.sysalin.livetv.R.string.playback_frame_rate_start_stop) }, settings.frameRateMatching, { mode ->
            update(onUpdate) { it.copy(frameRateMatching = mode) }
        }, settings, onUpdate, onOpenDialog, composer, changed)

    @JvmStatic
    fun DecoderModePicker(settings: PlaybackSettings, onUpdate: Function1<*, *>, onOpenDialog: Function1<*, *>, composer: g1.n_2, changed: Int) =
        picker(0x3a51c004, 4, "Decoder", DecoderPriority.entries.map { it to it.label }, settings.decoderPriority, { priority ->
            update(onUpdate) { it.copy(decoderPriority = priority) }
        }, settings, onUpdate, onOpenDialog, composer, changed)

    /** No setting holds a subtitle delay, so the picked delay (ms) goes to the second callback. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun SubtitleDelayPicker(settings: PlaybackSettings, onUpdate: Function1<*, *>, onOpenDialog: Function1<*, *>, composer: g1.n_2, changed: Int) =
        picker(0x3a51c005, 5, "Subtitle delay", (-2000L..2000L step 250L).map { it to "%+d ms".format(it) }, 0L, { delay ->
            (onOpenDialog as Function1<Long, Any?>).invoke(delay)
        }, settings, onUpdate, onOpenDialog, composer, changed)
}
