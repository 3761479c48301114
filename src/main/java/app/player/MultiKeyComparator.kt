/*
 * Puts many sort orders into one Comparator, picked by kind: most kinds run a base comparator kept
 * in target and, only on a tie, compare one more field of both items cast to a fixed type. Kinds
 * that cast target to MultiKeyComparator stack, so an outer instance adds a key after an inner
 * one; kinds 7, 8 and 9 chained that way order by language match, then vote count, then vote
 * average. A few kinds use target as data instead: a language code, a rank map or a catalog row.
 * Items of another type make the cast throw ClassCastException.
 */
package app.player

import androidx.compose.ui.node.LayoutNode
import app.data.youtube.ContentFlags
import app.home3.CatalogRefresher
import app.layout.RankedItem
import app.speedtest.BaseComparator
import app.tmdb.LocaleOrderComparator
import app.ui.detail.MetaComparator
import com.sysalin.tv.data.remote.api.TmdbImage
import com.sysalin.tv.data.remote.api.TmdbRecommendationResult
import com.sysalin.tv.data.remote.api.TmdbVideoResult
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem

// Chains a primary comparator (or lookup data) with a tie-breaking key chosen by kind.
class MultiKeyComparator(
    private val target: Any,
    private val kind: Int
) : Comparator<Any> {

    // Breaks ties of the given comparator by layout node order.
    constructor(comparator: Comparator<*>) : this(comparator, 3)

    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any, b: Any): Int {
        return when (kind) {
            // Ties go by episode ascending, with a null episode counted as Int.MAX_VALUE, so
            // videos without one follow every numbered episode, e.g. 3, 7, null.
            0 -> {
                var result = (target as BaseComparator).compare(a, b)
                if (result == 0) {
                    result = compareValues(
                        (a as Video).episode ?: Int.MAX_VALUE,
                        (b as Video).episode ?: Int.MAX_VALUE
                    )
                }
                result
            }
            // Orders streams by the rank their addon name maps to; getValue throws
            // NoSuchElementException for a name missing from the map, so every addon in the list
            // must be a key.
            1 -> {
                val order = target as HashMap<String, Int>
                compareValues(
                    order.getValue((a as AddonStreams).addonName),
                    order.getValue((b as AddonStreams).addonName)
                )
            }
            // The entries are swapped on the tie-break, giving key descending; compareValues ranks
            // a null key lowest, so here it ends up last.
            2 -> {
                val result = (target as BaseComparator).compare(a, b)
                if (result == 0) {
                    compareValues(
                        (b as Map.Entry<*, *>).key as Comparable<*>?,
                        (a as Map.Entry<*, *>).key as Comparable<*>?
                    )
                } else result
            }
            // The kind the secondary constructor sets; ties fall back to Compose's layout node
            // ZComparator order.
            3 -> {
                val result = (target as Comparator<Any>).compare(a, b)
                if (result == 0) {
                    LayoutNode.ZComparator.compare((a as RankedItem).layoutNode, (b as RankedItem).layoutNode)
                } else result
            }
            // Wraps another instance and breaks its remaining ties by item id ascending.
            4 -> {
                val result = (target as MultiKeyComparator).compare(a, b)
                if (result == 0) {
                    compareValues((a as RankedItem).id, (b as RankedItem).id)
                } else result
            }
            // Season ascending with null as 0, so a missing season sorts with season 0, before
            // season 1.
            5 -> {
                var result = (target as BaseComparator).compare(a, b)
                if (result == 0) {
                    result = compareValues((a as WatchProgress).season ?: 0, (b as WatchProgress).season ?: 0)
                }
                result
            }
            6 -> {
                // Adds episode ascending, null as 0, after whatever the wrapped comparator
                // decides.
                var result = (target as MultiKeyComparator).compare(a, b)
                if (result == 0) {
                    result = compareValues((a as WatchProgress).episode ?: 0, (b as WatchProgress).episode ?: 0)
                }
                result
            }
            // Items whose original language equals target, ignoring case, come first: with target
            // "en", a "EN" and b "fr" give compareValues(false, true) < 0, so a sorts before b. A
            // null language never matches.
            7 -> {
                val language = target as String
                val otherLanguage = (b as TmdbRecommendationResult).originalLanguage
                val otherMatches = otherLanguage != null && otherLanguage.equals(language, ignoreCase = true)
                val ownLanguage = (a as TmdbRecommendationResult).originalLanguage
                compareValues(otherMatches, ownLanguage != null && ownLanguage.equals(language, ignoreCase = true))
            }
            // Operands are swapped, so vote count runs descending with null as 0, e.g. 500, 20,
            // null.
            8 -> {
                var result = (target as MultiKeyComparator).compare(a, b)
                if (result == 0) {
                    result = compareValues(
                        (b as TmdbRecommendationResult).voteCount ?: 0,
                        (a as TmdbRecommendationResult).voteCount ?: 0
                    )
                }
                result
            }
            // Vote average descending with null as 0.0, by the same swapped operands.
            9 -> {
                var result = (target as MultiKeyComparator).compare(a, b)
                if (result == 0) {
                    result = compareValues(
                        (b as TmdbRecommendationResult).voteAverage ?: 0.0,
                        (a as TmdbRecommendationResult).voteAverage ?: 0.0
                    )
                }
                result
            }
            // Official videos come first: with a official and b not, compareValues(false, true) is
            // negative, placing a before b; a null flag counts as not official.
            10 -> {
                var result = (target as BaseComparator).compare(a, b)
                if (result == 0) {
                    result = compareValues(
                        (b as TmdbVideoResult).official == true,
                        (a as TmdbVideoResult).official == true
                    )
                }
                result
            }
            // publishedAt is compared as plain strings, descending, with null as the empty string,
            // so undated videos sort after any dated one.
            11 -> {
                var result = (target as MultiKeyComparator).compare(a, b)
                if (result == 0) {
                    result = compareValues(
                        (b as TmdbVideoResult).publishedAt ?: "",
                        (a as TmdbVideoResult).publishedAt ?: ""
                    )
                }
                result
            }
            // After the locale order, images tagged "en" come before every other code, including
            // null.
            12 -> {
                val result = (target as LocaleOrderComparator).compare(a, b)
                if (result == 0) {
                    compareValues((b as TmdbImage).iso6391 == "en", (a as TmdbImage).iso6391 == "en")
                } else result
            }
            // Then images with no language code come before those with one, again through swapped
            // operands.
            13 -> {
                val result = (target as MultiKeyComparator).compare(a, b)
                if (result == 0) {
                    compareValues((b as TmdbImage).iso6391 == null, (a as TmdbImage).iso6391 == null)
                } else result
            }
            // Season descending with null as -1, so a missing season sorts after season 0.
            14 -> {
                var result = (target as BaseComparator).compare(a, b)
                if (result == 0) {
                    result = compareValues((b as WatchProgress).season ?: -1, (a as WatchProgress).season ?: -1)
                }
                result
            }
            15 -> {
                // Episode descending with null as -1, applied after the wrapped comparator.
                var result = (target as MultiKeyComparator).compare(a, b)
                if (result == 0) {
                    result = compareValues((b as WatchProgress).episode ?: -1, (a as WatchProgress).episode ?: -1)
                }
                result
            }
            // Watched items tie on episode ascending, null as 0.
            16 -> {
                var result = (target as BaseComparator).compare(a, b)
                if (result == 0) {
                    result = compareValues((a as WatchedItem).episode ?: 0, (b as WatchedItem).episode ?: 0)
                }
                result
            }
            // Final tie-break is watchedAt ascending.
            17 -> {
                val result = (target as MultiKeyComparator).compare(a, b)
                if (result == 0) {
                    compareValues((a as WatchedItem).watchedAt, (b as WatchedItem).watchedAt)
                } else result
            }
            // Unflagged items (0) sort before flagged ones (1) when the base comparator ties.
            18 -> {
                val result = (target as Comparator<Any>).compare(a, b)
                if (result == 0) {
                    compareValues(
                        if ((a as ContentFlags).flagged) 1 else 0,
                        if ((b as ContentFlags).flagged) 1 else 0
                    )
                } else result
            }
            // Ties after the locale order go by position ascending.
            19 -> {
                val result = (target as LocaleOrderComparator).compare(a, b)
                if (result == 0) {
                    compareValues((a as ContentFlags).position, (b as ContentFlags).position)
                } else result
            }
            // Episode ascending with null as 0, after the meta comparator.
            20 -> {
                var result = (target as MetaComparator).compare(a, b)
                if (result == 0) {
                    result = compareValues((a as WatchProgress).episode ?: 0, (b as WatchProgress).episode ?: 0)
                }
                result
            }
            // Pairs tie on their second values ascending; those values must be comparable with
            // each other for compareValues to succeed.
            21 -> {
                val result = (target as MetaComparator).compare(a, b)
                if (result == 0) {
                    compareValues(
                        (a as Pair<*, *>).second as Comparable<*>?,
                        (b as Pair<*, *>).second as Comparable<*>?
                    )
                } else result
            }
            // No base comparator here: the order comes entirely from the key CatalogRefresher
            // computes for each preview against the row.
            22 -> {
                val row = target as CatalogRow
                compareValues(
                    CatalogRefresher.sortKey(row, a as MetaPreview),
                    CatalogRefresher.sortKey(row, b as MetaPreview)
                )
            }
            else -> {
                // Every other kind, unknown values included, lands here: it wraps another instance
                // and breaks ties by preview id.
                val result = (target as MultiKeyComparator).compare(a, b)
                if (result == 0) {
                    compareValues((a as MetaPreview).id, (b as MetaPreview).id)
                } else result
            }
        }
    }
}
