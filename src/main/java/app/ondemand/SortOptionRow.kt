/*
 * Renders one row of the per-category sort picker, where each row stands for a SortOrder or for a
 * null entry that defers to the global default. The row shows the sort's label and a fixed
 * description, a check mark when it equals the current choice, and passes its sort to onSelect
 * when clicked. Only the row at selectedIndex gets the modifier built from colors.
 */
package app.ondemand

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.home3.checkIcon
import app.lazylayout.MeasureRange
import app.ui.SettingsClickableItem
import app.ui4.AppHelpers.getKeyboardArrowRightIcon
import kotlin.NoWhenBranchMatchedException
import retry.BackgroundModifiers
import retry.FocusRequester2

/** Row renderer for the per-category sort picker. */
internal class SortOptionRow(
    private val selectedIndex: Int,
    private val colors: FocusRequester2,
    private val selected: SortOrder?,
    private val fallbackLabel: String?,
    private val items: List<SortOrder?>,
    private val onSelect: (SortOrder?) -> Unit,
) : @Composable (MeasureRange, Int) -> Unit {
    @Composable
    override fun invoke(item: MeasureRange, index: Int) {
        // The index comes from the list layout and must be within items.
        val sort = items[index]
        // A null entry counts as selected when the current choice is null too, so the default row
        // gets the check mark.
        val isSelected = sort == selected
        // The null entry has no label of its own and shows fallbackLabel, or an empty string when
        // that is null.
        val label = sort?.label ?: fallbackLabel.orEmpty()
        val description = if (sort != null) {
            // Descriptions are chosen by enum position, so they follow the declaration order of
            // SortOrder. Any ordinal above 7 throws.
            when (sort.ordinal) {
                0 -> "The order your provider sends"
                1 -> "Numbers and symbols first, then A to Z"
                2 -> "Z to A, then numbers and symbols"
                3 -> "By release year, newest first"
                4 -> "By release year, oldest first"
                5 -> "What your provider added most recently"
                6 -> "By your provider's rating, best first"
                7 -> "A new random order each time you pick it"
                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            "Follows Default Sort Order in Settings"
        }
        SettingsClickableItem(
            title = label,
            subtitle = description,
            onClick = { onSelect(sort) },
            trailingIcon = if (isSelected) checkIcon else getKeyboardArrowRightIcon(),
            modifier = if (index == selectedIndex) {
                // Only one row takes the focus modifier, and every other row gets a plain
                // Modifier.
                BackgroundModifiers.withFocusRequester(Modifier, colors)
            } else {
                Modifier
            },
        )
    }
}
