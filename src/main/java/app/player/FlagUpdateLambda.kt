/*
 * Runs as a suspend block that, when flag is true and the source check chosen by variant passes,
 * sets a true request on target.
 */
package app.player

import app.sidebar.SidebarKt
import kotlinx.coroutines.CoroutineScope

class FlagUpdateLambda(
    val variant: Int,
    val flag: Boolean,
    val source: g1.i1_2<Any?>,
    val target: g1.i1_2<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            // Variant 0 acts only when the source value is a non-null String.
            0 -> { if (flag && (source.value as String?) != null) target.setFocusRequested(true) }
            else -> { if (SidebarKt.isExpanded(source) && flag) SidebarKt.setPressed(target, true) }
        }
    }
}
