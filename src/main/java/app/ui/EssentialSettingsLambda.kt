/*
 * Draws the essential subtitle and audio settings through one function class whose index chooses
 * the job. With index 0 it builds a SettingsGroupCard and passes it a copy of itself with index 1
 * as content. That copy draws a subtitle language row, a forced subtitles toggle, an audio
 * language row and a decoder priority row. The shown values come from currentSettings, and every
 * row is disabled while it is null. Row click actions are stored through the composer, so later
 * passes reuse them instead of building new objects.
 */
package app.ui

import com.sysalin.livetv.R
import com.sysalin.tv.data.local.PlaybackSettings
import kotlinx.coroutines.CoroutineScope

/**
 * Composable content of the essential subtitle and audio settings.
 * Index 0 draws the card itself, any other index draws the rows inside it.
 */
class EssentialSettingsLambda(
    val currentSettings: PlaybackSettings?,
    val scope: CoroutineScope,
    val playbackSettingsStore: PlaybackSettingsStore,
    val openSubtitleLanguage: g1.i1_2<*>,
    val openAudioLanguage: g1.i1_2<*>,
    val openDecoder: g1.i1_2<*>,
    val index: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any index other than 0 takes the rows branch, not only 1.
        when (index) {
            0 -> {
                p1 as g0.b_2
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                val composerImpl = composer as g1.k0_2
                // With changed equal to 16 this test fails, and only X runs in place of the card.
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    SettingsGroupCard(
                        androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0f),
                        t6.g_2.C(R.string.essential_subtitles_and_audio, composer),
                        null,
                        q1.x_2.d(
                            -1914151749,
                            EssentialSettingsLambda(
                                currentSettings,
                                scope,
                                playbackSettingsStore,
                                openSubtitleLanguage,
                                openAudioLanguage,
                                openDecoder,
                                1,
                            ),
                            composer,
                        ),
                        composer,
                        3078,
                        4,
                    )
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            else -> {
                p1 as e0.b0
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    val subtitleTitle = t6.g_2.C(R.string.essential_subtitle_language, composer)
                    val subtitleDescription = t6.g_2.C(R.string.essential_subtitle_language_subtitle, composer)
                    val settings = currentSettings
                    // Declared up front and left null when settings is null, so the decoder row
                    // then shows no value.
                    var decoderValue: String? = null
                    val subtitleValue: String?
                    if (settings == null) {
                        composerImpl.d0(-213699145)
                        composerImpl.p(false)
                        subtitleValue = null
                    } else {
                        composerImpl.d0(-213699144)
                        subtitleValue = subtitleLanguageLabel(settings.subtitleSettings, composer)
                        composerImpl.p(false)
                    }
                    // Click handlers are kept in the composition so they survive recomposition.
                    var openSubtitleAction = composerImpl.R()
                    // An action is built only when the slot read by R holds this sentinel.
                    // Otherwise the stored object is reused.
                    val empty = g1.m_2.a
                    if (openSubtitleAction === empty) {
                        // The open actions take only their state holder, so the sentinel is their
                        // sole rebuild check.
                        openSubtitleAction = StateUpdateLambda(10, openSubtitleLanguage)
                        composerImpl.o0(openSubtitleAction)
                    }
                    // The enabled argument is settings != null, so with no settings the row is
                    // both empty and disabled.
                    SettingsValueRow(
                        subtitleTitle, subtitleDescription, subtitleValue, openSubtitleAction as Function0<*>, null, null,
                        settings != null, null, null, 0L, null, null, 0.0f, 0L, composer, 3072, 0, 16304,
                    )

                    val forcedTitle = t6.g_2.C(R.string.sub_use_forced_subtitles, composer)
                    val forcedDescription = t6.g_2.C(R.string.sub_use_forced_subtitles_desc, composer)
                    // False when settings or its subtitleSettings is null.
                    val useForcedSubtitles = settings?.subtitleSettings?.useForcedSubtitles == true
                    // The infix or does not short-circuit, so f and both h calls run on every pass
                    // whatever the earlier results are.
                    val capturesChanged = composerImpl.f(settings) or
                        composerImpl.h(scope) or
                        composerImpl.h(playbackSettingsStore)
                    var toggleForcedAction = composerImpl.R()
                    // The toggle captures settings, scope and store, so it is rebuilt when any
                    // check reports a change. Without that, the stored lambda would keep writing
                    // from the settings it was built with.
                    if (capturesChanged || toggleForcedAction === empty) {
                        toggleForcedAction = SettingsLaunchLambda(settings, scope, playbackSettingsStore, 0)
                        composerImpl.o0(toggleForcedAction)
                    }
                    SettingsToggleRow(
                        forcedTitle, forcedDescription, useForcedSubtitles, toggleForcedAction as Function0<*>, null, null,
                        settings != null, null, 0L, false, composer, 0, 944,
                    )

                    val audioTitle = t6.g_2.C(R.string.essential_audio_language, composer)
                    val audioDescription = t6.g_2.C(R.string.essential_audio_language_subtitle, composer)
                    val audioValue: String?
                    if (settings == null) {
                        composerImpl.d0(-212608751)
                        composerImpl.p(false)
                        audioValue = null
                    } else {
                        composerImpl.d0(-212608750)
                        // Only reached with non-null settings, so the label helper never receives
                        // a missing settings object.
                        audioValue = audioLanguageLabel(settings.preferredAudioLanguage, composer)
                        composerImpl.p(false)
                    }
                    var openAudioAction = composerImpl.R()
                    if (openAudioAction === empty) {
                        openAudioAction = StateUpdateLambda(11, openAudioLanguage)
                        composerImpl.o0(openAudioAction)
                    }
                    SettingsValueRow(
                        audioTitle, audioDescription, audioValue, openAudioAction as Function0<*>, null, null,
                        settings != null, null, null, 0L, null, null, 0.0f, 0L, composer, 3072, 0, 16304,
                    )

                    val decoderTitle = t6.g_2.C(R.string.audio_decoder_priority, composer)
                    val decoderDescription = t6.g_2.C(R.string.audio_decoder_controls, composer)
                    if (settings == null) {
                        composerImpl.d0(-212168458)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-212168457)
                        decoderValue = decoderPriorityLabel(settings.decoderPriority, composer)
                        composerImpl.p(false)
                    }
                    var openDecoderAction = composerImpl.R()
                    if (openDecoderAction === empty) {
                        openDecoderAction = StateUpdateLambda(12, openDecoder)
                        composerImpl.o0(openDecoderAction)
                    }
                    SettingsValueRow(
                        decoderTitle, decoderDescription, decoderValue, openDecoderAction as Function0<*>, null, null,
                        settings != null, null, null, 0L, null, null, 0.0f, 0L, composer, 3072, 0, 16304,
                    )
                } else {
                    composerImpl.X()
                }
                return Unit
            }
        }
    }
}
