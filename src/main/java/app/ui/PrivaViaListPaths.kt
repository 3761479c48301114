package app.ui

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull

/** The PrivaVia address of a list key: the watchlist's "/sync/watchlist", a personal list's "/users/me/lists/<id>/items". */
internal fun String.getPrivaViaPath(): String =
    if (this == "privavia:watchlist") "/sync/watchlist" else "/users/me/lists/${removePrefix("privavia:list:")}/items"

/** The count a list change answer gives under [kind] ("added", "existing" ...) for [key] ("movies" or "shows"); null when absent. */
internal fun JsonObject.readCount(key: String, kind: String): Long? =
    ((this[kind] as? JsonObject)?.get(key) as? JsonPrimitive)?.longOrNull
