package app.livetv

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/* Looks a title up as a series; when nothing matches, retries with the first
 * one or two words dropped, as long as a word and three characters remain.
 * The flag is raised once the lookup has finished. */
internal fun ChannelStore.titleSearch(query: String, context: SearchContext, done: Ref.BooleanRef): suspend CoroutineScope.() -> SearchResult? = lookup@{
    val criteria = MatchCriteria(ContentType.SERIES, false, 80.0)
    var results = search(query, criteria, SearchOptions(), context)
    if (results != null) {
        done.element = true
        return@lookup results
    }
    val words = query.split(' ').filter { it.isNotBlank() }
    for (drop in 1..2) {
        val cand = words.drop(drop).joinToString(" ")
        // "The Big Show" retries "Big Show", then "Show"; a one-word query skips both retries.
        if (words.size - drop < 1 || cand.length < 3) continue
        results = search(cand, criteria, SearchOptions(), context)
        if (results != null) {
            done.element = true
            return@lookup results
        }
    }
    // Set even when nothing matched, so the flag marks completion, not success.
    done.element = true
    results
}
