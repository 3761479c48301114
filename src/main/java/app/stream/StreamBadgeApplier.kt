package app.stream

import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore
import com.sysalin.tv.domain.model.StreamBadge
import java.util.concurrent.atomic.AtomicReference

/**
 * The stream badge filter's state (graph id 58), which the first commit's filter
 * (applyBadgeFilters, app/coroutines/StreamBadgeFilters.kt) reads and keeps: the badge settings, the
 * filters compiled for the last normalized rules, and the pool of badges by key that belongs to them.
 */
class StreamBadgeApplier(val settingsStore: StreamBadgeSettingsDataStore) {
    val compiledCache = AtomicReference<Pair<StreamBadgeRules, List<CompiledBadge>>?>(null)
    val badgePool = AtomicReference<HashMap<String, StreamBadge>?>(null)
}
