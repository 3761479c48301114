/*
 * Shared Function1 whose integer kind, fixed at construction, picks one of thirty small
 * conversions. These are casts that discard the value, selectors for season, episode, rank, order
 * or last-watched fields, type and background filters over catalog previews, and colon-joined
 * signatures of catalog extras and addon resources. Every branch casts its argument first, so a
 * value of the wrong type fails with ClassCastException.
 */
package app.ui.detail

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.sysalin.tv.domain.model.AddonResource
import com.sysalin.tv.domain.model.CatalogExtra
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import uistate.SortableEntry

/** Groups small single-argument lambdas; [kind] selects the one that [invoke] runs. */
class DebridSettingsUiState(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Kinds 0 to 28 have their own branches; any other kind, including a negative one, falls
        // through to the order selector at the end.
        return when (kind) {
            0 -> {
                value as Long
                Unit
            }
            1 -> {
                value as Long
                Unit
            }
            2 -> {
                (value as b2.s_2).b(b2.z_2.c)
                Unit
            }
            3 -> {
                (value as b2.s_2).b(b2.z_2.c)
                Unit
            }
            4 -> (value as Video).season
            5 -> (value as Video).episode
            6 -> {
                (value as w2.l0_2).a()
                Unit
            }
            7 -> {
                value as u2.k1_2?
                Unit
            }
            8 -> {
                val consumer = value as g1.y1_2
                // Reads three locals from the consumer; the result is null when the third lookup
                // yields nothing.
                val context = g1.h_2.A(consumer, AndroidCompositionLocals_androidKt.b) as Context
                val density = g1.h_2.A(consumer, x2.l1_2.h) as t3.c_2
                val overscroll = g1.h_2.A(consumer, y.y1_2.a) as y.x1_2?
                if (overscroll != null) y.h_2(context, density, overscroll.a, overscroll.b) else null
            }
            9 -> {
                (value as e3.b0).a(e3.x_2.c, e3.h_2.c)
                Unit
            }
            10 -> y.j2_2(value as Int)
            // True only for a positive rank that is not explicitly disabled: rank 3 with enabled
            // null passes, and a null rank counts as 0 and fails.
            11 -> {
                val entry = value as SortableEntry
                (entry.rank ?: 0) > 0 && entry.enabled != false
            }
            // Integer division truncates, so 50 gives 2 and 23 gives 0.
            12 -> (value as Int) / 24
            13 -> (value as CatalogRow).items.asSequence()
            // The match ignores case, so "Movie" and "MOVIE" both count as movies.
            14 -> (value as MetaPreview).apiType.equals("movie", ignoreCase = true)
            15 -> (value as CatalogRow).items.asSequence()
            16 -> {
                val preview = value as MetaPreview
                // Series previews accept either "series" or "tv" as the type, ignoring case.
                preview.apiType.equals("series", ignoreCase = true) ||
                    preview.apiType.equals("tv", ignoreCase = true)
            }
            17 -> !(value as MetaPreview).background.isNullOrBlank()
            18 -> {
                value as MetaPreview?
                true
            }
            19 -> !(value as MetaPreview).background.isNullOrBlank()
            20 -> {
                // Signature of a catalog extra: name:required:options:default:limit
                val extra = value as CatalogExtra
                val name = extra.name
                val required = extra.isRequired.toString()
                val options = (extra.options ?: emptyList()).joinToString("|")
                val defaultValue = extra.defaultValue ?: ""
                val optionsLimit = extra.optionsLimit?.toString() ?: ""
                // Null options, default and limit become empty fields: name genre, not required,
                // options A and B, and nothing else gives "genre:false:A|B::".
                listOf(name, required, options, defaultValue, optionsLimit).joinToString(":")
            }
            21 -> {
                // Signature of an addon resource: name:types:idPrefixes
                val resource = value as AddonResource
                val name = resource.name
                val types = resource.types.joinToString("/")
                val idPrefixes = (resource.idPrefixes ?: emptyList()).joinToString("/")
                // A resource named stream for movie and series with prefix tt gives
                // "stream:movie/series:tt"; null prefixes leave the last field empty.
                listOf(name, types, idPrefixes).joinToString(":")
            }
            // A missing rank maps to Int.MAX_VALUE, which puts such entries after all ranked ones
            // in an ascending sort; the final order branch does the same for order.
            22 -> (value as SortableEntry).rank ?: Int.MAX_VALUE
            // A null season or episode becomes -1, below any real number.
            23 -> (value as WatchProgress).season ?: -1
            24 -> (value as WatchProgress).episode ?: -1
            25 -> (value as WatchProgress).lastWatched
            26 -> (value as WatchProgress).lastWatched
            27 -> (value as WatchProgress).season ?: -1
            28 -> (value as WatchProgress).episode ?: -1
            else -> (value as SortableEntry).order ?: Int.MAX_VALUE
        }
    }
}
