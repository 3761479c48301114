package app.stream

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Badges configuration: the saved badge imports.
 */
@Serializable
@SerialName("com.sysalin.tv.core.streams.StreamBadgeRules")
data class StreamBadgeRules(
    val imports: List<StreamBadgeGroup> = emptyList(),
) {
    /**
     * Counts imports even when none of them is active.
     */
    fun hasImports(): Boolean = imports.isNotEmpty()

    /** Enabled filters of the active import, or of the first import if none is active. */
    fun activeFilterCount(): Int {
        val active = imports.firstOrNull { it.isDefault } ?: imports.firstOrNull()
        // With no imports this is 0.
        return active?.filters?.count { it.isEnabled } ?: 0
    }
    /**
     * Drop imports without a name or filters, let a later import replace one of the
     * same name (ignoring case), keep import ordering stable, cap to 3 imports, and
     * leave exactly one active import: the first active one, else the first.
     */
    fun normalized(): StreamBadgeRules {
        val cleaned = imports
            .mapNotNull { g ->
                val name = g.name.trim()
                if (name.isBlank() || g.filters.isEmpty()) return@mapNotNull null
                g.copy(name = name)
            }
            .fold(mutableListOf<StreamBadgeGroup>()) { acc, g ->
                val existingIndex = acc.indexOfFirst { it.name.equals(g.name, ignoreCase = true) }
                // A same-named import takes the earlier one's slot, so the order holds and the cap
                // is not counted twice.
                if (existingIndex >= 0) {
                    acc[existingIndex] = g
                } else if (acc.size < 3) {
                    acc += g
                }
                acc
            }

        if (cleaned.isEmpty()) {
            return fromImports(emptyList())
        }

        // If no import is active, the first one becomes active. This keeps exactly one active
        // import.
        val activeIndex = cleaned.indexOfFirst { it.isDefault }.takeIf { it >= 0 } ?: 0
        return fromImports(cleaned.mapIndexed { index, group -> group.copy(isDefault = index == activeIndex) })
    }

    /**
     * Add (or replace by the same source URL, ignoring case) an imported group, make it active,
     * and deactivate others.
     */
    fun withImport(import: StreamBadgeGroup): StreamBadgeRules {
        // The group name holds the source URL, which is the key used for matching.
        val sourceUrl = import.name.trim()
        if (sourceUrl.isBlank()) {
            return normalized()
        }

        val normalizedImport = import.copy(name = sourceUrl, isDefault = true)
        val nextImports = imports.find { it.name.equals(sourceUrl, ignoreCase = true) }
            ?.let { replaced -> imports.map { if (it.name.equals(sourceUrl, ignoreCase = true)) normalizedImport else it } }
            ?: (normalized().imports + normalizedImport).takeLast(3)

        // Only the imports matching the URL stay active; normalizing then trims, dedupes and caps
        // the list.
        return fromImports(nextImports.map { it.copy(isDefault = it.name.equals(sourceUrl, ignoreCase = true)) }).normalized()
    }

    override fun toString(): String =
        "StreamBadgeRules(imports=${imports.size}, activeFilters=${activeFilterCount()}, groups=${imports.sumOf { it.overrides.size }})"

    companion object {
        @JvmStatic
        fun fromImports(imports: List<StreamBadgeGroup>): StreamBadgeRules = StreamBadgeRules(imports = imports)
    }
}
