/*
 * Wraps a Compose restart body that draws ContinueWatchingSection from a fixed layout, actions and
 * two state holders, or skips it when Compose allows.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.timeline.CardScope

/** Body of a SettingsCollapsibleSection; skipped when its inputs are unchanged. */
class SettingsSectionWrapper(
    private val gridLayout: GridLayoutConfig,
    private val onAction: SectionActions,
    private val sectionState: MutableState<SectionState>,
    private val badgeState: MutableState<BadgeState>,
) : Function3<CardScope, Composer, Int, Unit> {
    override fun invoke(scope: CardScope, composer: Composer, changed: Int) {
        // Only bits 0x10 and 0x01 are checked: changed 16 gives false, while 17 or 0 gives true.
        val parametersChanged = (changed and 0x11) != 16
        // The low bit of changed is passed along with parametersChanged, and
        // Composer.shouldExecute decides whether to run the body.
        if (composer.shouldExecute(parametersChanged, changed and 1)) {
            // Both states are read here, during composition, so this body depends on their current
            // values.
            ContinueWatchingSection(gridLayout, sectionState.value, badgeState.value, onAction, composer, 0)
        } else {
            // When skipped, the content already composed for this group is kept.
            composer.skipToGroupEnd()
        }
    }
}
