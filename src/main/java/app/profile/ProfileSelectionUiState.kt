package app.profile

/** What the profile selection screen shows besides the profiles: whether it is busy, and the last error. */
data class ProfileSelectionUiState(
    val isLoading: Boolean,
    val errorMessage: String?,
)
