/*
 * Finds a TMDB match for a live channel from its candidate names. It keeps in-memory hits and
 * known misses, plus a stored copy keyed by channel type and first name. findMatch first checks
 * the caches, then a stored row read on the IO dispatcher. Only when no row exists does it try
 * each title variant through TmdbLookupLambda until one matches.
 */
package app.livetv

import androidx.datastore.preferences.protobuf.f_2
import app.coroutines.MessageBuilders
import app.json.JsonObject
import app.livetv.util.AppHelpers
import app.livetv2.DebugLog
import app.livetv2.LiveChannel
import app.player.TmdbLookupLambda
import je.c_2
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

class TmdbMatcher(val store: CollectionsViewModel) {

    private val cache = ConcurrentHashMap<String, Match>()
    private val misses = ConcurrentHashMap.newKeySet<String>()
    private val limiter = Semaphore(3) // at most 3 concurrent lookups

    suspend fun findMatch(channel: LiveChannel, names: ArrayList<String>): Match? {
        if (names.isEmpty() || "YOUR_TMDB_API_KEY".isBlank()) return null
        val hay = listOfNotNull(channel.name, channel.group, channel.groupId, channel.tvgId)
        val isMovieChannel = f_2.r(hay, FILM_SIGNAL)
        val isPersonChannel = f_2.r(hay, PERSON_SIGNAL)
        // A movie signal overrides the TV signal, so "Kids Movies" counts only as a movie channel,
        // while the person flag is set independently.
        val isTvChannel = !isMovieChannel && f_2.r(hay, TV_SIGNAL)
        val hints = CardBackground(isMovieChannel, isTvChannel, isPersonChannel)
        // A movie-and-person channel gives "mp_" and an unflagged one just "_", so entries for
        // different channel types stay apart.
        val typePref = MessageBuilders.concat4(
            if (isMovieChannel) "m" else "", if (isTvChannel) "s" else "", if (isPersonChannel) "p" else "", "_",
        )
        val key = MessageBuilders.concat4Builder(
            "247tmdb|", typePref, "|", f_2.s(names.first()),
        )
        cache[key]?.let { return it }
        if (key in misses) return null

        // A null row means nothing is stored yet and the remote search runs, while an empty row
        // counts as a stored miss.
        val row = withContext(Dispatchers.IO, StoreLambda(0, this, key)) as String?
        if (row != null) {
            // Blank optional fields and a non-positive rating become null, and any failure while
            // building the Match counts as a miss.
            val hit = if (row.isEmpty()) null else runCatching {
                val obj = c_2(row)
                Match(
                    kind = obj.f("k"), title = obj.f("t"), poster = obj.f("p"),
                    backdrop = obj.r("b", "").ifBlank { null },
                    overview = obj.r("o", "").ifBlank { null },
                    year = obj.r("y", "").ifBlank { null },
                    rating = obj.l("r", 0.0).toFloat().takeIf { it > 0f },
                )
            }.getOrNull()
            if (hit == null) misses.add(key) else cache[key] = hit
            return hit
        }

        // Title variants: the given names, then the first name without its first one or two words.
        val searchTitles = mutableListOf<String>().also { it.addAll(names) }
        searchTitles += AppHelpers.extractTitleVariants(names.first(), null)

        var match: Match? = null
        var definitive = false
        // Variants are deduplicated by their f_2.s form. Ones shorter than two characters in that
        // form, or accepted by isAllowedGenre, are not searched.
        for (title in searchTitles.distinctBy { f_2.s(it) }
            .filter { f_2.s(it).length >= 2 && !AppHelpers.isAllowedGenre(it) }) {
            val (m, sure) = coroutineScope { @Suppress("UNCHECKED_CAST") (TmdbLookupLambda(hints, title, this@TmdbMatcher, 1).invoke(this) as Pair<Match?, Boolean>) }
            match = m
            // Once any title gets a sure answer, the whole search counts as definitive.
            definitive = definitive || sure
            if (match != null) break
        }

        if (match != null) {
            cache[key] = match
            withContext(Dispatchers.IO) { store.save(key, match) }
        } else {
            // Without a sure answer nothing is recorded, so the next call searches again.
            if (definitive) {
                misses.add(key)
                withContext(Dispatchers.IO, StoreLambda(1, this, key))
            }
        }
        val n = names.first()
        val result = when {
            match != null -> "TMDB ${match.kind} \"${match.title}\""
            definitive -> "nothing on TMDB"
            else -> "TMDB didn't answer"
        }
        DebugLog.log("24/7 \"$n\": $result")
        return match
    }

    suspend fun fetchLimited(url: String): JsonObject? =
        limiter.withPermit { withContext(Dispatchers.IO) { JsonSource.load(url) } }

    companion object {
        // Keyword signals matched against a channel's name, group and ids.
        private val FILM_SIGNAL = Regex("(?i)\\b(movies?|films?|cinema|kino|pel[ií]culas?|filmes?)\\b")
        val COLLECTION_SIGNAL = Regex("(?i)\\b(collection|saga|trilogy|series|anthology|franchise)\\b")
        private val LEADING_ARTICLE = Regex("(?i)^(the|a|an)\\s+")
        private val TV_SIGNAL = Regex("(?i)\\b(tv|tv\\s*shows?|shows?|series|sitcoms?|cartoons?|animated|anime|kids|telenovelas?|reality)\\b")
        private val PERSON_SIGNAL = Regex("(?i)\\b(actors?|actress(es)?|stars?|legends?|celebrit(y|ies)|directors?|icons?)\\b")
    }
}
