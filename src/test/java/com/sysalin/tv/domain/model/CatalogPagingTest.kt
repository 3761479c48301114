/*
 * Unit tests on the catalog-row helpers: merging a page into a loaded row, working out the next
 * skip, the skip step from a catalog's options, and the keys that rows and items are stored under.
 * The row helper fixes the addon, base URL and raw type "anime", so the key strings can be checked
 * literally.
 */
package com.sysalin.tv.domain.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Paging and keys of catalog rows: what the home rows and the see-all grid rest on. */
class CatalogPagingTest {

    private fun preview(id: String, type: ContentType = ContentType.MOVIE, typeName: String? = null) =
        MetaPreview(id = id, type = type, typeName = typeName, name = id)

    /**
     * Rows start with isLoading true so the merge test can see it cleared; the type is OTHER while
     * rawType is "anime", which the key test depends on.
     */
    private fun row(items: List<MetaPreview>, nextSkip: Int = 0, hasMore: Boolean = true) = CatalogRow(
        addonId = "addon", addonName = "Addon", addonBaseUrl = "http://127.0.0.1:1/a", catalogId = "top",
        catalogName = "Top", type = ContentType.OTHER, rawType = "anime", items = items,
        isLoading = true, hasMore = hasMore, supportsSkip = true, nextSkip = nextSkip,
    )

    @Test
    fun mergeDropsDuplicatesAndPlaceholdersAndTakesPagingFromThePage() {
        val loaded = row(listOf(preview("tt1"), preview("__placeholder_0"), preview("tt2")))
        val page = row(listOf(preview("tt2"), preview("tt2", ContentType.SERIES), preview("tt3")), nextSkip = 200)

        val merged = loaded.mergeCatalogPage(page)

        // The placeholder and the repeated movie tt2 are dropped, but the series tt2 is kept
        // because keys pair the type with the id; the page's new items follow the loaded ones.
        assertEquals(listOf("movie:tt1", "movie:tt2", "series:tt2", "movie:tt3"), merged.items.map(::previewKey))
        // nextSkip 200 comes from the page, not from the loaded row's 0.
        assertEquals(200, merged.nextSkip)
        assertFalse(merged.isLoading)
        assertTrue(merged.hasMore)
        // An empty page ends paging even when the addon says there is more.
        assertFalse(merged.mergeCatalogPage(row(emptyList())).hasMore)
    }

    @Test
    fun nextSkipComesFromTheCatalogElseFromTheRealItemsLoaded() {
        assertEquals(200, row(listOf(preview("tt1")), nextSkip = 200).nextCatalogSkip())
        // With nextSkip at 0, the count of real items is used: three items minus one placeholder
        // gives 2.
        assertEquals(2, row(listOf(preview("tt1"), preview("__placeholder_1"), preview("tt2"))).nextCatalogSkip())
    }

    @Test
    fun skipStepIsTheSmallestGapOfTheSkipOptionsElseOneHundred() {
        fun descriptor(vararg extra: CatalogExtra) = CatalogDescriptor(apiType = "movie", id = "top", extra = extra.toList())

        // The numeric options 0, 50 and 150 (x is ignored) have gaps of 50 and 100, so the step is
        // 50; the "Skip" extra also matches regardless of case.
        assertEquals(50, descriptor(CatalogExtra("Skip", options = listOf("0", "50", "x", "150"))).skipStep())
        // A single option of 25 gives a step of 25.
        assertEquals(25, descriptor(CatalogExtra("skip", options = listOf("25"))).skipStep())
        // A catalog with no skip extra falls back to 100.
        assertEquals(100, descriptor(CatalogExtra("search")).skipStep())
        assertTrue(descriptor(CatalogExtra("Search")).supportsExtra("search"))
        assertFalse(descriptor(CatalogExtra("genre")).supportsExtra("search"))
    }

    @Test
    fun keysUseTheRawTypeAndNumberRepeatedItems() {
        val r = row(listOf(preview("a", ContentType.OTHER, "anime"), preview("a", ContentType.OTHER, "anime"), preview("b")))

        // stableKey joins the addon id, base URL, raw type and catalog id with "|", while
        // legacyKey joins the addon id, raw type and catalog id with "_".
        assertEquals("addon|http://127.0.0.1:1/a|anime|top", r.stableKey())
        assertEquals("addon_anime_top", r.legacyKey())
        // The second identical anime:a becomes anime:a#2; b has no typeName, so its key uses the
        // movie type.
        assertEquals(listOf("anime:a", "anime:a#2", "movie:b"), r.stableItemKeys())
        // A blank raw string falls back to the enum's own API name.
        assertEquals("other", ContentType.OTHER.toApiString("  "))
        assertTrue(catalogTypesMatch("Show", "series"))
        assertFalse(catalogTypesMatch("movie", "series"))
    }
}
