package app.player

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The job `CollectionSourceLambda` mode 0 launches with five captured values (kind 12); no file tells its work, so it runs none. */
class SuspendTask4(
    val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val fifth: Any?,
    val continuation: Continuation<*>?, val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /** Kind 21: the focusable node's bring-into-view on focus (app.account.AccountFunctionAdapter); nothing is laid out or scrolled here. */
    constructor(kind: Int, node: Any?, continuation: Continuation<*>?) : this(node, null, null, null, null, continuation, kind)

    override suspend fun invoke(scope: CoroutineScope) = Unit
}
