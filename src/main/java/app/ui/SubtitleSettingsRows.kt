package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.theme.AppDimens

// The rows and pickers of the subtitle settings (SubtitleSettingsKt): which picker is open, the
// colour and slider rows, and the option picker over the shared single-select dialog.

/** The picker dialog the subtitle settings have open. */
enum class SubtitlePickerTarget { PREFERRED, SECONDARY, TEXT_COLOR, BACKGROUND_COLOR, OUTLINE_COLOR, LIBASS_MODE }

/** One choice of an option picker: its value, title and the line under it. */
data class StatusOption<T>(val value: T, val title: String, val subtitle: String? = null)

/** A colour as the rows name it: "Transparent" when [transparent], else its #AARRGGBB code. */
fun colorLabel(color: Color, transparent: Boolean = false): String =
    if (transparent) "Transparent" else "#%08X".format(color.toArgb())

/** A colour setting: its title and the colour chosen; a click opens its picker. */
@Composable
fun ColorRow(
    title: String,
    color: Color,
    isTransparent: Boolean = false,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    SettingsClickableItem(title = title, subtitle = null, value = colorLabel(color, isTransparent), onClick = onClick, enabled = enabled)
}

/**
 * The colour picker: one row per colour of [colors], the chosen one marked. With
 * [allowTransparent], Color.Transparent is named "Transparent".
 */
@Composable
fun ColorPickerRow(
    title: String,
    colors: List<Color>,
    selectedColor: Color,
    allowTransparent: Boolean = false,
    onColorSelected: (Color) -> Unit,
    onDismiss: () -> Unit,
) {
    val options = colors.map { SettingsOption(it, colorLabel(it, allowTransparent && it == Color.Transparent)) }
    SettingsSingleSelectDialog(title, options, selectedColor, onColorSelected, onDismiss)
}

/**
 * A stepped value from [min] to [max] in steps of [step], shown as [label]: the minus and plus
 * buttons move it one step, kept inside the range.
 */
@Composable
fun SliderRow(
    title: String,
    value: Int,
    label: String,
    min: Int,
    max: Int,
    step: Int,
    onValueChange: (Int) -> Unit,
    enabled: Boolean = true,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.medium)) {
        SettingsClickableItem(title = title, subtitle = null, value = label, onClick = {}, enabled = enabled)
        Button(onClick = { if (enabled && value > min) onValueChange((value - step).coerceAtLeast(min)) }) { Text("$title -") }
        Button(onClick = { if (enabled && value < max) onValueChange((value + step).coerceAtMost(max)) }) { Text("$title +") }
    }
}

/** Under the language rows: the style rows apply to the internal player only. */
@Composable
fun PlayerCompatibilityNote(internalPlayer: Boolean) {
    if (!internalPlayer) {
        infoText("Subtitle style settings apply to the internal player only.")
    }
}

/** A single choice among [options]; [width] and [height] (dp) size the dialog and its list. */
@Composable
fun <T> OptionPickerDialog(
    title: String,
    options: List<StatusOption<T>>,
    selected: T,
    onSelected: (T) -> Unit,
    onDismiss: () -> Unit,
    width: Int = 420,
    height: Int = 320,
) {
    SettingsSingleSelectDialog(
        title,
        options.map { SettingsOption(it.value, it.title) },
        selected,
        onSelected,
        onDismiss,
        width = width.dp,
        maxListHeight = height.dp,
    )
}
