package app.ui

import ixrivo.AnimeIdSource

// The states the tracking settings list (TrackingSettingsContent) takes, under the names it uses.

/** The Ixrivo sign-in: the Ixrivo view model's [ConnectionUiState]. */
typealias IxrivoAuthState = ConnectionUiState

/** PrivaVia's settings: the PrivaVia view model's [PrivaViaState]. */
typealias PrivaviaState = PrivaViaState

/** One row of the accounts section: [TrackingProviderStatus]. */
typealias ServiceAccountState = TrackingProviderStatus

/** The Trakt settings: the Trakt view model's [ConnectionInfo]. */
typealias TraktSettingsState = ConnectionInfo

/** PrivaVia's library lists: [PrivaViaLibraryListsUiState]. */
typealias PrivaviaSettingsState = PrivaViaLibraryListsUiState

/** Ixrivo's settings: [IxrivoSettingsUiState]. */
typealias IxrivoSettingsState = IxrivoSettingsUiState

/** Ixrivo's settings as its features section (SettingsItemContent) shows them: which ID matches anime. */
data class IxrivoSettingsUiState(val animeIdSource: AnimeIdSource = AnimeIdSource.IMDB)
