/*
 * Draws one horizontal row of a confirm and a dismiss button inside a column scope, taking the
 * click callbacks and a FocusRequester from its constructor. The integer kind picks one of three
 * layouts that differ in sizing, colors, shape, button content and which button carries the
 * FocusRequester. When a caller requests focus through that requester, focus moves to the marked
 * button.
 */
package app.ui

import app.account.DialogContent
import app.design.tokens.AppColorsLocal
import app.design.tokens.LayoutTokens
import app.update.ui.enterTransition
import app.update.ui.exitTransition
import app.ui.theme.AppTheme2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults

/** Button row placed inside a SysalinDialog; [kind] selects which pair of buttons is shown. */
internal class SysalinDialogContent2(
    private val kind: Int,
    private val theme: FocusRequester,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
) : Function3<ColumnScope, Composer?, Int, Unit> {

    /**
     * Only the ColumnScope receiver's context is used here; the Composer and the integer arguments
     * are not read in this body.
     */
    @Override
    override fun invoke(p0: ColumnScope, p1: Composer?, p2: Int) {
        // All three layouts use this one top alignment, so buttons of different heights line up
        // along their top edges.
        val alignment = Alignment.Top
        // Kind 0 and the fallback branch both use equal-width buttons but differ in focus target
        // and colors, and kind 1 uses content-sized pill buttons; any kind other than 0 or 1 takes
        // the fallback.
        when (kind) {
            0 -> {
                Row(
                    modifier = Modifier.fillMaxWidth(1.0f),
                    horizontalArrangement = Arrangement.spacedBy(LayoutTokens.defaults.itemSpacing),
                    verticalAlignment = alignment
                ) {
                    // Each of the two buttons has weight 1, so each takes half of the row width
                    // left after the single itemSpacing gap.
                    Button(
                        onClick = onConfirm,
                        modifier = Modifier.weight(1.0f),
                        colors = ButtonDefaults.colors(
                            containerColor = AppColorsLocal.current.surface,
                            contentColor = AppColorsLocal.current.text
                        ),
                        content = composableLambda54
                    )
                    // In kind 0 the requester sits on the dismiss button, so a focus request
                    // selects dismissal rather than confirmation.
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier.weight(1.0f).focusRequester(theme),
                        colors = ButtonDefaults.colors(
                            containerColor = AppColorsLocal.current.surface,
                            contentColor = AppColorsLocal.current.text
                        ),
                        content = composableLambda59
                    )
                }
            }
            // Kind 1 takes its colors from AppTheme2 rather than AppColorsLocal and sets separate
            // focused colors, so the button's look changes when it gains focus.
            1 -> {
                Row(
                    modifier = Modifier.fillMaxWidth(1.0f),
                    horizontalArrangement = Arrangement.spacedBy(LayoutTokens.defaults.itemSpacing),
                    verticalAlignment = alignment
                ) {
                    // These buttons carry no weight, so each is only as wide as its content, and
                    // the spacedBy arrangement sets the gap between them.
                    Button(
                        onClick = onConfirm,
                        modifier = Modifier.focusRequester(theme),
                        colors = ButtonDefaults.colors(
                            containerColor = AppTheme2.colors.background,
                            contentColor = AppTheme2.colors.card,
                            focusedContainerColor = AppTheme2.colors.backgroundVariant,
                            focusedContentColor = AppTheme2.colors.cardVariant
                        ),
                        shape = ButtonDefaults.shape(
                            shape = CircleShape
                        ),
                        content = enterTransition
                    )
                    // No requester is attached here, so in kind 1 focus requests reach only the
                    // confirm button.
                    Button(
                        onClick = onDismiss,
                        colors = ButtonDefaults.colors(
                            containerColor = AppTheme2.colors.surface,
                            contentColor = AppTheme2.colors.text,
                            focusedContainerColor = AppTheme2.colors.focusedSurface,
                            focusedContentColor = AppTheme2.colors.focusedText
                        ),
                        shape = ButtonDefaults.shape(
                            shape = CircleShape
                        ),
                        content = exitTransition
                    )
                }
            }
            else -> {
                Row(
                    modifier = Modifier.fillMaxWidth(1.0f),
                    horizontalArrangement = Arrangement.spacedBy(LayoutTokens.defaults.itemSpacing),
                    verticalAlignment = alignment
                ) {
                    // The fallback attaches the requester to the confirm button, the opposite of
                    // kind 0.
                    Button(
                        onClick = onConfirm,
                        modifier = Modifier.weight(1.0f).focusRequester(theme),
                        colors = ButtonDefaults.colors(
                            containerColor = AppColorsLocal.current.surface,
                            contentColor = AppColorsLocal.current.text
                        ),
                        content = DialogContent.confirmButtonContent
                    )
                    // The dismiss button's container color is drawn at 0.25 alpha against an
                    // opaque content color, which sets it apart from the confirm button's surface
                    // colors.
                    Button(
                        onClick = onDismiss,
                        modifier = Modifier.weight(1.0f),
                        colors = ButtonDefaults.colors(
                            containerColor = Color(0xFFC62828).copy(alpha = 0.25f),
                            contentColor = Color(0xFFF44336)
                        ),
                        content = DialogContent.dismissButtonContent
                    )
                }
            }
        }
    }
}
