@file:JvmName("EpisodesPanelKt")

package app.player

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R

// The player's episodes panel in the compiled form its restart lambda (PlayerControlsLambda) calls.

/**
 * The episodes panel on [modifier]: its title, the episode playing (season, episode and its title,
 * as the media session names it), the season tabs over the shown season's episodes of [uiState]
 * (the playing season first; [seasonFocus] and [episodeFocus] on the season and the episode playing),
 * and Back ([onBack]). A season picked shows its episodes; an episode focused goes to
 * [onEpisodeFocused], OK on one to [onEpisode]. No file tells the use of the other callbacks:
 * they are kept for the restart.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun EpisodesPanel(
    uiState: PlayerUiState, seasonFocus: b2.z_2, episodeFocus: b2.z_2, onBack: Function0<*>, onPlay: Function0<*>,
    onPause: Function0<*>, onSeek: Function1<Any?, *>, onEpisodeFocused: Function1<Any?, *>, onEpisode: Function1<Any?, *>,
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
            val episodes = uiState.episodes.filterIsInstance<com.sysalin.tv.domain.model.Video>()
            var shown by remember { mutableStateOf(season) }
            showSeasonTabs(episodes.mapNotNull { it.season }.distinct(), shown, seasonFocus, { picked: Int? -> shown = picked }, currentComposer, 0)
            val inSeason = episodes.filter { it.season == shown }
            val playing = inSeason.indexOfFirst { it.season == season && it.episode == episode }
            showEpisodesPane(EpisodesPanelState(inSeason, playing), episodeFocus, onEpisode, onEpisodeFocused, currentComposer, 0)
            Button(onClick = { onBack.invoke() }) { Text(stringResource(R.string.action_back)) }
        }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        PlayerControlsLambda(
            uiState, seasonFocus, episodeFocus, onBack, onPlay, onPause, onSeek, onEpisodeFocused, onEpisode, onClose, modifier, changed,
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

/**
 * The episodes panel's season tabs in the compiled form their restart lambda (DelegateLambda kind 0)
 * calls: one button per season, [selected] marked ✓ and carrying [focus]; OK hands the season to [onSelect].
 */
@Suppress("UNCHECKED_CAST")
fun showSeasonTabs(seasons: List<*>, selected: Int?, focus: b2.FocusRequester, onSelect: Function1<*, *>, composer: g1.Composer, changed: Int) {
    composer.startRestartGroup(0x2e51c0a7)
    invokeComposable({
        androidx.compose.foundation.layout.Row {
            seasons.forEach { season ->
                val modifier = if (season == selected) androidx.compose.ui.Modifier.focusRequester(focus) else androidx.compose.ui.Modifier
                Button(onClick = { (onSelect as Function1<Any?, Any?>).invoke(season) }, modifier = modifier) {
                    Text(if (season == selected) "✓ $season" else "$season")
                }
            }
        }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        DelegateLambda(seasons, selected, focus, onSelect as kotlin.Function<*>, changed, 0)
            as Function2<CompositionComposer, Int, Unit>
    )
}

/**
 * The episodes pane in the compiled form its restart lambda (DelegateLambda kind 1) calls: one button
 * per episode, the one playing carrying [focus]; OK hands the episode to [onSelect], and an episode
 * taking focus is reported to [onFocused].
 */
@Suppress("UNCHECKED_CAST")
fun showEpisodesPane(state: EpisodesPanelState, focus: b2.FocusRequester, onSelect: Function1<*, *>, onFocused: Function1<*, *>, composer: g1.Composer, changed: Int) {
    composer.startRestartGroup(0x49d3b1e2)
    invokeComposable({
        Column {
            state.episodes.forEachIndexed { index, episode ->
                var modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier.onFocusChanged {
                    if (it.isFocused) (onFocused as Function1<Any?, Any?>).invoke(episode)
                }
                if (index == state.currentIndex) modifier = modifier.focusRequester(focus)
                Button(onClick = { (onSelect as Function1<Any?, Any?>).invoke(episode) }, modifier = modifier) {
                    Text((episode as? com.sysalin.tv.domain.model.Video)?.let { "E${it.episode} · ${it.title}" } ?: episode.toString())
                }
            }
        }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        DelegateLambda(state, focus, onSelect, onFocused, changed)
            as Function2<CompositionComposer, Int, Unit>
    )
}
