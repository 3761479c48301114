package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.core.torrent.TorrentSettingsData
import com.sysalin.tv.data.local.PlaybackSettings

/**
 * The peer-to-peer settings rows in the compiled form their restart lambda (app.player.DelegateLambda
 * kinds 3 and 4) calls, through ContinueWatchingSection. The P2P state is the torrent settings.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
object P2pSettingsForms {
    /** The P2P switch ([TorrentSettingsData.p2pEnabled]; OK hands the new value to [onP2pChange]) and Back ([onBack]). */
    @JvmStatic
    fun P2pSettingsContent(state: TorrentSettingsData, ui: P2pSettingsUi, onP2pChange: Function1<*, *>, onBack: Function0<*>, composer: g1.Composer, changed: Int) {
        composer.startRestartGroup(0x3f6b21d9)
        invokeComposable({
            Column {
                SettingsToggleItem(
                    stringResource(R.string.essential_p2p_streams), stringResource(R.string.essential_p2p_streams_subtitle),
                    state.p2pEnabled, { (onP2pChange as Function1<Any?, Any?>).invoke(!state.p2pEnabled) },
                )
                Button(onClick = { onBack.invoke() }) { Text(stringResource(R.string.action_back)) }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.player.DelegateLambda(state, ui, onBack, onP2pChange as kotlin.Function<*>, changed, 3)
                as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** The P2P panel: its title and Back ([onBack]). No file tells the use of the two callbacks: they are kept for the restart. */
    @JvmStatic
    fun P2pSettingsPanel(ui: P2pSettingsUi, first: Function1<*, *>, second: Function1<*, *>, onBack: Function0<*>, composer: g1.Composer, changed: Int) {
        composer.startRestartGroup(0x72c4a90e)
        invokeComposable({
            Column {
                Text(stringResource(R.string.essential_p2p_streams))
                Button(onClick = { onBack.invoke() }) { Text(stringResource(R.string.action_back)) }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.player.DelegateLambda(ui, first, second, onBack, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * The playback settings' sections as a list (mode 1 of app.profile.ComposeRouteLambda): one collapsible
     * section per [SettingKey], the first taking [focusRequester], through [SettingsListContent], which takes
     * the same settings, callbacks and handlers. The expanded sections' names are remembered here.
     */
    @JvmStatic
    fun PlaybackSections(
        settings: PlaybackSettings?, callbacks: P2pSettingsUi, enabled: Boolean, onSelect: Function1<*, *>, onChange: Function1<*, *>,
        onOpen: Function0<*>, onReset: Function0<*>, focusRequester: b2.z_2?, composer: g1.n_2, changed: Int,
    ) {
        invokeComposable({
            val expanded = remember { mutableStateOf(emptyList<String>()) }
            LazyColumn(
                content = SettingsListContent(
                    ArrayList<Any?>(SettingKey.entries), focusRequester, expanded as MutableState<Boolean>, settings, callbacks, enabled,
                    onSelect as (Any?) -> Unit, onChange as (Any?) -> Unit, { onOpen.invoke() }, { onReset.invoke() },
                ),
            )
        }, composer, changed)
    }
}
