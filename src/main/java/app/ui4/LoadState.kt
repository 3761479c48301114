package app.ui4

/** Where one addon's stream (or subtitle) request stands; shown on its source chip. */
enum class LoadState {
    LOADING,
    SUCCESS,
    ERROR,
}
