/*
 * Decodes a watched-history JSON body into a page of records, shared as a String function through
 * the companion's decoder. Each MediaType's plural array is parsed item by item, and show items
 * also expand their nested seasons' episodes; a missing required key throws
 * IncompleteResponseException.
 */
package app.privavia

class PrivaViaWatchedDecoder : (String) -> Any? {
    companion object {
        val decoder: (String) -> Any? = PrivaViaWatchedDecoder()
    }
    override fun invoke(body: String): Any? {
        val root = requireJsonObject(parseJsonElement(body))
        // The body has to carry at least one of the known collections.
        val response =
            listOf("movies", "shows", "seasons", "episodes").firstNotNullOfOrNull { type ->
                if (root.containsKey(type)) type else null
            } ?: throw IncompleteResponseException()

        // Records repeating an earlier key() are dropped, so the first one in MediaType order
        // wins.
        val records =
            MediaType.entries
                .flatMap { entryType ->
                    val type = entryType.name.lowercase()
                    // The array name is the lowercased entry name plus s: MediaType.SHOW reads
                    // "shows", and each of its items must then hold a "show" object.
                    jsonArray("${type}s", root).c.flatMap { element ->
                        val item = requireJsonObject(element)
                        val top = jsonObjectOrNull(type, item) ?: throw IncompleteResponseException()
                        // Seasons and episodes take featured info from a "show" on the item, else
                        // one inside their own object; other types use their own object.
                        val parent = if (entryType in setOf(MediaType.SEASON, MediaType.EPISODE)) {
                            jsonObjectOrNull("show", item) ?: jsonObjectOrNull("show", top)
                                ?: throw IncompleteResponseException()
                        } else {
                            top
                        }
                        val featured = readMediaInfo(parent)
                        val primary =
                            parseWatchedItem(entryType, item, top, featured, null)
                                ?.let { listOf(it) }
                                .orEmpty()
                        val episodes =
                            if (entryType == MediaType.SHOW) {
                                jsonArray("seasons", item).c.flatMap { seasonElement ->
                                    val season = requireJsonObject(seasonElement)
                                    // A season without a number aborts the whole decode rather
                                    // than skipping that season.
                                    val number = intField(season, "number", "season")
                                        ?: throw IncompleteResponseException()
                                    jsonArray("episodes", season).c.mapNotNull { episodeElement ->
                                        val episode = requireJsonObject(episodeElement)
                                        // Nested episodes share the show's featured info and carry
                                        // their season number, which primary items leave null.
                                        parseWatchedItem(MediaType.EPISODE, episode, episode, featured, number)
                                    }
                                }
                            } else {
                                emptyList()
                            }
                        primary + episodes
                    }
                }
                .distinctBy { it.key() }

        return buildWatchedPage(root, records)
    }
}
