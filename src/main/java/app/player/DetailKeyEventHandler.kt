package app.player

import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import app.ui.detail.ProgressSnapshot
import app.ui.detail.SettleScrollLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The detail page's key handler (`app.ui.detail.MetaDetailsContent`): when a key is let go, the list on [listState]
 * settles ([SettleScrollLambda] with [density]) in [scope]; no key is consumed. The snapshot, the int state and the
 * kind are taken and left unused.
 */
@Suppress("UNUSED_PARAMETER")
class DetailKeyEventHandler(
    snapshot: ProgressSnapshot, private val scope: CoroutineScope, indexState: g1.p1_2, private val listState: g0.f0_2,
    private val density: t3.c_2, kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? {
        if ((event as KeyEvent).type == KeyEventType.KeyUp) scope.launch { SettleScrollLambda(listState, density)(this) }
        return false
    }
}
