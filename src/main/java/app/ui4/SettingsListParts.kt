package app.ui4

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.tv.TvSettingsViewModel
import app.ui.BasicInfoToggle
import app.ui.CollectionsToggle
import app.ui.PrivaViaSettingsUiState
import app.ui.PrivaViaViewModel
import app.ui.TmdbSettingsUiState
import app.ui.TmdbSettingsViewModel
import app.ui.ToggleArtwork
import app.ui.ToggleCredits
import app.ui.ToggleDetails
import app.ui.ToggleEnrichContinueWatching
import app.ui.ToggleEpisodes
import app.ui.ToggleModernHomeAction
import app.ui.ToggleMoreLikeThisAction
import app.ui.ToggleNetworks
import app.ui.ToggleProductions
import app.ui.ToggleTrailers

// The settings lists' rows and actions that ComposeLambda2's kinds 6, 7, 9 and 12 build.

/** Runs a settings [action] on the TV settings' view model. */
object SettingsActions {
    fun dispatch(viewModel: TvSettingsViewModel, action: SettingsLambda) {
        action(viewModel)
    }
}

/** Kind 27 unlocks the TV settings; kind 28 is a list's item key (the item's text). */
class SettingsLambda(private val kind: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any = when (kind) {
        27 -> { (arg as TvSettingsViewModel).unlocked.value = true; Unit }
        else -> arg.toString()
    }
}

/** A text setting: its label and the value being edited in [value] (kind 1 the PrivaVia API key, 2 the TMDB language). */
class SettingsStateContent(private val uiState: State<*>, private val value: MutableState<*>, private val kind: Int) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) = Row()

    @Composable
    fun Row() {
        Text(if (kind == 1) "API key" else "Language")
        Text(value.value?.toString().orEmpty())
    }
}

/** PrivaVia's "show on hero" row (kind 7). */
class SettingsModelContent(private val model: PrivaViaViewModel, private val uiState: State<*>, private val kind: Int) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) = Row()

    @Composable
    fun Row() = Text("Show on hero: ${(uiState.value as PrivaViaSettingsUiState).showOnHero}")
}

/** One rating provider of the order: its name with up and down moves. */
class RatingOrderItemContent(private val model: PrivaViaViewModel, private val uiState: State<*>, private val kind: Int) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) = Row((uiState.value as PrivaViaSettingsUiState).ratingOrder[index])

    @Composable
    fun Row(provider: String) {
        Text(provider)
        Button(onClick = { model.moveItem(-1, provider) }) { Text("Up") }
        Button(onClick = { model.moveItem(1, provider) }) { Text("Down") }
    }
}

/** One TMDB toggle ([kind] picks it: 0 trailers ... 11 episodes); a click stores the flipped flag. */
class TmdbToggleContent(private val model: TmdbSettingsViewModel, private val uiState: State<*>, private val kind: Int) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) = Toggle()

    @Composable
    fun Toggle() {
        val s = uiState.value as TmdbSettingsUiState
        val (label, on) = when (kind) {
            0 -> "Trailers" to s.useTrailers
            1 -> "More like this" to s.useMoreLikeThis
            2 -> "Collections" to s.useCollections
            3 -> "Modern home" to s.modernHomeEnabled
            4 -> "Enrich continue watching" to s.enrichContinueWatching
            5 -> "Artwork" to s.useArtwork
            6 -> "Basic info" to s.useBasicInfo
            7 -> "Details" to s.useDetails
            8 -> "Credits" to s.useCredits
            9 -> "Productions" to s.useProductions
            10 -> "Networks" to s.useNetworks
            else -> "Episodes" to s.useEpisodes
        }
        Button(onClick = { model.onEvent(event(!on)) }) { Text("$label: ${if (on) "On" else "Off"}") }
    }

    private fun event(v: Boolean) = when (kind) {
        0 -> ToggleTrailers(v)
        1 -> ToggleMoreLikeThisAction(v)
        2 -> CollectionsToggle(v)
        3 -> ToggleModernHomeAction(v)
        4 -> ToggleEnrichContinueWatching(v)
        5 -> ToggleArtwork(v)
        6 -> BasicInfoToggle(v)
        7 -> ToggleDetails(v)
        8 -> ToggleCredits(v)
        9 -> ToggleProductions(v)
        10 -> ToggleNetworks(v)
        else -> ToggleEpisodes(v)
    }
}

/** One entry of kind 9's list; the one equal to [selected] is marked, the first takes [focusRequester]. */
class ListItemContent(
    private val items: List<*>, private val selected: String?, private val focusRequester: FocusRequester,
    private val loading: MutableState<*>, private val kind: Int,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) =
        Box(if (index == 0) Modifier.focusRequester(focusRequester).focusable() else Modifier) { Item(items[index]) }

    @Composable
    fun Item(item: Any?) = Text(if (item.toString() == selected) "✓ $item" else item.toString())
}
