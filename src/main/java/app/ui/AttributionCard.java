package app.ui;

/**
 * Common base of the appearance (theme) settings events: SelectTheme, SelectFont, SaveCustomTheme,
 * SelectSettingsUiStyle and the theme screen's toggles. ThemeSettingsViewModel.onEvent takes it.
 * It declares no members; each subclass defines its own equality.
 */
public abstract class AttributionCard {
}
