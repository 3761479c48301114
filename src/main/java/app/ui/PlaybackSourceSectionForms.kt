@file:JvmName("PlaybackSourceSectionKt")

package app.ui

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.res.stringResource
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.PlaybackSettings

/**
 * The playback source and continue-watching settings pieces that exist only as their restart lambda
 * ([StateLambda]); each is written from that lambda's parameters in the plainest form the names
 * tell: the section's title. No file tells the use of [settings] and the callback: they are kept for
 * the restart.
 */

/** The playback source section: its title ("Sources"). Restart lambda: [StateLambda] 0. */
@Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
fun PlaybackSourceSection(settings: PlaybackSettings, onChange: Function1<*, *>, composer: g1.n_2, changed: Int) {
    composer.startRestartGroup(0x3b81d4a5)
    invokeComposable({ settingsSectionHeader(stringResource(R.string.sources_title)) }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        StateLambda(settings, onChange, changed, 0) as Function2<CompositionComposer, Int, Unit>
    )
}

/** One playback source option: the sources' title. Restart lambda: [StateLambda] 1. */
@Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
fun PlaybackSourceOption(settings: PlaybackSettings, onChange: Function1<*, *>, composer: g1.n_2, changed: Int) {
    composer.startRestartGroup(0x3b81d4a6)
    invokeComposable({ androidx.tv.material3.Text(stringResource(R.string.sources_title)) }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        StateLambda(settings, onChange, changed, 1) as Function2<CompositionComposer, Int, Unit>
    )
}

/** The continue-watching settings: their title ("Continue watching"). Restart lambda: [StateLambda] 3. */
@Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
fun ContinueWatchingSettings(settings: PlaybackSettings, onChange: Function1<*, *>, composer: g1.n_2, changed: Int) {
    composer.startRestartGroup(0x3b81d4a7)
    invokeComposable({ settingsSectionHeader(stringResource(R.string.continue_watching)) }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        StateLambda(settings, onChange, changed, 3) as Function2<CompositionComposer, Int, Unit>
    )
}

/** The continue-watching options: their title. Restart lambda: [StateLambda] 4. */
@Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
fun ContinueWatchingOptions(settings: PlaybackSettings, onChange: Function1<*, *>, composer: g1.n_2, changed: Int) {
    composer.startRestartGroup(0x3b81d4a8)
    invokeComposable({ androidx.tv.material3.Text(stringResource(R.string.continue_watching)) }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        StateLambda(settings, onChange, changed, 4) as Function2<CompositionComposer, Int, Unit>
    )
}
