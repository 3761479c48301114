/*
 * Renders the PrivaVia settings from the view model's state flow and sends every change back as an
 * event through onEvent, without writing state itself. Rating-source rows come from walking the
 * stored rating order and looking each key up in a local table of current flags and event
 * constructors, so rows appear in the saved order.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * The PrivaVia part of the integrations settings: the account, ratings on or off, each rating
 * source on or off, and the sources' order (up/down), all through [viewModel]'s events.
 */
@Composable
fun PrivaViaSettingsSection(viewModel: PrivaViaViewModel) {
    // Collecting here recomposes the section on each state change, so every click lambda captures
    // the values just shown; a toggle sends the negation of what its label displays.
    val state = viewModel.state.collectAsState().value
    Column {
        Text("PrivaVia")
        Text(if (state.isAuthenticated) "Signed in: ${state.username}" else "Not signed in")
        Button(onClick = { viewModel.onEvent(ToggleMovieEvent(!state.enabled)) }) { Text("Ratings: ${if (state.enabled) "on" else "off"}") }
        // Pairs each source key with its current flag and the event that switches it, e.g. "tmdb"
        // with tmdbEnabled true gives a button whose click sends ToggleTmdbAction(false).
        val sources = mapOf(
            "imdb" to (state.imdbEnabled to { on: Boolean -> ToggleShowEvent(on) }),
            "tmdb" to (state.tmdbEnabled to { on: Boolean -> ToggleTmdbAction(on) }),
            "trakt" to (state.traktEnabled to { on: Boolean -> ToggleTraktEvent(on) }),
            "letterboxd" to (state.letterboxdEnabled to { on: Boolean -> MediaTrack(on) }),
            "tomatoes" to (state.tomatoEnabled to { on: Boolean -> ToggleTomatoesAction(on) }),
            "audience" to (state.audienceEnabled to { on: Boolean -> ToggleAudience(on) }),
            "metacritic" to (state.metacriticEnabled to { on: Boolean -> ToggleRatingEvent(on) }),
            "metacritic_user" to (state.metacriticUserEnabled to { on: Boolean -> ToggleSortEvent(on) }),
        )
        for (source in state.ratingOrder) {
            // A key in the order with no entry in sources is skipped, and a source missing from
            // the order gets no row.
            val (enabled, event) = sources[source] ?: continue
            Row {
                // The raw key is shown when RATING_LABELS has no name for it.
                Button(onClick = { viewModel.onEvent(event(!enabled)) }) { Text("${RATING_LABELS[source] ?: source}: ${if (enabled) "on" else "off"}") }
                Button(onClick = { viewModel.onEvent(MoveRatingUpAction(source)) }) { Text("Up") }
                Button(onClick = { viewModel.onEvent(MoveRatingDown(source)) }) { Text("Down") }
            }
        }
        // This sits outside the loop, so the Letterboxd list switch is shown whatever the rating
        // order holds.
        Button(onClick = { viewModel.onEvent(ToggleAllEvent(!state.showLetterboxdList)) }) {
            Text("Letterboxd list: ${if (state.showLetterboxdList) "shown" else "hidden"}")
        }
    }
}

/** The rating sources' names as the section shows them, by the ids of the rating order. */
private val RATING_LABELS = mapOf(
    "imdb" to "IMDb", "tmdb" to "TMDB", "trakt" to "Trakt", "letterboxd" to "Letterboxd", "tomatoes" to "Rotten Tomatoes",
    "audience" to "Rotten Tomatoes audience", "metacritic" to "Metacritic", "metacritic_user" to "Metacritic users",
)
