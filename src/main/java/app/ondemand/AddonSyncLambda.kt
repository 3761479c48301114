/*
 * Runs one of two behaviours chosen by kind, both tied to a shared boolean state: kind 0 passes a
 * selected item's id to the owner only while the state is true; any other kind turns the state off
 * and launches a coroutine with a list of strings.
 */
package app.ondemand

import app.ui.ForecastSheetContent
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

class AddonSyncLambda(private val owner: ItemStrip, private val enabledState: MutableState<Boolean>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> run {
                val preview: MetaPreview = p1 as MetaPreview
                // When the state is false, the selection is dropped silently.
                if (enabledState.value) {
                    owner.selectItem(preview.id)
                }
                Unit
            }
            else -> run {
                @Suppress("UNCHECKED_CAST")
                val catalogs: List<String> = p1 as List<String>
                // The state is cleared before the launch, so any kind-0 callback that shares this
                // state ignores selections until the state is set true again.
                enabledState.value = false
                androidx.lifecycle.s0_2.i(owner).launch(block = ForecastSheetContent(3, owner, catalogs, null))
                Unit
            }
        }
    }
}
