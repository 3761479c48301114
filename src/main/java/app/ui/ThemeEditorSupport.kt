package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/** Focus coming back into the group lands on [fallback] (the same as [withFallbackFocus]). */
fun Modifier.restoreFocusOnReturn(fallback: FocusRequester): Modifier = withFallbackFocus(fallback)

/**
 * The hex dialog under a title ([titleResId]) that hands the confirmed colour on as text, "#RRGGBB"
 * (the dialog content [HexColorPickerDialogContent] opens it); it starts from white.
 */
@Composable
fun HexColorPicker(titleResId: Int, onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    HexColorPicker(
        currentColor = 0xFFFFFF,
        onColorConfirm = { onConfirm("#%06X".format(it and 0xFFFFFF)) },
        onDismiss = onDismiss,
        title = stringResource(titleResId),
    )
}

/** The hex digits of the theme editor's keypad, four to a row. */
private val HEX_KEYS = "0123456789ABCDEF".map { it.toString() }.chunked(4)

/**
 * The theme editor's hex colour dialog: a keypad of hex digits (a TV remote has no keyboard) that
 * edits the six RGB digits of [currentColor]. "Use colour" is offered once six digits are typed and
 * confirms the colour opaque; Delete drops the last digit, Clear all of them.
 */
@Composable
fun HexColorPicker(
    currentColor: Int,
    onColorConfirm: (Int) -> Unit,
    onDismiss: () -> Unit,
    title: String? = null,
) {
    var digits by remember(currentColor) { mutableStateOf("%06X".format(currentColor and 0xFFFFFF)) }
    Dialog(onDismissRequest = onDismiss) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (title != null) Text(text = title)
            Text(text = "#$digits")
            for (row in HEX_KEYS) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (key in row) {
                        Button(onClick = { if (digits.length < 6) digits += key }) { Text(text = key) }
                    }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { digits = digits.dropLast(1) }) { Text(text = stringResource(R.string.custom_theme_hex_delete)) }
                Button(onClick = { digits = "" }) { Text(text = stringResource(R.string.custom_theme_hex_clear)) }
                Button(onClick = onDismiss) { Text(text = stringResource(android.R.string.cancel)) }
                if (digits.length == 6) {
                    Button(onClick = { onColorConfirm(0xFF000000.toInt() or digits.toInt(16)) }) {
                        Text(text = stringResource(R.string.custom_theme_use_color))
                    }
                }
            }
        }
    }
}
