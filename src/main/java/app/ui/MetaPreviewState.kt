package app.ui

/**
 * The sink of the TMDB settings events (the enrichment toggles, modern home): the settings
 * toggles (ToggleSettingAction2) send each flip here. [TmdbSettingsViewModel] is it.
 */
interface MetaPreviewState {
    fun onEvent(event: ContinueWatchingSection)
}
