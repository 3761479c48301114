// Stand-in for supabase-kt auth's UrlUtilsKt fragment-parsing lambda under its shortened name
// (UrlUtilsKt.b(part, params)); Kotlin cannot name the library's file facade, so the caller imports
// this object under that name. A "key=value" part of a URL fragment goes into the params map.
package io.github.jan.supabase.auth

object UrlUtilsLambdas {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun b(part: String, params: Map<*, *>) {
        val (key, value) = part.split("=")
        (params as MutableMap<String, String>)[key] = value
    }
}
