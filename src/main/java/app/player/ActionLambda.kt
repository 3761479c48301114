package app.player

import app.lazylayout.f0_2
import b2.z_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import x2.m1_2
import x2.m2_2

/** Kind 10 (search fallback): scrolls [listState] to the top, hides the keyboard, then focuses [focusRequester]. */
class ActionLambda(val listState: f0_2, val controller: m2_2?, val focusRequester: z_2?, completion: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listState.scrollToItem(0)
        (controller as m1_2?)?.a()
        focusRequester?.requestFocus()
    }
}
