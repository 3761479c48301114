package app.ui

import androidx.compose.runtime.Composer

/** The section's grid layout as [SettingsSectionWrapper] passes it; no file reads a member. */
class GridLayoutConfig

/** The section's state as [SettingsSectionWrapper] reads it from its holder; no file reads a member. */
class SectionState

/** The section's badges as [SettingsSectionWrapper] reads them from their holder; no file reads a member. */
class BadgeState

/** The section's actions as [SettingsSectionWrapper] passes them; no file reads a member. */
class SectionActions

/**
 * The section body [SettingsSectionWrapper] shows, in the compiled form it calls; the call names the
 * Java facade [app.ui.ContinueWatchingSection] (a class with no such constructor), so it resolves here.
 * No file tells what the section draws, so it draws nothing.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ContinueWatchingSection(
    gridLayout: GridLayoutConfig, section: SectionState, badges: BadgeState, actions: SectionActions,
    composer: Composer, changed: Int,
) {
}
