/*
 * Adapts a long positional call into the poster card composable. Only the item, style, title flag,
 * click, long click, focus callback and focus requester are passed on; the other arguments are
 * accepted and dropped.
 */
package app.ui.cards

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import app.ui4.PosterCardStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.MetaPreview

/** The poster card ([components.PosterCard]) in the compiled form MetaCarouselItem calls. */
object PosterCards {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun posterCard(
        item: MetaPreview, onClick: Function0<Unit>, onLongClick: Function0<Unit>?, style: PosterCardStyle,
        flag1: Boolean, flag2: Boolean, showTitle: Boolean, focusRequester: b2.z_2?, defaultRequester: b2.z_2?,
        trailerRequester: b2.z_2?, surface: CardDepthSurface?, flag4: Boolean, extra: Any?, onFocused: Function0<Unit>,
        composer: g1.n_2, changed: Int, changed1: Int, defaults: Int,
    ) {
        // Without a requester the card gets the plain modifier, so no requester can move focus to
        // it.
        val modifier = if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
        invokeComposable({ components.PosterCard(item, style, modifier, onFocused, onClick, onLongClick, showTitle) }, composer, changed)
    }
}
