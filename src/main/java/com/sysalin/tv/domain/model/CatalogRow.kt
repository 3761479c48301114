package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/**
 * One loaded catalog row: where it comes from (addon and catalog), the items loaded so far and
 * the paging state. nextSkip is the skip of the next page (0 before the first page or when the
 * catalog does not page by skip); skipStep is the page size the addon uses.
 */
@Serializable
data class CatalogRow(
    val addonId: String,
    val addonName: String,
    val addonBaseUrl: String,
    val catalogId: String,
    val catalogName: String,
    val type: ContentType,
    val items: List<MetaPreview> = emptyList(),
    val isLoading: Boolean = false,
    val hasMore: Boolean = false,
    val rawType: String? = null,
    val supportsSkip: Boolean = false,
    val skipStep: Int = DEFAULT_SKIP_STEP,
    val nextSkip: Int = 0,
    val extraArgs: Map<String, String> = emptyMap(),
    val showAllProvider: Boolean = false,
    val pageCount: Int = 0,
) {
    /** The type string for catalog requests: the raw type when there is one, else the typed one. */
    val apiType: String
        get() = rawType?.takeIf { it.isNotBlank() } ?: type.toApiString()

    /** The key the home screen keeps this row's focus, scroll and paging state under ([legacyKey]). */
    val key: String
        get() = catalogRowLegacyKey(addonId, apiType, catalogId)
}

/** The key of a catalog row that stays the same across reloads; the base URL tells apart two installs of one addon. */
fun catalogRowStableKey(addonId: String, addonBaseUrl: String, type: String, catalogId: String): String =
    "$addonId|$addonBaseUrl|$type|$catalogId"

/** The older row key without the base URL, still used by stored layout settings. */
fun catalogRowLegacyKey(addonId: String, type: String, catalogId: String): String =
    "${addonId}_${type}_$catalogId"

fun CatalogRow.stableKey(): String = catalogRowStableKey(addonId, addonBaseUrl, apiType, catalogId)

fun CatalogRow.legacyKey(): String = catalogRowLegacyKey(addonId, apiType, catalogId)

/**
 * Keys for the row's items, unique within the row: "type:id", and for an id seen before the
 * occurrence number is added ("movie:tt1#2").
 */
fun CatalogRow.stableItemKeys(): List<String> {
    val seen = HashMap<String, Int>()
    return items.map { item ->
        val base = "${item.apiType}:${item.id}"
        val count = (seen[base] ?: 0) + 1
        seen[base] = count
        if (count == 1) base else "$base#$count"
    }
}

/**
 * The skip for the next page: nextSkip when the catalog reported it, else the number of real
 * (non-placeholder) items loaded.
 */
fun CatalogRow.nextCatalogSkip(): Int =
    if (nextSkip > 0) nextSkip else items.count { !it.id.isPlaceholder() }

/**
 * Adds a newly loaded page to the row: items already in the row (same type and id) are left out,
 * paging state comes from the page, and loading ends. pageItems are the page's items after any
 * filtering; by default all of them.
 */
fun CatalogRow.mergeCatalogPage(page: CatalogRow, pageItems: List<MetaPreview> = page.items): CatalogRow {
    val existing = items.filter { !it.id.isPlaceholder() }
    val known = existing.mapTo(HashSet()) { "${it.apiType}:${it.id}" }
    val added = pageItems.filter { known.add("${it.apiType}:${it.id}") }
    return copy(
        items = existing + added,
        isLoading = false,
        hasMore = page.hasMore && page.items.isNotEmpty(),
        nextSkip = page.nextSkip,
        supportsSkip = page.supportsSkip,
        skipStep = page.skipStep,
    )
}

/** Whether two catalog type strings mean the same type: case is ignored and "show" counts as "series". */
fun catalogTypesMatch(first: String?, second: String?): Boolean {
    fun norm(value: String?) = value?.trim()?.lowercase()?.let { if (it == "show") "series" else it }
    return norm(first) == norm(second)
}
