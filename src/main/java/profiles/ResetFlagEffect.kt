package profiles

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Clears a pending flag a while after it was set (mode 4): the "press back again to exit" window of
 * the main UI closes after two seconds. Runs as the body of a LaunchedEffect keyed on the flag; the
 * wait runs in the effect's scope, so a new value of the flag cancels it.
 */
class ResetFlagEffect(
    val flag: g1.i1_2<Boolean>,
    val continuation: Any?,
    val mode: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        if (flag.value) {
            (scope as CoroutineScope).launch {
                delay(RESET_DELAY_MS)
                flag.value = false
            }
        }
        return Unit
    }

    companion object {
        const val RESET_DELAY_MS = 2_000L
    }
}
