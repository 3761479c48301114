/*
 * Sorts objects for a multi-stage ordering chosen by `stage`. Stages 0 to 2 compare `TmdbImage`
 * entries by language and country. Stages 1 and 2 first ask the comparator held in `extraKey`, so
 * these comparators can be nested to break ties in layers. Any other stage compares `ContentFlags`
 * items with a supplied comparator, then by extractor priority.
 */
package app.tmdb

import app.data.youtube.ContentFlags
import app.data.youtube.StreamExtractor
import app.player.MultiKeyComparator
import com.sysalin.tv.data.remote.api.TmdbImage

internal class LocaleOrderComparator(
    private val primaryLanguage: Any,
    private val extraKey: Any,
    private val stage: Int,
) : Comparator<Any> {
    /**
     * Swaps its arguments so the language becomes `primaryLanguage` and the comparator becomes
     * `extraKey`, matching what stages 1 and 2 expect.
     */
    constructor(comparator: Comparator<*>, language: String, stage: Int) : this(language, comparator, stage)

    override fun compare(first: Any?, second: Any?): Int {
        // Arguments are passed to `compareValues` in reverse order, so an image matching both the
        // language and the country sorts first; for example, a match against a non-match gives -1.
        if (stage == 0) {
            val firstItem = first!!
            val country = extraKey as String
            val language = primaryLanguage as String
            return compareValues(
                (second as TmdbImage).iso6391 == language && second.iso31661 == country,
                (firstItem as TmdbImage).iso6391 == language && firstItem.iso31661 == country,
            )
        }
        // Only when the wrapped comparator ties, images in the language with a null country are
        // moved ahead.
        if (stage == 1) {
            val firstItem = first!!
            var value = (extraKey as Comparator<Any?>).compare(first, second)
            if (value == 0) {
                val language = primaryLanguage as String
                val image = second!! as TmdbImage
                value = compareValues(
                    image.iso6391 == language && image.iso31661 == null,
                    (firstItem as TmdbImage).iso6391 == language && firstItem.iso31661 == null,
                )
            }
            return value
        }
        if (stage == 2) {
            var value = (extraKey as Comparator<Any?>).compare(first, second)
            if (value == 0) {
                val language = primaryLanguage as String
                val image = second!! as TmdbImage
                value = compareValues(
                    image.iso6391 == language,
                    (first as TmdbImage).iso6391 == language,
                )
            }
            return value
        }
        // Here `primaryLanguage` holds a comparator and `extraKey` holds a `StreamExtractor`; ties
        // are settled by ascending priority of each item's `priorityKey`.
        var value = (primaryLanguage as MultiKeyComparator).compare(first!!, second!!)
        if (value == 0) {
            val extractor = extraKey as StreamExtractor
            value = compareValues(
                StreamExtractor.priority(extractor, (first as ContentFlags).priorityKey),
                StreamExtractor.priority(extractor, (second as ContentFlags).priorityKey),
            )
        }
        return value
    }
}
