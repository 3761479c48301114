package app.addons.ui

/** The state type [LoadedState] (the experience mode once read) is one of; no member of it is called. */
interface UiState
