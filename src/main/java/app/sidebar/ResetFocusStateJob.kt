/*
 * Coroutine body that may null four shared states in one pass. The offset is fixed at
 * construction, while profileSelection is an ObjectRef read only when invoke runs, so later
 * changes to it are seen.
 */
package app.sidebar

import app.ui4.ContentState
import com.sysalin.tv.MainActivity
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CoroutineScope

class ResetFocusStateJob(
    private val scrollOffset: Float,
    private val profileSelection: ObjectRef<ContentState>,
    private val headerState: g1.i1_2<Any?>,
    private val sidebarState: g1.i1_2<Any?>,
    private val topBarState: g1.i1_2<Any?>,
    private val bottomBarState: g1.i1_2<Any?>
) : suspend (CoroutineScope) -> Unit {
    // Clears the held states while the offset is zero and the current screen is not profile selection.
    override suspend fun invoke(p1: CoroutineScope) {
        // This is an exact float comparison, so an offset of 0.5f skips the reset.
        if (scrollOffset == 0.0f && profileSelection.element != ContentState.ProfileSelection) {
            val i = MainActivity.DEFAULT_VALUE
            headerState.value = null
            sidebarState.value = null
            topBarState.value = null
            bottomBarState.value = null
        }
    }
}
