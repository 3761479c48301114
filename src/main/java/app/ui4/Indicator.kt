package app.ui4

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.Dp
import app.home3.ContentItem
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.MetaPreview

/**
 * The poster card of [preview]: its name; a click runs [onClick]. The detail page's related titles are drawn with it.
 * The other arguments keep the form of the call. Its restart lambda is [MetaPreviewContentLambda].
 */
@Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
fun composeTestTag(
    preview: MetaPreview, onClick: Function0<*>, modifier: w1.q_2?, style: PosterCardStyle?, focused: Boolean, selected: Boolean,
    enabled: Boolean, focusRequester: b2.z_2?, leftFocusRequester: b2.z_2?, rightFocusRequester: b2.z_2?,
    depthSurface: CardDepthSurface?, clickable: Boolean, onLongClick: Function0<*>?, onFocus: Function0<*>?,
    composer: g1.n_2, changed: Int, changed1: Int, defaults: Int,
) {
    composer.startRestartGroup(0x3c8e5a17)
    invokeComposable({
        Button(onClick = { onClick.invoke() }, modifier = (modifier ?: Modifier) as Modifier) { Text(preview.name) }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        MetaPreviewContentLambda(
            preview, onClick, modifier, style, focused, selected, enabled, focusRequester, leftFocusRequester,
            rightFocusRequester, depthSurface, clickable, onLongClick, onFocus, changed, changed1, defaults,
        ) as Function2<CompositionComposer, Int, Unit>
    )
}

/**
 * A panel [height] dp high that shows [content] while [visible], in the compiled form its restart lambda
 * ([ToggleContentLambda]) calls.
 */
@Suppress("UNCHECKED_CAST")
fun VisibilityPanel(visible: Boolean, height: Float, content: q1.s_2, composer: g1.n_2, changed: Int) {
    composer.startRestartGroup(0x3d0b6e58)
    invokeComposable({
        if (visible) Box(Modifier.height(Dp(height))) { content() }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        ToggleContentLambda(visible, height, content, changed) as Function2<CompositionComposer, Int, Unit>
    )
}

/**
 * The continue-watching row in [modifier], as its two callers pass it (the left-out `app/home3/ContinueWatchingSection2`
 * names the values): [title] when given, then each of [items] that is a continue-watching entry as the build's
 * [ContinueWatchingCard], [width] by [height] in [cardStyle] with corners of [cornerRadius] dp; a click runs
 * [onItemClick] with the item and a long press [onItemLongClick]. The first takes focus from [focusRequester]. The
 * other values keep the form of the call. Its restart lambda is [CatalogRowListLambda].
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun ContinueWatchingSection(
    items: List<*>, onItemClick: (Any?) -> Unit, onItemLongClick: (Any?) -> Unit, onItemMenu: Function1<*, *>?,
    onMore: Function1<*, *>?, showDivider: Boolean, onFocus: Function1<*, *>?, modifier: w1.q_2?, title: String?,
    spacing: Float, startIndex: Int, scroller: g1.p1_2?, progressMap: Map<*, *>?, listState: app.lazylayout.f0_2?,
    onSectionSelect: Function1<*, *>?, focusRequester: b2.z_2, showTitles: Boolean, showProgressBar: Boolean,
    cardStyle: ContinueWatchingCardStyle, cornerRadius: Float, width: Dp, height: Dp,
    composer: g1.n_2, changed: Int, defaults: Int,
) {
    composer.startRestartGroup(0x6f1d2b84)
    invokeComposable({
        Column(modifier ?: Modifier) {
            if (title != null) androidx.tv.material3.Text(title)
            Row {
                items.forEachIndexed { index, item ->
                    if (item is ContentItem) {
                        ContinueWatchingCard(
                            item, { onItemClick(item) }, { onItemLongClick(item) },
                            if (index == 0) Modifier.focusRequester(focusRequester) else Modifier, width, height,
                            false, false, cardStyle, false, Dp(cornerRadius),
                        )
                    }
                }
            }
        }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        CatalogRowListLambda(
            items, onItemClick, onItemLongClick, onItemMenu, onMore, showDivider, onFocus, modifier, title, spacing,
            startIndex, scroller, progressMap, listState, onSectionSelect, focusRequester, showTitles, showProgressBar,
            cardStyle, cornerRadius, width, height, changed, defaults, 0,
        ) as Function2<CompositionComposer, Int, Unit>
    )
}
