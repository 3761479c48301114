@file:JvmName("EpisodesPanelKt")

package app.player

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R

// The player's episodes panel in the compiled form its restart lambda (PlayerControlsLambda) calls.

/**
 * The episodes panel on [modifier]: its title, the episode playing (season, episode and its title,
 * as the media session names it) and Back ([onBack]). No file tells the use of the two focus
 * requesters and the other callbacks: they are kept for the restart.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun EpisodesPanel(
    uiState: PlayerUiState, firstFocus: b2.z_2, secondFocus: b2.z_2, onBack: Function0<*>, onPlay: Function0<*>,
    onPause: Function0<*>, onSeek: Function1<Any?, *>, onFocus: Function1<Any?, *>, onSkip: Function1<Any?, *>,
    onClose: Function1<Any?, *>, modifier: w1.q_2, composer: g1.n_2, changed: Int,
) {
    composer.startRestartGroup(0x1f7a3c59)
    invokeComposable({
        Column(modifier) {
            Text(stringResource(R.string.cd_episodes))
            val season = uiState.currentSeason
            val episode = uiState.currentEpisode
            if (season != null && episode != null) Text("S$season:E$episode")
            uiState.currentEpisodeTitle?.let { Text(it) }
            Button(onClick = { onBack.invoke() }) { Text(stringResource(R.string.action_back)) }
        }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        PlayerControlsLambda(
            uiState, firstFocus, secondFocus, onBack, onPlay, onPause, onSeek, onFocus, onSkip, onClose, modifier, changed,
        ) as Function2<CompositionComposer, Int, Unit>
    )
}

/**
 * The episodes panel's addon filter focus, in the form its key action (IndexedSelectionAction,
 * variant 0) calls: the filter chip at [index] takes focus, as [focusAddonRequester] does.
 */
@Suppress("UNCHECKED_CAST")
fun selectSeason(
    requesters: List<*>, scope: kotlinx.coroutines.CoroutineScope, inProgress: runtime.MutableState<*>,
    targetJob: runtime.MutableState<*>, index: Int,
) = focusAddonRequester(
    requesters as List<androidx.compose.ui.focus.FocusRequester>, scope,
    inProgress as androidx.compose.runtime.MutableState<Boolean>,
    targetJob as androidx.compose.runtime.MutableState<kotlinx.coroutines.Job?>, index,
)
