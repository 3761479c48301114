package app.sync.util

import app.privavia.MediaType
import java.util.Locale

/** The PrivaVia kind of an app content type ("movie"; "series", "tv", "show" and "anime" are shows); null for others. */
fun String.parseMediaKind(): MediaType? = when (lowercase(Locale.ROOT)) {
    "movie" -> MediaType.MOVIE
    "series", "tv", "show", "anime" -> MediaType.SHOW
    else -> null
}
