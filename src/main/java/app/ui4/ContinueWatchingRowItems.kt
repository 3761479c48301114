package app.ui4

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle
import app.home3.ContentItem
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle

/** ContinueWatchingRowContent2's per-index row content: the build's [ContinueWatchingRowContent], same 13 values in the same order. */
fun ContinueWatchingRowItems(
    items: List<ContentItem>, itemStates: Map<*, *>, selection: MutableIntState, onItemClick: (ContentItem) -> Unit,
    cardWidth: Float, height: Float, showTitle: Boolean, showInfo: Boolean, cardStyle: ContinueWatchingCardStyle,
    spacing: Float, textStyle: TextStyle, onFocus: (ContentItem) -> Unit, isSelected: MutableState<Boolean>,
) = ContinueWatchingRowContent(items, itemStates, selection as g1.p1_2, onItemClick, cardWidth, height, showTitle, showInfo,
    cardStyle, spacing, textStyle, onFocus, isSelected)
