// Stand-in for kotlinx.serialization's JsonElementBuilders (compiled-form name app.library.support.i_2), written for
// this project: u0(key, text, builder) and v0(builder, key, number) put a primitive into a jd.c0_2 object builder.
package app.library.support

import kotlinx.serialization.json.JsonPrimitive

object i_2 {
    @JvmStatic fun u0(key: String, value: String?, builder: jd.c0_2) = builder.put(key, JsonPrimitive(value))

    @JvmStatic fun v0(builder: jd.c0_2, key: String, value: Number?) = builder.put(key, JsonPrimitive(value))
}
