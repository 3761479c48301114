package com.sysalin.tv.data.remote.api

import android.content.Context

/**
 * The base URL settings of the outside services the app calls (TMDB, episode ratings ...), kept in
 * the "service_endpoints" preferences, one key per service.
 */
object ServiceEndpoints {
    const val PREFS = "service_endpoints"

    /** The stored base URL under [key], or [default] when it is unset or blank. */
    @JvmStatic
    fun baseUrl(context: Context, key: String, default: String): String = value(context, key, default)

    /** The stored setting under [key] (a base URL or a client credential), or [default] when unset or blank. */
    @JvmStatic
    fun value(context: Context, key: String, default: String): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null)
            ?.takeIf { it.isNotBlank() } ?: default
}
