package app.ui3

internal class DelayedCheckLambda2(
    private val kind: Int,
    private val checker: retry.FocusRequester2
) {
    // Waits briefly, then requests focus; a failure is ignored.
    suspend fun check() {
        // Kind 0 waits 100 ms; any other kind waits 60 ms.
        kotlinx.coroutines.delay(if (kind == 0) 100L else 60L)
        runCatching { checker.requestFocus() }
    }
}
