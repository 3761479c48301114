/*
 * Packs three unrelated lambda bodies into one Function1 and picks the body by a kind code that
 * the chosen secondary constructor fixes. The generic invoke casts its argument to that body's
 * receiver type, so the wrong argument fails with a ClassCastException. Kind 0 adds a keyed run of
 * rows to a lazy layout, kind 1 returns a CatalogState with freshly matched items, and kind 2
 * writes one source entry into a JSON object. The untyped fields mean different things per kind;
 * for example, items is a list for kinds 0 and 1 but a URL string for kind 2.
 */
package app.ui

import app.compose.ComposableBlock as ComposableLambda
import app.lazylayout.LazyLayoutBuilder
import app.player.IndexMapper
import app.player.IndexedItemMapper
import app.player.ItemKeyFunction
import app.retry.FocusRequester2
import app.tmdb.CatalogState
import app.tmdb.TmdbEntityRailPageResult
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import app.catalog.CatalogScreen
import app.tmdb.ClipItem as CatalogDefinition2
import app.privavia.AddonMatcher
import io.sentry.config.a_2

// One class backs three lambdas; kind selects which one.
class ListBuilderFunction private constructor(private val kind: Int, private val items: Any?, private val key: Any?, private val target: Any?, private val extra: Any?, private val sortOrder: Int) : Function1<Any?, Any?> {
    /**
     * Kind 0: items, key, sortOrder, target and extra are passed through unchanged to
     * ItemRowContent, which supplies the content of each row.
     */
    constructor(items: List<String>, key: Any?, sortOrder: Int, target: FocusRequester2, extra: Function1<String, Unit>) : this(
        kind = 0,
        items = items,
        key = key,
        target = target,
        extra = extra,
        sortOrder = sortOrder,
    )

    constructor(items: List<CatalogDefinition2>, key: String, target: Set<String>, sortOrder: Int, extra: TmdbEntityRailPageResult) : this(
        kind = 1,
        items = items,
        key = key,
        target = target,
        extra = extra,
        sortOrder = sortOrder,
    )

    /**
     * Kind 2: key maps to enabled flags and extra maps to display names; both are looked up by
     * target, and extra is also looked up by the URL held in items.
     */
    constructor(items: String, sortOrder: Int, key: Map<String, Boolean>, target: String, extra: Map<String, String>) : this(
        kind = 2,
        items = items,
        key = key,
        target = target,
        extra = extra,
        sortOrder = sortOrder,
    )

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> invoke(p1 as LazyLayoutBuilder)
            1 -> invoke(p1 as CatalogState)
            else -> invoke(p1 as JsonObjectBuilder)
        }
    }

    private fun invoke(scope: LazyLayoutBuilder) {
        val itemCount = (items as List<*>).size
        val key = ItemKeyFunction(19)
        val key2 = IndexedItemMapper(key, items, 24)
        val contentType = IndexMapper(items, 25)
        @Suppress("UNCHECKED_CAST")
        val itemContent = ItemRowContent(items, this.key, sortOrder, target as FocusRequester2, extra as Function1<String?, Unit>)
        // The row count is the list size, so an empty list adds an interval with no rows.
        scope
            .addKeyedIntervalItems(
                itemCount = itemCount,
                key = key2::invoke,
                contentType = contentType,
                itemContent = ComposableLambda(2039820996, itemContent, true),
            )
    }

    @Suppress("UNCHECKED_CAST")
    private fun invoke(state: CatalogState): CatalogState {
        // The matched entries are combined with this instance's items list, and hasMore is copied
        // from the page result into the returned state.
        val merged = a_2.R(AddonMatcher.matching(key as String, CatalogScreen.DETAILS, target as Set<String?>), items as List<CatalogDefinition2>)
        val hasMore = (extra as TmdbEntityRailPageResult).hasMore
        return CatalogState.withItems(state, merged, sortOrder, hasMore, false, 3)
    }

    private fun invoke(builder: JsonObjectBuilder): Unit {
        builder.put("url", items as String)
        builder.put("sort_order", sortOrder)
        // A target missing from the map gives null, which defaults the source to enabled.
        val booleanOrNull = (key as Map<*, *>)[target] as Boolean?
        builder.put("enabled", booleanOrNull ?: true)
        // The name lookup tries target first and then the URL; e.g. if target "a" is absent and
        // extra[url] is "Main", the name becomes "Main".
        var stringOrNull = (extra as Map<*, *>)[target] as String?
        if (stringOrNull == null) {
            stringOrNull = extra[items] as String?
        }
        // Null or blank names are left out, so the object then has only url, sort_order and
        // enabled.
        if (stringOrNull != null && stringOrNull.isNotBlank()) {
            builder.put("name", stringOrNull)
        }
    }
}
