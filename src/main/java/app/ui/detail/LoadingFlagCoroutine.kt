/*
 * Retries up to two requesters and then clears a loading flag. Each round calls the non-null
 * requesters in order. The first one that returns true ends the work. Otherwise the coroutine
 * waits through the b1.a(coroutineContext).k call and starts another round, for at most six
 * rounds. The class wraps the function as a suspend lambda over a CoroutineScope and ignores both
 * the scope and the stored continuation.
 */
package app.ui.detail

import app.data.youtube.MappingFunction
import b2.z_2
import g1.b1
import g1.i1_2
import g1.p1_2
import kotlin.coroutines.coroutineContext

suspend fun loadingFlagCoroutine(
    firstRequester: z_2?,
    secondRequester: z_2?,
    trySequence: Int,
    sequenceState: p1_2,
    loadingState: i1_2<Boolean>,
) {
    try {
        // Null requesters are dropped. With both null the list is empty, so each of the six rounds
        // only waits before the loop gives up.
        val requesters = listOfNotNull(firstRequester, secondRequester)
        var attempt = 0
        // Up to six rounds, waiting a frame between rounds, until one requester succeeds.
        attempts@ while (attempt < 6) {
            val iterator = requesters.iterator()
            while (iterator.hasNext()) {
                val requester = iterator.next()
                val done = try {
                    // A requester that throws counts as not done, so the other requester in the
                    // same round is still tried.
                    requester.a()
                } catch (_: Throwable) {
                    false
                }
                // Breaking the labelled outer loop skips the wait. For example, if the first
                // requester keeps failing and the second succeeds in round 3, the loop exits after
                // exactly two waits.
                if (done) break@attempts
            }
            b1.a(coroutineContext).k(MappingFunction(0x1D))
            attempt++
        }
    } finally {
        // This runs on success, on exhaustion and on cancellation. The flag is cleared only when
        // sequenceState.h() still equals trySequence, so a run tagged with a different sequence
        // number leaves the flag alone.
        if (sequenceState.h() == trySequence) {
            loadingState.value = false
        }
    }
}

/** [loadingFlagCoroutine] in the form its launcher ([NextStreamLauncher]) starts it; the continuation keeps the form of the call. */
class LoadingFlagCoroutine(
    private val firstRequester: z_2?,
    private val secondRequester: z_2?,
    private val trySequence: Int,
    private val sequenceState: p1_2,
    private val loadingState: i1_2<*>,
    @Suppress("unused") private val continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * loadingState is stored as i1_2<*> and cast back to i1_2<Boolean> without a check; because of
     * type erasure the cast is not verified at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        loadingFlagCoroutine(firstRequester, secondRequester, trySequence, sequenceState, loadingState as i1_2<Boolean>)
}
