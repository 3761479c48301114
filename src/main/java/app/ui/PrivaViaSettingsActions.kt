package app.ui

import kotlinx.coroutines.flow.update

// The PrivaVia settings view model's writes: each event changes one stored setting, which the
// ratings repository (graph id 92) reads through the same settings flow.

internal fun PrivaViaViewModel.toggleMovie(event: ToggleMovieEvent) = dataStore.settings.update { it.copy(enabled = event.enabled) }

internal fun PrivaViaViewModel.toggleShow(event: ToggleShowEvent) = dataStore.settings.update { it.copy(imdbEnabled = event.enabled) }

internal fun PrivaViaViewModel.toggleTrakt(event: ToggleTraktEvent) = dataStore.settings.update { it.copy(traktEnabled = event.enabled) }

internal fun PrivaViaViewModel.toggleTmdb(event: ToggleTmdbAction) = dataStore.settings.update { it.copy(tmdbEnabled = event.enabled) }

internal fun PrivaViaViewModel.toggleMedia(event: MediaTrack) = dataStore.settings.update { it.copy(letterboxdEnabled = event.enabled) }

internal fun PrivaViaViewModel.toggleTomatoes(event: ToggleTomatoesAction) = dataStore.settings.update { it.copy(tomatoEnabled = event.enabled) }

internal fun PrivaViaViewModel.toggleAudience(event: ToggleAudience) = dataStore.settings.update { it.copy(audienceEnabled = event.enabled) }

internal fun PrivaViaViewModel.toggleRating(event: ToggleRatingEvent) = dataStore.settings.update { it.copy(metacriticEnabled = event.enabled) }

internal fun PrivaViaViewModel.toggleSort(event: ToggleSortEvent) = dataStore.settings.update { it.copy(metacriticUserEnabled = event.enabled) }

internal fun PrivaViaViewModel.toggleAll(event: ToggleAllEvent) = dataStore.settings.update { it.copy(showLetterboxdList = event.enabled) }

internal fun PrivaViaViewModel.saveRatingOrder(order: List<String>) = dataStore.settings.update { it.copy(ratingOrder = order) }

/**
 * Checks [apiKey] with PrivaVia; a key PrivaVia knows is saved with its user name and [onSuccess]
 * runs. A refused key (or no answer) leaves the saved one as it was and onSuccess does not run.
 */
internal suspend fun PrivaViaViewModel.saveApiKey(apiKey: String, onSuccess: () -> Unit) {
    val username = runCatching { privaViaApi.username(apiKey) }.getOrNull() ?: return
    dataStore.apiKey = apiKey
    dataStore.username.value = username
    onSuccess()
}
