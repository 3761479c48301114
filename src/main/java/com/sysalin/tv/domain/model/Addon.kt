package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/**
 * An installed addon: its manifest (catalogs, resources, types, id prefixes) and whether the
 * user has it switched on. baseUrl is the manifest URL without "/manifest.json".
 */
@Serializable
data class Addon(
    val id: String,
    val name: String,
    val version: String = "",
    val description: String? = null,
    val logo: String? = null,
    val baseUrl: String,
    val catalogs: List<CatalogDescriptor> = emptyList(),
    val resources: List<AddonResource> = emptyList(),
    val rawTypes: List<String> = emptyList(),
    val idPrefixes: List<String> = emptyList(),
    val enabled: Boolean = true,
) {
    /** The name shown to the user; a blank manifest name falls back to the id. */
    val displayName: String
        get() = name.ifBlank { id }
}

/** A resource an addon serves ("catalog", "meta", "stream", "subtitles"), with its own limits. */
@Serializable
data class AddonResource(
    val name: String,
    val types: List<String> = emptyList(),
    val idPrefixes: List<String>? = null,
)

/** One catalog of an addon manifest. apiType is the type string used in catalog requests. */
@Serializable
data class CatalogDescriptor(
    val apiType: String,
    val id: String,
    val name: String = "",
    val extra: List<CatalogExtra> = emptyList(),
)

/** An extra parameter a catalog takes ("search", "genre", "skip", ...). */
@Serializable
data class CatalogExtra(
    val name: String,
    val isRequired: Boolean = false,
    val options: List<String>? = null,
    val optionsLimit: Int? = null,
    val defaultValue: String? = null,
)

/** The addons the user has switched on, in installed order. */
fun List<Addon>.enabledAddons(): List<Addon> = filter { it.enabled }

/** Whether the catalog takes the named extra, e.g. "search" or "skip" (case ignored). */
fun CatalogDescriptor.supportsExtra(name: String): Boolean =
    extra.any { it.name.equals(name, ignoreCase = true) }

/**
 * The page size of skip paging. A "skip" extra with numeric options steps by the smallest gap
 * between them (options 0, 100, 200 give 100); otherwise addons page by 100.
 */
fun CatalogDescriptor.skipStep(): Int {
    val options = extra.firstOrNull { it.name.equals("skip", ignoreCase = true) }
        ?.options
        ?.mapNotNull { it.trim().toIntOrNull() }
        ?.filter { it >= 0 }
        ?.distinct()
        ?.sorted()
        .orEmpty()
    val step = options.zipWithNext { a, b -> b - a }.filter { it > 0 }.minOrNull()
        ?: options.firstOrNull { it > 0 }
    return step ?: DEFAULT_SKIP_STEP
}

internal const val DEFAULT_SKIP_STEP = 100
