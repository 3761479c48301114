/*
 * Builds the layout settings page's sections as restartable composables. Each public section calls
 * section with its own kind, which opens a restart group, lays its rows in a column and registers
 * a restart lambda carrying the same state, action and kind, so recomposition re-enters the same
 * section. Switch rows call ToggleEventFactory with a mode number, and steppers send a
 * DetailSettingAction through the wrapped action after clamping the new value to the row's range.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable

/**
 * The layout settings' eight sections (restart [PairedActionLambda], kinds 0 to 7): switch and stepper rows over
 * [LayoutSettingsUiState] that send the first-commit [DetailSettingAction]s to [action] ([ConfigServerViewModel.onAction]);
 * the switches through [ToggleEventFactory].
 */
object LayoutSections {
    @Suppress("UNCHECKED_CAST")
    private fun section(kind: Int, state: LayoutSettingsUiState, action: Function1<*, *>, composer: g1.n_2, changed: Int, body: @Composable (send: (DetailSettingAction) -> Unit) -> Unit) {
        // Adding kind to one base key gives each of the eight sections its own group key; kind 3
        // gets the base plus 3.
        composer.startRestartGroup(0x1a7e0000 + kind)
        // The action arrives untyped, so it is cast to take any argument; its result is dropped so
        // send returns Unit.
        val send = { event: DetailSettingAction -> (action as Function1<Any?, Any?>).invoke(event); Unit }
        invokeComposable({ Column { body(send) } }, composer, changed)
        // When endRestartGroup returns null, no restart lambda is registered.
        composer.endRestartGroup()?.updateScope(PairedActionLambda(state, action, changed, kind) as Function2<CompositionComposer, Int, Unit>)
    }

    /** A switch whose click is the first-commit [ToggleEventFactory] of [mode]: it sends the flipped flag to [action]. */
    @Composable
    private fun Toggle(title: String, checked: Boolean, state: LayoutSettingsUiState, action: Function1<*, *>, mode: Int) =
        SettingsToggleItem(title = title, subtitle = null, checked = checked, onToggle = { ToggleEventFactory(action, state, mode).invoke() })

    /**
     * The fraction passed to the card is the value's place in the range, for example 8 in 0..32
     * gives 0.25.
     */
    @Composable
    private fun Stepper(title: String, value: Int, unit: String, step: Int, range: IntRange, onChange: (Int) -> Unit) {
        // Every change is clamped, so a step past either end stops there: a width of 300 plus 10
        // gives 310, stored as 300.
        val set = { v: Int -> onChange(v.coerceIn(range)) }
        // The three actions are one step down, a jump to the range's lowest value, and one step
        // up.
        val card = StepperCard(1f, "$value $unit", title, null, true, { set(value - step) }, { set(range.first) }, { set(value + step) },
            (value - range.first).toFloat() / (range.last - range.first))
        // The card's Content is a member extension, so it is called inside with(card).
        Column { with(card) { Content() } }
    }

    @JvmStatic fun PosterLayoutSection(state: LayoutSettingsUiState, action: Function1<*, *>, composer: g1.n_2, changed: Int) =
        section(0, state, action, composer, changed) { send ->
            Toggle("Landscape posters", state.modernLandscapePostersEnabled, state, action, 7)
            // Radius moves in 2 dp steps across 0 to 32, which is 16 steps.
            Stepper("Corner radius", state.posterCardCornerRadiusDp, "dp", 2, 0..32) { send(SetPosterCardCornerRadius(it)) }
        }

    /**
     * Width moves in 10 dp steps from 100 to 300; 150 shows as a quarter of the range.
     */
    @JvmStatic fun CardSizeSection(state: LayoutSettingsUiState, action: Function1<*, *>, composer: g1.n_2, changed: Int) =
        section(1, state, action, composer, changed) { send ->
            Stepper("Poster width", state.posterCardWidthDp, "dp", 10, 100..300) { send(SetPosterCardWidth(it)) }
        }

    @JvmStatic fun RowLayoutSection(state: LayoutSettingsUiState, action: Function1<*, *>, composer: g1.n_2, changed: Int) =
        section(2, state, action, composer, changed) { send ->
            Toggle("Addon name on rows", state.catalogAddonNameEnabled, state, action, 27)
            Toggle("Type suffix on rows", state.catalogTypeSuffixEnabled, state, action, 28)
        }

    @JvmStatic fun FocusBehaviorSection(state: LayoutSettingsUiState, action: Function1<*, *>, composer: g1.n_2, changed: Int) =
        section(3, state, action, composer, changed) { send ->
            Toggle("Classic focus gradient", state.classicFocusGradientEnabled, state, action, 24)
            // The delay moves in whole seconds up to 10; 3 shows as 0.3 of the range.
            Stepper("Backdrop expand delay", state.focusedPosterBackdropExpandDelaySeconds, "s", 1, 0..10) { send(SetBackdropExpandDelayAction(it)) }
        }

    @JvmStatic fun HeroLayoutSection(state: LayoutSettingsUiState, action: Function1<*, *>, composer: g1.n_2, changed: Int) =
        section(4, state, action, composer, changed) { send ->
            Toggle("Hero section", state.heroSectionEnabled, state, action, 25)
        }

    @JvmStatic fun LabelsSection(state: LayoutSettingsUiState, action: Function1<*, *>, composer: g1.n_2, changed: Int) =
        section(5, state, action, composer, changed) { send ->
            Toggle("Poster labels", state.posterLabelsEnabled, state, action, 26)
        }

    @JvmStatic fun ContinueWatchingOptionsSection(state: LayoutSettingsUiState, action: Function1<*, *>, composer: g1.n_2, changed: Int) =
        section(6, state, action, composer, changed) { send ->
            Toggle("Continue watching", state.continueWatchingEnabled, state, action, 2)
            Toggle("Episode thumbnails", state.useEpisodeThumbnailsInCw, state, action, 3)
            Toggle("Next up from furthest episode", state.nextUpFromFurthestEpisode, state, action, 5)
        }

    @JvmStatic fun SidebarSection(state: LayoutSettingsUiState, action: Function1<*, *>, composer: g1.n_2, changed: Int) =
        section(7, state, action, composer, changed) { send ->
            Toggle("Modern sidebar", state.modernSidebarEnabled, state, action, 19)
            // Blur reads its own flag and is shown whether or not the modern sidebar switch is on.
            Toggle("Sidebar blur", state.modernSidebarBlurEnabled, state, action, 20)
        }
}
