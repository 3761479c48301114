/*
 * Holds two preview callbacks. The first runs callback.a at most once, tracked through a shared
 * boolean state. The second stores a preview image in state when focused and always forwards the
 * item to updater.
 */
package app.player

import app.home3.toMetaPreviewImage
import com.sysalin.tv.domain.model.MetaPreview

class PreviewUpdateLambda(
    val revealed: Boolean,
    val immediate: Boolean,
    scope: v.a0_2,
    val state: g1.i1_2<Any?>,
    val callback: b2.z_2,
) : (u2.a0_2) -> Unit {
    override fun invoke(it: u2.a0_2) {
        if (!revealed) return
        // Runs the action only once; failures are ignored.
        if (!immediate && !(state.value as Boolean)) {
            // The flag is set before the call, so a callback that throws still counts as done and
            // is not retried.
            state.value = true
            runCatching { callback.a() }
        }
    }
}

class PreviewUpdateLambda2(
    val focused: Boolean,
    val immediate: Boolean,
    val updater: (MetaPreview) -> Unit,
    val state: g1.i1_2<Any?>,
) : (MetaPreview) -> Unit {
    override fun invoke(item: MetaPreview) {
        if (focused) {
            state.value = item.toMetaPreviewImage(immediate, false)
        }
        // Runs whether or not the item was focused.
        updater.invoke(item)
    }
}
