package app.stream

import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBadge
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern
import kotlinx.coroutines.flow.first

/**
 * The stream badge filter: gives each stream the badges of the active badge import whose pattern
 * matches one of the stream's texts (file names, titles, parsed fields, addon name; see
 * [StreamBadgeMatching]). The first commit's filter (applyBadgeFilters in
 * app/coroutines/StreamBadgeFilterLambda.kt) is written against another version of the badge
 * model; this one follows its rules on the model the badge import builds: filters compiled once
 * per set of normalized rules, disabled, blank and invalid filters skipped, a badge the user's
 * override switched off left out (its image replaced by the override's), existing badges first and
 * each badge once.
 */
class StreamBadgeApplier(val settingsStore: StreamBadgeSettingsDataStore) {
    private val compiledCache = AtomicReference<Pair<StreamBadgeRules, List<CompiledBadge>>?>(null)

    /** [groups] with their streams' badges, from one snapshot of the stored rules. */
    suspend fun apply(groups: List<AddonStreams>): List<AddonStreams> =
        apply(groups, settingsStore.badgeSettings.first().rules)

    fun apply(groups: List<AddonStreams>, rules: StreamBadgeRules): List<AddonStreams> {
        val normalized = rules.normalized()
        val cached = compiledCache.get()
        val filters = if (cached != null && cached.first == normalized) {
            cached.second
        } else {
            compile(normalized).also { compiledCache.set(normalized to it) }
        }
        // With no active filters, the input list is returned as it is.
        if (filters.isEmpty()) return groups
        return groups.map { addon -> addon.copy(streams = addon.streams.map { withMatchedBadges(it, filters) }) }
    }

    // The enabled filters of the active import.
    private fun compile(rules: StreamBadgeRules): List<CompiledBadge> {
        val active = rules.imports.firstOrNull { it.isDefault } ?: return emptyList()
        return active.filters.mapNotNull { filter ->
            val override = active.overrides.firstOrNull {
                it.badgeName.equals(filter.name, ignoreCase = true) && (it.groupId.isEmpty() || it.groupId == filter.groupId)
            }
            if (!filter.isEnabled || override?.isEnabled == false || filter.name.isBlank() || filter.pattern.isBlank()) {
                return@mapNotNull null
            }
            // Invalid regex syntax skips the filter instead of failing the set.
            val pattern = runCatching { Pattern.compile(filter.pattern) }.getOrNull() ?: return@mapNotNull null
            val badge = StreamBadge(
                name = filter.name,
                tagStyle = filter.tagStyle,
                tagColor = filter.tagColor,
                borderColor = filter.borderColor,
                imageURL = override?.imageURL?.takeIf { it.isNotBlank() } ?: filter.imageURL,
            )
            CompiledBadge(filter.name, badge, pattern, plainLiteral(filter.pattern))
        }
    }

    // Lowercased literal text of a pattern without regex metacharacters (the quick check before
    // the regex), or null when there is none: "4K" gives "4k", "(?i)\bHDR\b" gives "hdr", an
    // alternation none.
    private fun plainLiteral(regex: String): String? {
        val metaChars = "\\[](){}*+?|^\$."
        if (regex.length >= 2 && regex.none { metaChars.contains(it) }) return regex.lowercase(Locale.ROOT)
        if (!regex.contains('|')) {
            val stripped = regex.replace("\\b", "").replace("(?i)", "").replace("(?:", "").replace("(", "").replace(")", "")
            if (stripped.length >= 2 && stripped.none { metaChars.contains(it) }) return stripped.lowercase(Locale.ROOT)
        }
        return null
    }

    private fun withMatchedBadges(stream: Stream, filters: List<CompiledBadge>): Stream {
        val texts = StreamBadgeMatching.searchTexts(stream)
        if (texts.isEmpty()) return stream
        val merged = LinkedHashMap<String, StreamBadge>()
        for (badge in stream.badges) merged.putIfAbsent(key(badge), badge)
        var matched = false
        for (filter in filters) {
            if (StreamBadgeMatching.matches(filter, texts) && merged.putIfAbsent(key(filter.badge), filter.badge) == null) matched = true
        }
        return if (matched) stream.copy(badges = merged.values.toList()) else stream
    }

    private fun key(badge: StreamBadge): String = badge.name.trim().lowercase(Locale.ROOT)
}
