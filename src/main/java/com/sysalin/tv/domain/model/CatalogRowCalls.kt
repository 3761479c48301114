package com.sysalin.tv.domain.model

// The row functions in call form, for the callers that pass the row as the first argument.

fun stableKey(row: CatalogRow): String = row.stableKey()

fun legacyKey(row: CatalogRow): String = row.legacyKey()

fun mergeCatalogPage(row: CatalogRow, page: CatalogRow, pageItems: List<MetaPreview> = page.items): CatalogRow =
    row.mergeCatalogPage(page, pageItems)
