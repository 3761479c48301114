// Stand-in for the UI toolkit (Jetpack Compose foundation interaction), written for this project:
// interaction sources are flows of focus/press interactions that the focus and click stand-ins emit.
package androidx.compose.foundation.interaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

interface Interaction

interface InteractionSource {
    val interactions: Flow<Interaction>
}

interface MutableInteractionSource : InteractionSource {
    suspend fun emit(interaction: Interaction)
    fun tryEmit(interaction: Interaction): Boolean
}

private class MutableInteractionSourceImpl : c0.k_2 {
    /**
     * Overflow keeps the default suspend policy, so tryEmit returns false while 16 emissions wait
     * on a slow collector; Compose's own source drops the oldest instead.
     */
    override val interactions = MutableSharedFlow<Interaction>(extraBufferCapacity = 16)
    override suspend fun emit(interaction: Interaction) = interactions.emit(interaction)
    override fun tryEmit(interaction: Interaction) = interactions.tryEmit(interaction)
}

fun MutableInteractionSource(): MutableInteractionSource = MutableInteractionSourceImpl()

interface FocusInteraction : Interaction {
    class Focus : FocusInteraction
    class Unfocus(val focus: Focus) : FocusInteraction
}

interface PressInteraction : Interaction {
    class Press(val pressPosition: androidx.compose.ui.geometry.Offset) : PressInteraction
    class Release(val press: Press) : PressInteraction
    class Cancel(val press: Press) : PressInteraction
}

interface HoverInteraction : Interaction {
    class Enter : HoverInteraction
    class Exit(val enter: Enter) : HoverInteraction
}

interface DragInteraction : Interaction {
    class Start : DragInteraction
    class Stop(val start: Start) : DragInteraction
    class Cancel(val start: Start) : DragInteraction
}
