/*
 * Adapts one typed callback to an untyped Function1, with the fixed kind choosing how the incoming
 * value is cast and what reaches the callback. Kinds 0 to 7 wrap an Int in IntSelection with a
 * per-kind second value, and the other kinds pass the value on directly or through imported
 * helpers.
 */
package app.ui

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.ModifierNode
import app.ui.actions.EffectDisposer
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.MetaTrailer
import gesture.GestureNode
import io.github.jan.supabase.auth.a
import io.github.jan.supabase.auth.user.UserSession
import io.ktor.client.plugins.api.MonitoringEventLambdas as MonitoringEvent
import io.ktor.client.plugins.sse.SSEConfig
import io.ktor.client.plugins.sse.u
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.k
import io.ktor.client.plugins.websocket.q
import io.ktor.client.request.HttpRequestBuilder
import kotlinx.coroutines.internal.b
import layout.ModifierBridge

/**
 * kind picks the branch in invoke and is never checked on construction, so a value outside 0 to 28
 * falls to the last branch.
 */
class CallbackAdapter(
    val kind: Int,
    val callback: (Any?) -> Any?,
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? = when (kind) {
        // Each cast fails at runtime on a value of another type. These branches discard the
        // callback's result and return Unit.
        0 -> { callback(IntSelection(o as Int, 11)); Unit }
        1 -> { callback(IntSelection(o as Int, 13)); Unit }
        2 -> { callback(IntSelection(o as Int, 12)); Unit }
        3 -> { callback(IntSelection(o as Int, 7)); Unit }
        4 -> { callback(IntSelection(o as Int, 8)); Unit }
        5 -> { callback(IntSelection(o as Int, 9)); Unit }
        6 -> { callback(IntSelection(o as Int, 15)); Unit }
        7 -> { callback(IntSelection(o as Int, 16)); Unit }
        8 -> { callback(o as String); Unit }
        9 -> { callback(o as String?); Unit }
        10 -> { callback((o as retry.BooleanUpdateEvent).value()); Unit }
        // Kinds 11 to 16 pass the callback and the cast value to imported helpers and return
        // whatever those helpers return.
        11 -> a<UserSession?>(callback, o as UserSession?)
        12 -> MonitoringEvent.a(callback, o)
        13 -> u(callback, o as SSEConfig)
        14 -> k(callback, o as WebSockets.Config)
        15 -> q(callback, o as HttpRequestBuilder)
        16 -> b(callback, o as Throwable)
        17 -> { callback(ModifierBridge.bridgeFor(o as LayoutCoordinates).boundsIn(o, true)); Unit }
        // Ignores o entirely and returns a new EffectDisposer that wraps the callback instead of
        // calling it.
        18 -> EffectDisposer(callback, 6)
        19 -> { callback(o as MetaPreview); Unit }
        20 -> { callback(o as MetaTrailer); Unit }
        21 -> { callback(o as MetaPreview); Unit }
        22 -> { callback(o as MetaPreview); Unit }
        23 -> {
            val chainNode = o as ModifierNode
            // Only this branch rejects a wrong node subtype with its own message, and it returns
            // the callback's Boolean instead of Unit.
            if (chainNode !is GestureNode) {
                throw IllegalStateException("Node is not a GestureNode instance")
            }
            val bool = callback(chainNode.pointer) as Boolean
            bool
        }
        24 -> { callback(o as app.home3.ContentItem); Unit }
        25 -> { callback(o as app.home3.ContentItem); Unit }
        26 -> { callback(o as MetaPreview); Unit }
        27 -> { callback(o as String); Unit }
        28 -> { callback(o as MetaPreview); Unit }
        else -> { callback(o as MetaPreview); Unit }
    }
}
