/*
 * Adapts a content lambda taking a renderer and change flags into the row-scoped three-argument
 * form a button expects, drawing the content only when the renderer reports the group must render
 * and skipping it otherwise. Both mode branches do the same work, and the row scope is never used.
 */
package app.collections

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.internal.CompositionComposer
import app.runtime.Renderer

class ButtonContent(
    private val mode: Int,
    private val content: (Renderer, Int) -> Unit
) : (RowScope, Renderer, Int) -> Unit {

    override fun invoke(buttonScope: RowScope, renderer: Renderer, changed: Int) {
        when (mode) {
            0 -> {
                // Draws the content unless this group can be skipped
                val rendererImpl = renderer as CompositionComposer
                // A changed value of 16 masks to 16, so the second argument is false; a changed
                // value of 1 gives true.
                if (rendererImpl.shouldRender(changed and 1, (changed and 0x11) != 16)) {
                    content(renderer, 0)
                } else {
                    rendererImpl.skipRender()
                }
            }
            else -> {
                val rendererImpl = renderer as CompositionComposer
                if (rendererImpl.shouldRender(changed and 1, (changed and 0x11) != 16)) {
                    content(renderer, 0)
                } else {
                    rendererImpl.skipRender()
                }
            }
        }
    }
}
