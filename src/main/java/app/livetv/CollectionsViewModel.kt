package app.livetv

import android.content.SharedPreferences
import org.json.JSONObject

/** TmdbMatcher's store of TMDB matches by key: a match as JSON (k, t, p, b, o, y, r), an empty row for a miss. */
class CollectionsViewModel(private val prefs: SharedPreferences) {
    fun load(key: String): String? = prefs.getString(key, null)

    fun save(key: String, match: Match?) {
        val row = match?.let {
            JSONObject().put("k", it.kind).put("t", it.title).put("p", it.poster).putOpt("b", it.backdrop)
                .putOpt("o", it.overview).putOpt("y", it.year).putOpt("r", it.rating?.toDouble()).toString()
        }
        prefs.edit().putString(key, row ?: "").apply()
    }
}
