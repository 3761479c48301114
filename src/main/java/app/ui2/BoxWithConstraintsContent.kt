/*
 * Renders a column of sections inside a BoxWithConstraints. It gets the box's scope and compares
 * the available maxWidth with dpValue to choose either a fixed-width column that scrolls
 * horizontally or a full-width column. It then sends each item of sections, by its kind, to one of
 * the two supplied composables or to a_2.a(). Both composables receive the same sectionName, the
 * threshold Dp(dpValue) and contentPadding, not the container's real width.
 */
package app.ui2

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.text.t0_2
import io.sentry.config.a_2
import kinds.SectionKinds
import kinds.SeparatorKinds
import sections.SectionItem

class BoxWithConstraintsContent(
    val dpValue: Float,
    val sections: SectionItem,
    val sectionRenderer: @Composable (String, SectionItem, Dp, t0_2) -> Unit,
    val sectionName: String,
    val contentPadding: t0_2,
    val itemContent: @Composable (String, SectionItem, Dp, t0_2) -> Unit
) : @Composable (BoxWithConstraintsScope) -> Unit {

    @Composable
    override fun invoke(maxWidth: BoxWithConstraintsScope) {
        // Equal widths count as compact: with dpValue 600, a maxWidth of 600.dp is compact and
        // 601.dp is not.
        val isCompact = maxWidth.maxWidth <= Dp(dpValue)
        // Containers narrower than dpValue get a fixed width that scrolls horizontally.
        val modifier = if (isCompact) Modifier.horizontalScroll(rememberScrollState()).width(Dp(dpValue)) else Modifier.fillMaxWidth()

        Column(modifier) {
            val items = sections.items
            // Items render in list order, and items of any other kind produce nothing in this
            // loop.
            for (sectionItem in items) {
                val kind = sectionItem.kind

                if (kind == SectionKinds.Compact) {
                    sectionRenderer(sectionName, sectionItem, Dp(dpValue), contentPadding)
                } else if (kind == SectionKinds.Expanded) {
                    itemContent(sectionName, sectionItem, Dp(dpValue), contentPadding)
                } else if (kind == SeparatorKinds.Divider) {
                    a_2.a()
                }
            }
        }
    }
}
