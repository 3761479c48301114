package components

import androidx.compose.runtime.internal.SlotComposer
import app.ui4.CardRenderers
import app.ui4.PosterCardStyle
import com.sysalin.tv.domain.model.MetaPreview

/** Compiled form of the catalog poster card under the name the person screen imports; see [CardRenderers.MetaPreviewCard]. */
fun MetaPreviewCard(
    item: MetaPreview,
    onClick: () -> Any?,
    modifier: w1.q_2?,
    style: PosterCardStyle,
    focusable: Boolean,
    showPreview: Boolean,
    selected: Boolean,
    focusRequester: b2.FocusRequesterCore?,
    slot8: Any?,
    slot9: Any?,
    slot10: Any?,
    slot11: Boolean,
    onLongClick: (() -> Any?)?,
    onFocused: (() -> Any?)?,
    composer: SlotComposer,
    changed: Int,
    changed1: Int,
    defaults: Int,
) = CardRenderers.MetaPreviewCard(
    item, onClick, modifier, style, focusable, showPreview, selected, focusRequester, slot8, slot9, slot10, slot11,
    onLongClick, onFocused, composer, changed, changed1, defaults,
)
