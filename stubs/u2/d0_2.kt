// Stand-in for the UI toolkit (Jetpack Compose ui layout modifiers, compiled-form name u2.d0_2), written for
// this project: m(modifier, callback) onGloballyPositioned, l(modifier, callback) onPlaced (kept like
// onGloballyPositioned), n(modifier, callback) onSizeChanged (the callback gets the size packed as t3.m_2,
// width in the upper 32 bits). The callbacks are kept on the chain; nothing is laid out, so they run only
// when the host or a test reports a position or size through the elements.
package u2

import androidx.compose.ui.layout.OnGloballyPositionedElement
import androidx.compose.ui.layout.OnSizeChangedElement
import w1.q_2

object d0_2 {
    /** boundsInRoot(coordinates, clip): nothing is laid out, so a node's coordinates are its bounds (a geometry Rect). */
    @JvmStatic fun e(coordinates: Any, @Suppress("UNUSED_PARAMETER") clip: Boolean): androidx.compose.ui.geometry.Rect =
        coordinates as androidx.compose.ui.geometry.Rect

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun m(modifier: q_2, callback: Function1<*, *>): w1.ModifierChain =
        modifier.then(OnGloballyPositionedElement { (callback as Function1<Any?, Any?>).invoke(it) })

    @JvmStatic fun l(modifier: q_2, callback: Function1<*, *>): w1.ModifierChain = m(modifier, callback)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun n(modifier: q_2, callback: Function1<*, *>): w1.ModifierChain =
        modifier.then(OnSizeChangedElement { size ->
            (callback as Function1<Any?, Any?>).invoke(t3.m_2((size.width.toLong() shl 32) or (size.height.toLong() and 0xFFFFFFFFL)))
        })
}
