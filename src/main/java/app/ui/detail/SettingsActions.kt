package app.ui.detail

// The detail screen's one-value events that SettingsActionDispatcher sends (kinds 0-12, then the default);
// no file tells what they do, so DetailViewModel.onEvent leaves them.
object PlaybackEventGate : CatalogItem()
object SeriesFetchJob : CatalogItem()
object CollectionSourceType : CatalogItem()
object EpisodeInfo : CatalogItem()
object TrackAwareExtractor : CatalogItem()
object HomeUiState : CatalogItem()
object EpisodeBrowseState : CatalogItem()
object ListEditorContext : CatalogItem()
object ContentStateUtils : CatalogItem()
object AutoSyncLaunchBlock : CatalogItem()
object CatalogSnapshot : CatalogItem()
object ProfileSyncState : CatalogItem()
object AuthRepository : CatalogItem()
object CacheRepository : CatalogItem()
