// Stand-in for two JSON-object builder blocks that the shrinker made inside supabase-kt's AuthImpl
// (AuthImpl.j, AuthImpl.h: each puts a string under a name into the request body); the served library
// does not expose them. Under another class name, so the library's own AuthImpl stays as it is.
package io.github.jan.supabase.auth

import jd.c0_2
import kotlinx.serialization.json.JsonPrimitive

object AuthImplBuilders {
    @JvmStatic
    fun j(key: String, value: String, builder: c0_2) { builder.put(key, JsonPrimitive(value)) }

    @JvmStatic
    fun h(key: String, value: String, builder: c0_2) { builder.put(key, JsonPrimitive(value)) }
}
