/*
 * One function object whose behaviour depends on kind. Kinds 0 and 1 cast the argument to a state
 * object and pass value to action when that object's b() check holds. Every other kind casts the
 * argument to a Ktor HttpRequestBuilder, sets its URL from value and then hands the builder to
 * action.
 */
package app.player

import io.ktor.client.request.url
import io.ktor.client.request.HttpRequestBuilder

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
                // Nothing is passed on when b() is false or value is null, and the result is Unit
                // either way.
                if ((focusState as b2.i0_2).b()) {
                    val value = this.value
                    if (value != null) {
                        action?.invoke(value)
                    }
                }
                return Unit
            }
            // Kinds 2 and up all behave alike; value must be non-null here, because value!! throws
            // NullPointerException before action runs.
            2 -> return (arg as HttpRequestBuilder).let { it.url(value!!); action?.invoke(it); Unit }
            3 -> return (arg as HttpRequestBuilder).let { it.url(value!!); action?.invoke(it); Unit }
            4 -> return (arg as HttpRequestBuilder).let { it.url(value!!); action?.invoke(it); Unit }
            5 -> return (arg as HttpRequestBuilder).let { it.url(value!!); action?.invoke(it); Unit }
            6 -> return (arg as HttpRequestBuilder).let { it.url(value!!); action?.invoke(it); Unit }
            7 -> return (arg as HttpRequestBuilder).let { it.url(value!!); action?.invoke(it); Unit }
            else -> return (arg as HttpRequestBuilder).let { it.url(value!!); action?.invoke(it); Unit }
        }
    }
}
