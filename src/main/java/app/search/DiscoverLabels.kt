package app.search

import android.content.Context
import com.sysalin.livetv.R
import java.util.Locale

/**
 * The label of a content type in the discover filters: movies and series by their plural names,
 * any other addon type with its first letter capitalised ("anime" -> "Anime"); a blank type has
 * no label.
 */
fun discoverTypeLabel(context: Context, type: String): String = when (type.trim().lowercase(Locale.ROOT)) {
    "" -> ""
    "movie" -> context.getString(R.string.type_movies)
    "series" -> context.getString(R.string.type_series_plural)
    else -> type.trim().replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}

/**
 * The label of a genre in the discover filters. Addons send genres as display names, so the name
 * is shown as sent, without surrounding blanks; "__default__" (the all-genres choice) is its option's label.
 */
fun discoverGenreLabel(genre: String, composer: g1.n_2?): String =
    if (genre == "__default__" && composer != null) t6.g_2.C(R.string.discover_genre_default, composer) else genre.trim()
