/*
 * Draws one sidebar card's content: a full-width box with an icon and optional badge, an optional
 * red dot and, when showArrow is set, the fitted title plus an optional trailing icon. The
 * semantics block is remembered and rebuilt only when title or selected change. Colors are read
 * from the two State fields during composition, so changes to those states recompose this content.
 */
package app.sidebar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import app.design.tokens.ComponentDefaults
import app.livetv.FlagUpdater
import app.ui.compose.FittedText

class CardContent2(
    val title: String,
    val selected: Boolean,
    val badge: Int?,
    val icon: ImageVector?,
    val background: Brush?,
    val showIndicator: Boolean,
    val showArrow: Boolean,
    val trailingIcon: ImageVector?,
    val containerColor: State<Color>,
    val contentColor: State<Color>
) : (ColumnScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(card: ColumnScope, composer: Composer, changed: Int) {
        // Skipping is possible only when changed masked with 0x11 equals 16, e.g. 16 or 48 may
        // skip while 0 or 17 run the body.
        val shouldRecompose = (changed and 0x11) != 16
        if (!composer.shouldExecute(shouldRecompose, changed and 1)) {
            composer.skipToGroupEnd()
            return
        }
        val label = title
        val isSelected = selected
        val section = composer.changed(label) or composer.changed(isSelected)
        var lambda = composer.rememberedValue()
        // Composer.Empty marks the first composition; otherwise the remembered FlagUpdater built
        // from title, selected and 4 is reused, so the semantics block is not replaced on each
        // recomposition.
        if (section || lambda === Composer.Empty) {
            lambda = FlagUpdater(label, isSelected, 4)
            composer.updateRememberedValue(lambda)
        }
        val modifier = Modifier.fillMaxWidth()
            .semantics(mergeDescendants = false, properties = lambda as SemanticsPropertyReceiver.() -> Unit)
        Box(modifier = modifier) {
            // The icon is tinted with containerColor, while contentColor tints the title and
            // trailing icon.
            val iconTint = containerColor.value
            val padding = ComponentDefaults.components
            val startPadding = 13.dp
            SidebarIcon(
                badge,
                icon,
                Modifier.size(padding.sidebar.iconSize.dp).align(Alignment.CenterStart).padding(horizontal = startPadding),
                iconTint,
                background
            )
            if (showIndicator) {
                // Small dot at the top-right corner of the icon
                Box(
                    Modifier.align(Alignment.CenterStart)
                        .offset(x = startPadding + padding.sidebar.iconSize.dp - 6.dp, y = (-9).dp)
                        .size(9.dp)
                        .background(Color(0xFFE53935), CircleShape)
                )
            }
            if (showArrow) {
                val color = contentColor.value
                // The key gets an "|arrow" suffix when a trailing icon is shown, so "Movies" and
                // "Movies|arrow" stay distinct for the two padding layouts.
                val key = title + if (trailingIcon != null) "|arrow" else ""
                FittedText(
                    title,
                    color,
                    Modifier.align(Alignment.CenterStart)
                        .padding(start = 54.dp, end = if (trailingIcon != null) 44.dp else 14.dp),
                    key,
                    TextAlign.Start
                )
                if (trailingIcon != null) {
                    Icon(
                        trailingIcon,
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterEnd).padding(end = 14.dp).size(22.dp),
                        tint = contentColor.value
                    )
                }
            }
        }
    }
}
