package app.ui

/** The supporters page's state under the name its first-commit pieces use (lists, open details). */
typealias DetailUiState = SupportersUiState
