/*
 * Adds badges to streams from the user's badge rules. The current rules are read from the settings
 * store, normalized and compiled into regex filters, and each stream in each addon group gets the
 * badges whose filters hit its search texts. Compiled filters are cached with the normalized rules
 * they came from, so unchanged rules are not recompiled. A pool keyed by badge key makes equal
 * badges share one instance. A stream with no hit comes back as the same object.
 */
package app.coroutines

import app.badges.BadgeKeys
import app.stream.CompiledBadge
import app.stream.StreamBadgeApplier
import app.stream.StreamBadgeFilter
import app.stream.StreamBadgeMatching
import app.stream.StreamBadgeRules
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBadge
import kotlinx.coroutines.flow.first
import java.util.Locale
import java.util.regex.Pattern

// The stream badge filter of StreamBadgeFilterLambda.kt, moved here as it stands so that it builds while that
// file's other functions stay out (see README); its calls are mended to the badge model of the badge import.

internal suspend fun applyBadgeFilters(filter: StreamBadgeApplier, groups: List<AddonStreams>): List<AddonStreams> {
    // first() takes the rules current at call time, so a later settings change takes effect on the
    // next call.
    val rules = filter.settingsStore.badgeSettings.first().rules
    return applyRules(filter, groups, rules)
}


private fun applyRules(filter: StreamBadgeApplier, groups: List<AddonStreams>, rules: StreamBadgeRules): List<AddonStreams> {
    val poolRef = filter.badgePool
    val normalized = rules.normalized()
    val cacheRef = filter.compiledCache
    val cached = cacheRef.get()
    val filters: List<CompiledBadge>
    // The cache is hit when the normalized rules are equal. Rules that normalize the same reuse
    // both the compiled filters and the pool stored with them.
    if (cached != null && cached.first == normalized) {
        filters = cached.second
    } else {
        filters = compileFilters(normalized)
        // putIfAbsent keeps the first badge per key, in filter order. The pool is stored before
        // the cache pair that sends later calls to read it.
        val pool = HashMap<String, StreamBadge>(filters.size * 2)
        for (compiled in filters) {
            pool.putIfAbsent(BadgeKeys.keyOf(compiled.badge), compiled.badge)
        }
        poolRef.set(pool)
        cacheRef.set(normalized to filters)
    }
    // With no compiled filter, the input list itself is returned and no group is copied.
    if (filters.isEmpty()) return groups
    val pool = poolRef.get()
    return groups.map { addon ->
        addon.copy(streams = addon.streams.map { stream -> withMatchedBadges(stream, filters, pool!!) })
    }
}


private fun compileFilters(rules: StreamBadgeRules): List<CompiledBadge> {
    if (!rules.hasImports()) return emptyList()
    // Only imported groups flagged isDefault contribute. Their filters stay in group order, then
    // filter order, and that order later sets badge order.
    val enabledGroups = rules.normalized().imports.filter { it.isDefault }
    val compiled = ArrayList<CompiledBadge>()
    for (group in enabledGroups) {
        compiled.addAll(group.filters.mapNotNull { compileBadge(it) })
    }
    return compiled
}


private fun compileBadge(definition: StreamBadgeFilter): CompiledBadge? {
    val regex = definition.pattern
    // A disabled filter, a blank name, a blank pattern or a pattern that fails to compile drops
    // only that filter, not the batch.
    if (!definition.isEnabled || definition.name.isBlank() || regex.isBlank()) return null
    val pattern = compileBadgePattern(regex) ?: return null
    val label = definition.name
    val badge = StreamBadge(
        label,
        definition.tagStyle,
        definition.tagColor,
        borderColor = definition.borderColor,
        imageURL = definition.imageURL
    )
    return CompiledBadge(label, badge, pattern, plainLiteral(regex))
}


// Lowercased literal text of a pattern without regex metacharacters, or null when there is none.
private fun plainLiteral(regex: String): String? {
    val metaChars = "\\[](){}*+?|^\$."
    // Examples: "HDR" gives "hdr". \bRemux\b has no '|', strips to "Remux" and gives "remux".
    // "DV|Dolby" gives null, and so does the one-character "x".
    if (regex.length >= 2 && regex.none { metaChars.contains(it) }) {
        return regex.lowercase(Locale.ROOT)
    }
    if (!regex.contains('|')) {
        val stripped = regex.replace("\\b", "").replace("(?i)", "").replace("(?:", "").replace("(", "").replace(")", "")
        if (stripped.length >= 2 && stripped.none { metaChars.contains(it) }) {
            return stripped.lowercase(Locale.ROOT)
        }
    }
    return null
}


private fun withMatchedBadges(stream: Stream, filters: List<CompiledBadge>, pool: HashMap<String, StreamBadge>): Stream {
    var matched = matchBadges(stream, filters, pool)
    if (matched.isEmpty()) return stream
    val existing = stream.badges
    if (existing.isNotEmpty()) {
        // Existing badges come first. A matched badge is added only if its key is not yet present,
        // so one sharing a key with an existing badge is dropped.
        val merged = LinkedHashMap<String, StreamBadge>(matched.size + existing.size)
        for (badge in existing) {
            val key = BadgeKeys.keyOf(badge)
            if (!merged.containsKey(key)) {
                // Existing badges are kept as they are.
                merged[key] = badge
            }
        }
        for (badge in matched) {
            val key = BadgeKeys.keyOf(badge)
            if (!merged.containsKey(key)) {
                merged[key] = badge
            }
        }
        matched = merged.values.toList()
    }
    return stream.copy(badges = matched)
}


private fun matchBadges(stream: Stream, filters: List<CompiledBadge>, pool: HashMap<String, StreamBadge>): List<StreamBadge> {
    if (filters.isEmpty()) return emptyList()
    val texts = StreamBadgeMatching.searchTexts(stream)
    if (texts.isEmpty()) return emptyList()
    // A map is made only once a second distinct key hits, and repeated hits of one key are
    // ignored. For example, hits A, A, B give [A, B] in first-hit order.
    var several: LinkedHashMap<String, StreamBadge>? = null
    var single: StreamBadge? = null
    for (filter in filters) {
        val hit = StreamBadgeMatching.matches(filter, texts)
        if (hit) {
            val key = BadgeKeys.keyOf(filter.badge)
            // getOrPut adds a badge the pool lacks, so later streams reuse that same instance for
            // the key.
            val badge = pool.getOrPut(key) { filter.badge }
            if (single == null && several == null) {
                single = badge
            } else if (several == null) {
                val singleKey = BadgeKeys.keyOf(single!!)
                if (key != singleKey) {
                    val map = LinkedHashMap<String, StreamBadge>(4)
                    map[singleKey] = single
                    map[key] = badge
                    several = map
                }
            } else {
                several.putIfAbsent(key, badge)
            }
        }
    }
    return when {
        several != null -> several.values.toList()
        single != null -> listOf(single)
        else -> emptyList()
    }
}


internal fun compileBadgePattern(literal: String): Pattern? {
    // Any exception from compiling, such as bad regex syntax, yields null instead of being thrown.
    return runCatching { Pattern.compile(literal) }.getOrNull()
}
