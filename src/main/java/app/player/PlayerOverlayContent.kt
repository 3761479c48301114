/*
 * Builds a TV subtitle-style settings panel from small Compose pieces. SubtitleStylePanel lays out
 * three columns of OptionRow cards, and each card holds a stepper, a toggle, a reset button or a
 * row of ColorPreview swatches. Every control reports a SubtitleStyleEvent through one gated
 * callback, so the panel keeps no style state of its own and redraws from the
 * SubtitleStyleSettings it is given. A dimmed flag fades the controls, drops their events and
 * turns off focus on the panel. An undimmed panel moves focus to its first control when it first
 * appears.
 */
package app.player

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.tokens.LayoutTokens
import app.theme.LocalFocusStyle
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.SubtitleStyleSettings

/**
 * Swatches offered for the text color. A stored text color shows as selected only when it equals
 * one of these exactly, so any other value leaves every swatch unchecked.
 */
val presetColors = listOf(
    Color.White,
    Color(0xFFD9D9D9),
    Color(0xFFFFD700),
    Color(0xFF00E5FF),
    Color(0xFFFF5C5C),
    Color(0xFF00FF88)
)

/**
 * Swatches offered for the outline color, matched against the stored outline color in the same way
 * as presetColors.
 */
val backgroundColors = listOf(
    Color.Black,
    Color.White,
    Color(0xFF00E5FF),
    Color(0xFFFF5C5C)
)

/**
 * Every option card is previewWidth wide and previewHeight high, except the text-color card, which
 * is taller.
 */
val previewWidth = 220.dp
val previewHeight = 102.dp
val spacing = LayoutTokens.defaults.cardPadding

/**
 * Width of the three card columns plus the two gaps between them. The title row uses it so the
 * centered heading lines up with the left edge of the first column. With 220 dp cards this is 660
 * dp plus twice cardPadding.
 */
val totalWidth = spacing * 2 + previewWidth * 3

/**
 * Round 30 dp swatch filled with the given color that draws a check when selected and calls
 * onClick when pressed.
 */
@Composable
fun ColorPreview(
    color: Color,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Average of the RGB channels decides whether dark or light content is drawn on the swatch
    val isLight = (color.red + color.green + color.blue) / 3f > 0.5f
    // Tracked here because the border choice below depends on focus, and the Card's focused colors
    // are set equal to its unfocused ones.
    var isFocused by remember { mutableStateOf(false) }
    // Focus outranks selection: a focused swatch gets the theme focus stroke, an unfocused
    // selected one gets a plain white ring, and any other gets no border. The border is added as a
    // modifier with CircleShape so it follows the round card.
    val highlight = if (isFocused) {
        val stroke = LocalFocusStyle.current.stroke(LayoutTokens.defaults.borderWidth, 1f)
        Modifier.border(stroke.width, stroke.brush, CircleShape)
    } else if (selected) {
        Modifier.border(LayoutTokens.defaults.borderWidth, Color.White, CircleShape)
    } else {
        Modifier
    }
    // Container and content colors are the same whether focused or not, so only the border shows
    // focus. Content color follows isLight: White averages 1.0 and gets a black check, while Black
    // averages 0 and gets a white one.
    Card(
        onClick = onClick,
        modifier = Modifier
            .size(30.dp)
            .then(highlight)
            .onFocusChanged { isFocused = it.isFocused },
        shape = CardDefaults.shape(shape = CircleShape),
        colors = CardDefaults.colors(
            containerColor = color,
            contentColor = if (isLight) Color.Black else Color.White,
            focusedContainerColor = color,
            focusedContentColor = if (isLight) Color.Black else Color.White
        )
    ) {
        // The check fills the swatch minus 6 dp on each side, leaving an 18 dp icon inside the 30
        // dp circle.
        if (selected) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(6.dp)
            )
        }
    }
}

/**
 * Rounded, faintly tinted card with a small label at its top-left and the caller's content below
 * it. The selected flag only picks the content's alignment. True, the default, centers the content
 * vertically, and false pins it to the top; the color cards pass false so their swatch rows sit
 * just under the label.
 */
@Composable
fun OptionRow(
    label: String,
    selected: Boolean = true,
    containerModifier: Modifier,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = containerModifier
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White.copy(alpha = 0.06f))
            .padding(LayoutTokens.defaults.cardPadding)
    ) {
        // The label column and the content box below are siblings in the same Box, so they overlap
        // rather than stack.
        Column(modifier = Modifier.align(Alignment.TopStart)) {
            Row(
                modifier = Modifier.padding(bottom = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = label,
                    color = Color.White.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
        // The 14 dp top padding keeps the content clear of the overlapping label, above all when
        // it is top-aligned.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(if (selected) Alignment.CenterStart else Alignment.TopStart)
                .padding(top = 14.dp),
            contentAlignment = if (selected) Alignment.CenterStart else Alignment.TopStart
        ) {
            content()
        }
    }
}

/**
 * Column with an optional caption above a horizontally spaced row of controls. A null or blank
 * text leaves just the row, which is how every call in this panel uses it.
 */
@Composable
fun SubtitleLabel(
    text: String? = null,
    content: @Composable () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        if (text != null && text.isNotBlank()) {
            Text(
                text = text,
                modifier = Modifier.padding(bottom = 6.dp),
                color = Color.White,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(LayoutTokens.defaults.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
    }
}

/**
 * Draws the subtitle style panel from subtitleStyle and forwards control presses to onEvent. Shown
 * values are read straight from subtitleStyle, so a press changes the display only after the
 * caller applies the event and passes in an updated subtitleStyle.
 */
@Composable
fun SubtitleStylePanel(
    subtitleStyle: SubtitleStyleSettings,
    onEvent: (SubtitleStyleEvent) -> Unit,
    modifier: Modifier,
    dimmed: Boolean
) {
    // Attached to the font-size decrease button below, which is the first control of the first
    // column.
    val focusRequester = remember { FocusRequester() }
    // Every control calls this wrapper instead of onEvent, so while dimmed any press that still
    // reaches a control is swallowed.
    val onStyleEvent: (SubtitleStyleEvent) -> Unit = { event -> if (!dimmed) onEvent(event) }
    // Applied only to the row of cards, so the title keeps full opacity when dimmed.
    val contentModifier = if (dimmed) Modifier.alpha(0.35f) else Modifier
    // Keyed on Unit, this runs once when the panel enters composition. A panel first shown dimmed
    // is not focused by it when dimmed later turns false.
    LaunchedEffect(Unit) {
        if (!dimmed) {
            focusRequester.requestFocus()
        }
    }
    // Fixed 760 by 330 dp sheet with only the bottom corners rounded. When dimmed, a
    // focusProperties block with canFocus = false is added here, next to the alpha and event
    // gating.
    Column(
        modifier = modifier
            .width(760.dp)
            .height(330.dp)
            .clip(RoundedCornerShape(bottomEnd = 20.dp, bottomStart = 20.dp))
            .background(Color(0xFF101010))
            .then(if (dimmed) Modifier.focusProperties { canFocus = false } else Modifier)
            .padding(
                start = LayoutTokens.defaults.panelPadding,
                top = 22.dp,
                end = LayoutTokens.defaults.panelPadding,
                bottom = 10.dp
            )
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopCenter
        ) {
            Row(
                modifier = Modifier.width(totalWidth),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.subtitle_style_title),
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        // Three columns spaced by cardPadding and centered as a group, which gives the same
        // overall width as totalWidth used by the title.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(contentModifier),
            horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            // First column: a font-size stepper over a bold toggle, each 102 dp tall, with
            // itemSpacing between them.
            Column(verticalArrangement = Arrangement.spacedBy(LayoutTokens.defaults.itemSpacing)) {
                OptionRow(
                    label = stringResource(R.string.subtitle_style_font_size),
                    containerModifier = Modifier
                        .width(previewWidth)
                        .height(previewHeight)
                ) {
                    SubtitleLabel {
                        IconActionButton(
                            icon = Icons.Default.KeyboardArrowDown,
                            onClick = { onStyleEvent(SubtitleStyleEvent.DecreaseFontSize) },
                            modifier = Modifier.focusRequester(focusRequester)
                        )
                        // Shows the raw fontSize value. No bounds are applied here, because the
                        // arrows only send increase and decrease events.
                        ValueBadge(text = subtitleStyle.fontSize.toString())
                        IconActionButton(
                            icon = Icons.Default.KeyboardArrowUp,
                            onClick = { onStyleEvent(SubtitleStyleEvent.IncreaseFontSize) }
                        )
                    }
                }
                OptionRow(
                    label = stringResource(R.string.subtitle_style_bold),
                    containerModifier = Modifier
                        .width(previewWidth)
                        .height(previewHeight)
                ) {
                    OptionToggle(
                        checked = subtitleStyle.bold,
                        onClick = { onStyleEvent(SubtitleStyleEvent.ToggleBold) }
                    )
                }
            }
            // Second column: the text-color card is 140 dp tall, so this column is 38 dp taller
            // than its neighbours.
            Column(verticalArrangement = Arrangement.spacedBy(LayoutTokens.defaults.itemSpacing)) {
                OptionRow(
                    label = stringResource(R.string.subtitle_style_text_color),
                    selected = false,
                    containerModifier = Modifier
                        .width(previewWidth)
                        .height(140.dp)
                ) {
                    SubtitleLabel {
                        // Each swatch turns its Color into a packed ARGB value with toArgb for the
                        // event. It is checked by wrapping the stored value back into a Color and
                        // comparing, so only an exact match is checked.
                        presetColors.forEach { color ->
                            ColorPreview(
                                color = color,
                                selected = Color(subtitleStyle.textColor) == color,
                                onClick = { onStyleEvent(SubtitleStyleEvent.SetTextColor(color.toArgb())) }
                            )
                        }
                    }
                }
                OptionRow(
                    label = stringResource(R.string.subtitle_style_outline),
                    selected = false,
                    containerModifier = Modifier
                        .width(previewWidth)
                        .height(previewHeight)
                ) {
                    SubtitleLabel {
                        // Outline swatches come from the four-entry backgroundColors list and send
                        // SetOutlineColor instead of SetTextColor.
                        backgroundColors.forEach { color ->
                            ColorPreview(
                                color = color,
                                selected = Color(subtitleStyle.outlineColor) == color,
                                onClick = { onStyleEvent(SubtitleStyleEvent.SetOutlineColor(color.toArgb())) }
                            )
                        }
                    }
                }
            }
            // Third column: a bottom-offset stepper built like the font-size one, over the reset
            // button.
            Column(verticalArrangement = Arrangement.spacedBy(LayoutTokens.defaults.itemSpacing)) {
                OptionRow(
                    label = stringResource(R.string.subtitle_style_bottom_offset),
                    containerModifier = Modifier
                        .width(previewWidth)
                        .height(previewHeight)
                ) {
                    SubtitleLabel {
                        IconActionButton(
                            icon = Icons.Default.KeyboardArrowDown,
                            onClick = { onStyleEvent(SubtitleStyleEvent.DecreaseBottomOffset) }
                        )
                        ValueBadge(text = subtitleStyle.bottomOffset.toString())
                        IconActionButton(
                            icon = Icons.Default.KeyboardArrowUp,
                            onClick = { onStyleEvent(SubtitleStyleEvent.IncreaseBottomOffset) }
                        )
                    }
                }
                // Reset sends a single ResetDefaults event; which values it restores is decided
                // wherever onEvent handles it.
                OptionRow(
                    label = stringResource(R.string.subtitle_style_defaults),
                    containerModifier = Modifier
                        .width(previewWidth)
                        .height(previewHeight)
                ) {
                    IconActionButton(
                        icon = Icons.Default.Refresh,
                        onClick = { onStyleEvent(SubtitleStyleEvent.ResetDefaults) }
                    )
                }
            }
        }
    }
}

/**
 * Square card of controlSize with a centered icon, used for the steppers and reset. Focus only
 * brightens its translucent white background from 0.16 to 0.28 alpha.
 */
@Composable
fun IconActionButton(
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        onClick = onClick,
        modifier = modifier.size(LayoutTokens.defaults.controlSize),
        shape = CardDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = CardDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.16f),
            contentColor = Color.White,
            focusedContainerColor = Color.White.copy(alpha = 0.28f),
            focusedContentColor = Color.White
        )
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Icon(imageVector = icon, contentDescription = null)
        }
    }
}

/**
 * Button that shows a check when checked and a cross otherwise. The two states also differ in
 * background alpha, 0.18 against 0.08, while focus sets 0.28 in either state.
 */
@Composable
fun OptionToggle(
    checked: Boolean,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ButtonDefaults.colors(
            containerColor = Color.White.copy(alpha = if (checked) 0.18f else 0.08f),
            focusedContainerColor = Color.White.copy(alpha = 0.28f)
        )
    ) {
        Icon(
            imageVector = if (checked) Icons.Default.Check else Icons.Default.Close,
            contentDescription = null
        )
    }
}

/**
 * Pill that shows a value on one unwrapped line. The 52 dp minimum width stops short values, such
 * as a single digit, from narrowing the badge and moving the up arrow placed after it in the
 * stepper row.
 */
@Composable
fun ValueBadge(text: String) {
    Box(
        modifier = Modifier
            .widthIn(min = 52.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White.copy(alpha = 0.12f))
            .padding(horizontal = 10.dp, vertical = 5.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = Color.White,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
