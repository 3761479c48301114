package settings

/** The settings state the category handler reads: the code a typed entry must match ([app.ui.CategoryChangeHandler] kind 0). */
class SettingsUiState(val expectedCode: String?)
