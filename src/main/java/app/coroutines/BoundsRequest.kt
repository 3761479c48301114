/*
 * Pairs an InputEvent, read as the current bounds, with the suspended continuation waiting on it,
 * and formats both for debugging; toString evaluates the bounds again on every call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.coroutines

import events.InputEvent
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CoroutineName

class BoundsRequest(
    @JvmField val bounds: InputEvent,
    @JvmField val continuation: CancellableContinuationImpl<*>,
) {
    override fun toString(): String {
        val coroutineName = continuation.context[CoroutineName.Key]
        val name = coroutineName?.name
        val builder = StringBuilder("Request@")
        val hash = hashCode().toString(16)
        // Example: hex hash 1a2b and coroutine name load give
        // Request@1a2b[load](currentBounds()=…, continuation=…); without a name the brackets are
        // dropped.
        val prefix = if (name != null) concat3("[", name, "](") else "("
        return builder.append(hash)
            .append(prefix)
            .append("currentBounds()=")
            .append(bounds.invoke())
            .append(", continuation=")
            .append(continuation)
            .append(')')
            .toString()
    }
}
