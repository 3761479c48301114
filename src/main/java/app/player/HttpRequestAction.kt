package app.player

import io.ktor.client.plugins.sse.BuildersKt
import io.ktor.client.request.HttpRequestBuilder

/**
 * One function object whose kind picks the behaviour. Kinds 0 and 1 treat the argument as a focus
 * state. Kinds 2 to 5 call the SSE builders, and 6, 7 and any other value, including negatives,
 * call the WebSocket builders.
 */
class HttpRequestAction(
    @JvmField val value: String?,
    @JvmField val kind: Int,
    @JvmField val action: Function1<Any?, Any?>?,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // Focus handlers: report the value once the element gains focus
            0, 1 -> {
                val focusState = arg as b2.h0_2
                if ((focusState as b2.i0_2).b()) {
                    val value = this.value
                    // A null value is never reported, and a null action does nothing.
                    if (value != null) {
                        action?.invoke(value)
                    }
                }
                return Unit
            }
            // Kinds 2 and up require an HttpRequestBuilder argument, or the cast throws.
            2 -> return BuildersKt.i(value, action, arg as HttpRequestBuilder)
            3 -> return BuildersKt.v(value, action, arg as HttpRequestBuilder)
            4 -> return BuildersKt.n(value, action, arg as HttpRequestBuilder)
            5 -> return BuildersKt.a(value, action, arg as HttpRequestBuilder)
            6 -> return io.ktor.client.plugins.websocket.BuildersKt.i(value, action, arg as HttpRequestBuilder)
            7 -> return io.ktor.client.plugins.websocket.BuildersKt.c(value, action, arg as HttpRequestBuilder)
            else -> return io.ktor.client.plugins.websocket.BuildersKt.n(value, action, arg as HttpRequestBuilder)
        }
    }
}
