/*
 * Draws one of four card bodies, chosen by variant, from a label plus two flags: selected and a
 * shared boolean state. Each branch reads those same values and picks text color and style from
 * the app color tokens and the typography. Only variant 0 returns a clickable settings row, whose
 * click action is built on the same MutableState that the other branches only read. The
 * ColumnScope argument is accepted but unused.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.tokens.AppColorsLocal
import app.design.tokens.LayoutTokens
import app.livetv.util.AppHelpers
import com.sysalin.livetv.R

/**
 * The holder of a label, selected flag, shared state and variant, rendered by calling the object
 * with a ColumnScope.
 */
class CardContentLambda2(
    val label: String,
    val selected: Boolean,
    val state: MutableState<Boolean>,
    val variant: Int
) {

    /**
     * Takes the same values with selected before label and forwards them to the primary
     * constructor, so both orders build an identical object.
     */
    constructor(
        selected: Boolean,
        label: String,
        state: MutableState<Boolean>,
        variant: Int
    ) : this(label, selected, state, variant)

    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (this.variant) {
            0 -> {
                val stringResource: String = stringResource(R.string.dv7_libdovi_mode_row_title)
                val string2: String = stringResource(R.string.dv7_libdovi_mode_caption)
                // The remember call has no keys, so the action built on first composition is kept
                // across recompositions, even if a later call passes a different state.
                val onClick = remember { ResetStateAction2(21, state) }
                SettingsClickableItem(
                    stringResource,
                    string2,
                    this.label,
                    onClick as () -> Unit,
                    Modifier,
                    {},
                    this.selected
                )
            }
            1 -> {
                val textStyle = MaterialTheme.typography.labelMedium.copy(
                    textDirection = AppHelpers.detectDirectionality(this.label)
                )
                // Muted only when both flags are false; either one being true gives full text
                // color.
                val color = if (!this.selected && !this.state.value) {
                    AppColorsLocal.current.textVariant
                } else {
                    AppColorsLocal.current.text
                }
                Text(
                    text = this.label,
                    modifier = Modifier.padding(
                        horizontal = LayoutTokens.defaults.contentPadding,
                        vertical = 10.dp
                    ),
                    color = color,
                    style = textStyle
                )
            }
            2 -> {
                // At least 54 dp tall, full width and centered, so single-line labels line up as
                // rows of equal height.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 54.dp)
                        .padding(horizontal = 18.dp),
                    contentAlignment = Alignment.Center
                ) {
                    val labelStyle = MaterialTheme.typography.bodyLarge
                    // State true and selected true give the same color, so state wins only in the
                    // sense that it is checked first.
                    val color = if (this@CardContentLambda2.state.value) {
                        AppColorsLocal.current.text
                    } else if (this@CardContentLambda2.selected) {
                        AppColorsLocal.current.text
                    } else {
                        AppColorsLocal.current.textVariant
                    }
                    Text(
                        text = this@CardContentLambda2.label,
                        color = color,
                        fontWeight = if (this@CardContentLambda2.selected) FontWeight.SemiBold else FontWeight.Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = labelStyle
                    )
                }
            }
            else -> {
                val titleStyle = MaterialTheme.typography.titleLarge
                // Alpha steps down by priority: state true gives 1.0, else selected gives 0.92,
                // else 0.55, so state false with selected true yields 0.92.
                val color = if (this.state.value) {
                    AppColorsLocal.current.text
                } else if (this.selected) {
                    AppColorsLocal.current.text.copy(alpha = 0.92f)
                } else {
                    AppColorsLocal.current.text.copy(alpha = 0.55f)
                }
                val padding = LayoutTokens.defaults.compactPadding
                Text(
                    text = this.label,
                    modifier = Modifier.padding(horizontal = padding, vertical = padding),
                    color = color,
                    style = titleStyle
                )
            }
        }
    }
}
