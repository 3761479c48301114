/*
 * A ColumnScope composable that passes its title resource id and its confirm and dismiss callbacks
 * unchanged to HexColorPicker.
 */
package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.HexColorPickerDialogContent(
    titleResId: Int,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    HexColorPicker(
        titleResId = titleResId,
        onConfirm = onConfirm,
        onDismiss = onDismiss
    )
}
