/*
 * Compose screens for Android TV that edit a custom theme of up to three colors and preview the
 * result. ThemeEditorDialog holds the gradient or solid mode and draws ThemeEditorContent under a
 * fixed palette. ThemeEditorContent keeps the edited colors in state and changes one selected
 * color at a time through ColorPicker or a hex dialog. The current colors feed ThemePreview, and
 * the OK button hands them to onSave. Focus requesters choose where D-pad focus starts and where
 * it returns after the hex dialog or a mode switch.
 */
package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selectableGroup
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.theme.Dimens
import app.theme.LocalAppColors
import app.theme.LocalThemePalette
import app.theme.ThemePreset
import app.themepreview.previewPalette
import app.themeutil.accentBrush
import app.themeutil.paletteFor
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.CustomThemeColors

/**
 * Owns the gradient or solid choice so that ThemeEditorContent only receives the mode and a
 * callback to change it.
 */
@Composable
fun ThemeEditorDialog(
    initialColors: CustomThemeColors,
    isGradient: Boolean,
    onSave: (CustomThemeColors) -> Unit,
    onDismiss: () -> Unit,
) {
    // Starts in gradient mode only when gradient is allowed and the initial colors are not solid.
    // Keying on isGradient rebuilds this state if the caller changes that flag.
    var selectedIsGradient by remember(isGradient) { mutableStateOf(isGradient && !initialColors.isSolid) }
    // The editor is drawn with a fixed palette so it is not tinted by the colors being edited.
    val editorPalette = remember { paletteFor(ThemePreset.Default) }

    // Everything inside reads editorPalette from LocalThemePalette instead of the app's current
    // palette.
    CompositionLocalProvider(LocalThemePalette provides editorPalette) {
        ThemeEditorContent(
            initialColors = initialColors,
            isGradient = selectedIsGradient,
            onSave = onSave,
            onDismiss = onDismiss,
            onModeChange = if (isGradient) {
                { gradient: Boolean -> selectedIsGradient = gradient }
            } else {
                // A null callback hides the mode chips, so the editor stays in solid mode.
                null
            },
        )
    }
}

/**
 * Edits the colors locally and reports them only through onSave. onDismiss discards the edits.
 */
@Composable
fun ThemeEditorContent(
    initialColors: CustomThemeColors,
    isGradient: Boolean,
    onSave: (CustomThemeColors) -> Unit,
    onDismiss: () -> Unit,
    onModeChange: ((Boolean) -> Unit)?,
) {
    // Not keyed on the mode, so switching modes leaves the stored colors unchanged. Any edit made
    // in solid mode replaces them with a solid value, though.
    var colorsState by remember { mutableStateOf(initialColors) }
    // Solid mode shows the second stored color. For example, stored colors (A, B, C) are shown as
    // solid(B).
    val colors = if (isGradient) colorsState else CustomThemeColors.solid(colorsState.second)
    // Keyed on the mode, so a switch resets the selection to index 0. Solid mode has no swatch row
    // and only uses index 0.
    var selectedIndex by remember(isGradient) { mutableStateOf(0) }
    var showHexDialog by remember(isGradient) { mutableStateOf(false) }
    // Set only when the hex card opens the dialog, so focus is restored only after that dialog
    // closes.
    var restoreHexFocus by remember(isGradient) { mutableStateOf(false) }
    val colorListFocusRequester = remember { FocusRequester() }
    val colorPickerFocusRequester = remember { FocusRequester() }
    val solidModeFocusRequester = remember { FocusRequester() }
    val hexDialogFocusRequester = remember { FocusRequester() }
    val cancelFocusRequester = remember { FocusRequester() }
    // Read from the derived colors, so in solid mode this is the single solid color.
    val editingColor = colors.colors[selectedIndex]

    // Replaces the selected color; in solid mode the whole theme becomes that single color.
    fun updateEditingColor(color: Int) {
        // In gradient mode, index 0 maps to first, 1 to second, and any other index to third. The
        // other two colors are copied unchanged.
        colorsState = if (isGradient) {
            when (selectedIndex) {
                0 -> colorsState.copy(first = color)
                1 -> colorsState.copy(second = color)
                else -> colorsState.copy(third = color)
            }
        } else {
            CustomThemeColors.solid(color)
        }
    }

    // Runs once on entering composition and does not rerun on mode switches. Focus starts on the
    // selected mode chip if chips are shown, otherwise on the first swatch in gradient mode,
    // otherwise on the picker.
    LaunchedEffect(Unit) {
        when {
            onModeChange != null -> solidModeFocusRequester.requestFocus()
            isGradient -> colorListFocusRequester.requestFocus()
            else -> colorPickerFocusRequester.requestFocus()
        }
    }

    // Return focus to the hex card once its dialog has been closed.
    LaunchedEffect(showHexDialog) {
        // This also runs on first composition, while the dialog is closed. The flag check stops
        // that run from pulling focus onto the hex card.
        if (!showHexDialog && restoreHexFocus) {
            restoreHexFocus = false
            hexDialogFocusRequester.requestFocus()
        }
    }

    Column(verticalArrangement = Arrangement.spacedBy(Dimens.Default.sectionSpacing)) {
        if (onModeChange != null) {
            Row(
                modifier = Modifier
                    .semantics { selectableGroup() }
                    .restoreFocusOnReturn(solidModeFocusRequester),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Two chips are drawn, gradient first. Clicking a chip only asks the owner to
                // change the mode.
                for (gradient in listOf(true, false)) {
                    val isSelected = isGradient == gradient
                    val label = if (gradient) {
                        stringResource(R.string.custom_theme_mode_gradient)
                    } else {
                        stringResource(R.string.custom_theme_mode_solid)
                    }
                    SettingsChipButton(
                        label = label,
                        isSelected = isSelected,
                        onClick = { onModeChange(gradient) },
                        modifier = if (isSelected) {
                            // Only the chip for the current mode gets the requester, so initial
                            // and returning focus land on the active mode.
                            Modifier.focusRequester(solidModeFocusRequester)
                        } else {
                            Modifier
                        }.semantics { selected = isSelected },
                    )
                }
            }
        }

        // With minimum intrinsic height, the preview's fillMaxHeight matches the height of the
        // left column instead of stretching the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            Column(
                modifier = Modifier.aspectRatio(1.25f),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                if (isGradient) {
                    Row(
                        modifier = Modifier.restoreFocusOnReturn(colorListFocusRequester),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Swatches are drawn only in gradient mode. Only the first one carries the
                        // list requester, so focus enters the row at color 1.
                        colors.colors.forEachIndexed { index, swatchColor ->
                            ColorSwatch(
                                index = index,
                                color = swatchColor,
                                isSelected = index == selectedIndex,
                                onClick = {
                                    selectedIndex = index
                                },
                                modifier = Modifier
                                    .aspectRatio(1f)
                                    .then(
                                        if (index == 0) {
                                            Modifier.focusRequester(colorListFocusRequester)
                                        } else {
                                            Modifier
                                        }
                                    ),
                            )
                        }
                    }
                }

                ColorPicker(
                    color = editingColor,
                    key = selectedIndex,
                    onColorChanged = ::updateEditingColor,
                    firstSwatchFocusRequester = colorPickerFocusRequester,
                )

                // Raising restoreHexFocus before opening the dialog lets the effect above return
                // focus here once showHexDialog goes back to false.
                Card(
                    onClick = {
                        restoreHexFocus = true
                        showHexDialog = true
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(hexDialogFocusRequester),
                    shape = CardDefaults.shape(shape = RoundedCornerShape(10.dp)),
                    colors = CardDefaults.colors(
                        containerColor = LocalAppColors.current.surface,
                        focusedContainerColor = LocalAppColors.current.surface,
                    ),
                    scale = CardDefaults.scale(focusedScale = 1f),
                    border = CardDefaults.border(
                        focusedBorder = Border(
                            border = BorderStroke(2.dp, Color.White),
                            shape = RoundedCornerShape(10.dp),
                        ),
                    ),
                ) {
                    // Masking drops the alpha byte, so 0xFF336699 is shown as #336699.
                    Text(text = "#%06X".format(editingColor and 0xFFFFFF))
                }
            }

            ThemePreview(
                colors = colors,
                modifier = Modifier
                    .aspectRatio(1f)
                    .fillMaxHeight(),
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .restoreFocusOnReturn(cancelFocusRequester),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.custom_theme_remote_hint),
                modifier = Modifier.weight(1f),
                color = LocalAppColors.current.textSecondary,
                style = MaterialTheme.typography.labelSmall,
            )
            // Pressing up from either button moves focus to the hex card.
            Button(
                onClick = onDismiss,
                modifier = Modifier
                    .height(36.dp)
                    .focusRequester(cancelFocusRequester)
                    .focusProperties { up = hexDialogFocusRequester },
            ) {
                Text(text = stringResource(android.R.string.cancel))
            }
            // Saves the derived colors, so a theme saved in solid mode is always a solid value.
            Button(
                onClick = { onSave(colors) },
                modifier = Modifier
                    .height(36.dp)
                    .focusProperties { up = hexDialogFocusRequester },
                colors = ButtonDefaults.colors(
                    containerColor = Color.White,
                    contentColor = Color.Black,
                    focusedContainerColor = Color.White,
                    focusedContentColor = Color.Black,
                ),
            ) {
                Text(text = stringResource(android.R.string.ok))
            }
        }
    }

    // Hex input dialog
    if (showHexDialog) {
        // Confirming applies the color to the selected slot through the same path as the picker.
        // Both confirm and dismiss close the dialog, which triggers the focus restore.
        HexColorPicker(
            currentColor = editingColor,
            onColorConfirm = { color ->
                updateEditingColor(color)
                showHexDialog = false
            },
            onDismiss = { showHexDialog = false },
        )
    }
}

/**
 * Fills the given area with the preview palette's background and shows a label and a card outlined
 * with the palette's accent brush.
 */
@Composable
fun ThemePreview(
    colors: CustomThemeColors,
    modifier: Modifier,
) {
    // Keyed on colors, so the palette is rebuilt only when the colors differ from the last
    // composition. The brush is still requested on every recomposition.
    val palette = remember(colors) { previewPalette(colors) }
    val ringBrush = accentBrush(palette)
    val ringShape = RoundedCornerShape(12.dp)
    Column(
        modifier = modifier
            .background(palette.background, RoundedCornerShape(16.dp))
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = stringResource(R.string.custom_theme_preview),
            color = LocalAppColors.current.textSecondary,
            style = MaterialTheme.typography.labelMedium,
        )
        // The weight gives the ring card all the height left after the label.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .border(2.dp, ringBrush, ringShape)
                .background(palette.cardBackground, ringShape)
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(R.string.custom_theme_preview_ring),
                color = Color.White,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}

/**
 * Draws one color as a focusable card labelled with its 1-based number and reports the label,
 * selection and hex value to accessibility services. The selected swatch gets a thin
 * half-transparent border, the focused one a 2 dp white border. A focused scale of 1 keeps a
 * swatch from growing into its neighbours.
 */
@Composable
fun ColorSwatch(
    index: Int,
    color: Int,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val swatchShape = RoundedCornerShape(12.dp)
    // The index is 0-based, so the swatch at index 0 gets number 1 in the string resource.
    val swatchLabel = stringResource(R.string.custom_theme_color_number, index + 1)
    Card(
        onClick = onClick,
        modifier = modifier.semantics {
            contentDescription = swatchLabel
            selected = isSelected
            // Gives the color as six hex digits without alpha, the same format as the hex card.
            stateDescription = "#%06X".format(color and 0xFFFFFF)
        },
        shape = CardDefaults.shape(shape = swatchShape),
        colors = CardDefaults.colors(
            containerColor = LocalAppColors.current.surface,
            focusedContainerColor = LocalAppColors.current.surface,
        ),
        scale = CardDefaults.scale(focusedScale = 1f),
        border = CardDefaults.border(
            border = if (isSelected) {
                Border(
                    border = BorderStroke(1.dp, Color.White.copy(alpha = 0.5f)),
                    shape = swatchShape,
                )
            } else {
                Border.None
            },
            focusedBorder = Border(
                border = BorderStroke(2.dp, Color.White),
                shape = swatchShape,
            ),
        ),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(color)),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = swatchLabel,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
