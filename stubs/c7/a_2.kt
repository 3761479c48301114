// Stand-in for the UI toolkit (compose-ui painterResource, compiled-form name c7.a_2.s(resId, composer)) and a shrunk service-list step (v), written for
// this project: it hands on to the stand-in's painterResource.
package c7

import androidx.compose.runtime.internal.SlotComposer

object a_2 {
    /** coil's pixel check: [px] must be positive. */
    @JvmStatic fun a(px: Int) = require(px > 0) { "px must be > 0." }
    @JvmStatic fun s(resId: Int, composer: SlotComposer): i2.a_2 = androidx.compose.ui.res.painterResource(resId)
    /** The service list of ServiceProvider kinds 27 and 28, handed on as built. */
    @JvmStatic fun v(services: List<*>): Any = services

    /** toImmutableMap: a read-only copy of [map]. */
    @JvmStatic fun w(map: Map<String, Any>): Map<String, Any> = java.util.Collections.unmodifiableMap(LinkedHashMap(map))
}
