package app.coroutines

import androidx.lifecycle.Lifecycle
import app.badges.BadgeKeys
import app.gestures.GestureOptions
import app.gestures.GestureTarget
import app.input.PointerScope
import app.library.ActionDto
import app.library.DispatchRequest
import app.library.ProviderStep
import app.playback.LastPlaybackDiagnostics
import app.playback3.AnimationSpecs
import app.playback3.Animations
import app.playback3.ExclusiveRunner
import app.playback3.SeekSuspendLambda
import app.playback3.SeekTransition
import app.playback3.SeekableState
import app.playback3.SwipeSpec
import app.playback3.SwipeState
import app.player.FlagIds
import app.player.PlayerViewModel2
import app.screens.ScreenKey
import app.screens.motion.FractionLambda
import app.state.StateProducerScope
import app.state.WritableState
import app.stream.BadgeFilterDefinition
import app.stream.CompiledBadge
import app.stream.StreamBadgeFilter
import app.stream.StreamBadgeMatching
import app.stream.StreamBadgeRules
import app.ui.detail.DetailViewModel
import app.ui3.SuspendTaskLambda
import app.util.DebridStreamResolver
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBadge
import com.sysalin.tv.domain.model.TmdbSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.CoroutineContext
import java.util.Locale
import java.util.regex.Pattern

internal suspend fun CoroutineScope.collectTouchEvents(channel: TouchEventChannel) {
    try {
        // The last event is read before waiting, so handleEvent gets the event that was current
        // before this one arrived.
        while (isActive) {
            val current = channel.lastEvent
            val event = channel.eventChannel.receive()
            TouchEventChannel.handleEvent(channel, current, event)
        }
    } finally {
        // Runs on cancellation too, so the job reference is cleared however the loop ends.
        channel.job = null
    }
}


internal suspend fun applyFlagSettings(vm: PlayerViewModel2, ref: String, flags: Map<String, Boolean>, settings: PlaybackSettings) {
    FlagIds.applyFlags(vm, ref, flags, settings.subtitleConfig, settings.enabled, vm.sourceKey)
}


internal suspend fun persistLastPlayback(vm: PlayerViewModel2, diag: LastPlaybackDiagnostics) {
    // A failed save is swallowed and never reaches the caller.
    runCatching {
        vm.localStore.saveLastPlayback(diag)
    }
}


internal suspend fun withMutexLock(mutex: Mutex, block: SwitchedSuspendLambda) {
    mutex.withLock {
        // Because of coroutineScope, the lock stays held until every child started inside block
        // has finished.
        coroutineScope { block() }
    }
}


internal suspend fun collectFlagState(sourceFlow: Flow<*>, state: StateProducerScope, receiver: Lifecycle, context: CoroutineContext) {
    val block = SwitchedSuspendLambda(context, sourceFlow, state, null, 9)
    // An already destroyed lifecycle means nothing is collected.
    if (receiver.currentState == Lifecycle.State.DESTROYED) return
    coroutineScope(SwitchedSuspendLambda(receiver, block, null))
}


internal suspend fun CoroutineScope.animateTransitionTo(controller: SeekableState, target: ScreenKey, transition: SeekTransition) {
    if (controller.targetState.value != target) {
        // With no seek transition in progress there is nothing to seek, so this returns.
        val seeking = controller.seekTransition ?: return
        ExclusiveRunner.run(controller.mutex, SeekSuspendLambda(seeking, controller, target, null))
    } else {
        // Nanoseconds to milliseconds, e.g. 300_000_000 ns gives 300 ms.
        val durationMillis = transition.durationNanos.value.toLong() / 1000000
        val fraction = controller.fraction.floatValue
        // The duration scales with the remaining fraction: 300 ms at fraction 0.4 animates back to
        // 0 over 120 ms.
        val spec = AnimationSpecs.durationSpec((controller.fraction.floatValue * durationMillis).toInt())
        Animations.animate(fraction, 0.0f, spec, FractionLambda(this, controller, target, 0))
    }
}


internal suspend fun PointerScope.runGestureLoop(onGesture: Function1<Any?, Any?>, target: GestureTarget, options: GestureOptions): Nothing =
    coroutineScope(GestureLoopLambda(this, onGesture, target, options, null, 8))


@Suppress("UNCHECKED_CAST")
internal suspend fun settleSwipe(target: Any?, state: SwipeState, specState: WritableState, callbackState: WritableState) {
    // Already settled on this target: no animation and no callback.
    if (target == state.settledState.value) return
    SwipeState.animateTo(state, target, specState.value as SwipeSpec)
    // The callback runs only after animateTo returns, and receives the value the state ended on.
    val callback = callbackState.value as ((Any?) -> Unit)?
    callback?.invoke(state.currentValue())
}


internal suspend fun applyBadgeFilters(filter: StreamBadgeFilter, groups: List<AddonStreams>): List<AddonStreams> {
    // Takes one snapshot of the settings; later changes are not observed here.
    val rules = filter.settingsStore.badgeSettings.first().rules
    return applyRules(filter, groups, rules)
}


private fun applyRules(filter: StreamBadgeFilter, groups: List<AddonStreams>, rules: StreamBadgeRules): List<AddonStreams> {
    val poolRef = filter.badgePool
    val normalized = rules.normalized()
    val cacheRef = filter.compiledCache
    val cached = cacheRef.get()
    val filters: List<CompiledBadge>
    // Recompiles only when the normalized rules differ from the cached ones. The pool is replaced
    // in the same branch, so it always belongs to the cached filters.
    if (cached != null && cached.first == normalized) {
        filters = cached.second
    } else {
        filters = compileFilters(normalized)
        val pool = HashMap<String, StreamBadge>(filters.size * 2)
        for (compiled in filters) {
            // If two filters share a badge key, the first one's badge is kept.
            pool.putIfAbsent(BadgeKeys.keyOf(compiled.badge), compiled.badge)
        }
        poolRef.set(pool)
        cacheRef.set(normalized to filters)
    }
    // With no active filters, the input list is returned as it is.
    if (filters.isEmpty()) return groups
    val pool = poolRef.get()
    return groups.map { addon ->
        addon.copy(streams = addon.streams.map { stream -> withMatchedBadges(stream, filters, pool!!) })
    }
}


private fun compileFilters(rules: StreamBadgeRules): List<CompiledBadge> {
    if (!rules.isEnabled()) return emptyList()
    val enabledGroups = rules.normalized().groups.filter { it.enabled }
    val compiled = ArrayList<CompiledBadge>()
    for (group in enabledGroups) {
        compiled.addAll(group.filters.mapNotNull { compileBadge(it) })
    }
    return compiled
}


private fun compileBadge(definition: BadgeFilterDefinition): CompiledBadge? {
    val regex = definition.pattern
    // Disabled definitions, blank labels, blank patterns and patterns that fail to compile are
    // skipped rather than failing the whole set.
    if (!definition.enabled || definition.label.isBlank() || regex.isBlank()) return null
    val pattern = compileBadgePattern(regex) ?: return null
    val label = definition.label
    val badge = StreamBadge(
        label,
        definition.kind,
        definition.textColor,
        definition.backgroundColor,
        definition.borderColor,
        definition.icon
    )
    return CompiledBadge(label, badge, pattern, plainLiteral(regex))
}


// Lowercased literal text of a pattern without regex metacharacters, or null when there is none.
private fun plainLiteral(regex: String): String? {
    val metaChars = "\\[](){}*+?|^\$."
    // "4K" becomes "4k". A one-character pattern such as "4" gives no literal.
    if (regex.length >= 2 && regex.none { metaChars.contains(it) }) {
        return regex.lowercase(Locale.ROOT)
    }
    if (!regex.contains('|')) {
        // "(?i)\bHDR\b" strips to "HDR" and gives "hdr". An alternation such as "HEVC|x265" is
        // never reduced.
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
    // Existing badges keep their place first. A matched badge is appended only if its key is not
    // already present, so existing [A] with matched [A', B], where A' has A's key, gives [A, B].
    if (existing.isNotEmpty()) {
        val merged = LinkedHashMap<String, StreamBadge>(matched.size + existing.size)
        for (badge in existing) {
            val key = BadgeKeys.keyOf(badge)
            if (!merged.containsKey(key)) {
                // Existing badges are interned through the pool, so equal keys share one instance.
                merged[key] = pool.getOrPut(key) { badge }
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
    // No map is allocated when only one distinct badge matches, which is the common case. Result
    // order follows filter order.
    var several: LinkedHashMap<String, StreamBadge>? = null
    var single: StreamBadge? = null
    for (filter in filters) {
        val hit = StreamBadgeMatching.matches(filter, texts)
        if (hit) {
            val key = BadgeKeys.keyOf(filter.badge)
            val badge = pool.getOrPut(key) { filter.badge }
            if (single == null && several == null) {
                single = badge
            } else if (several == null) {
                val singleKey = BadgeKeys.keyOf(single!!)
                // A later hit with the same key as the single badge is dropped.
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


internal suspend fun deleteOrFetchWatch(viewModel: DetailViewModel, meta: Meta, progress: Map<*, *>, watched: Set<*>) {
    val next = viewModel.findNextToWatch(meta, progress, watched)
    viewModel.showNextToWatch(next)
}


internal suspend fun resolveMetaTitle(viewModel: DetailViewModel, metaId: String, metaType: ContentType, settings: TmdbSettings): Any? {
    val repo = viewModel.metaRepository
    return repo.fetchMeta(metaId, metaType, settings.language)
}


internal fun compileBadgePattern(literal: String): Pattern? {
    // Invalid regex syntax gives null instead of throwing.
    return runCatching { Pattern.compile(literal) }.getOrNull()
}


internal suspend fun awaitAllProviders(uiScope: CoroutineScope, providers: Collection<ProviderStep>, candidate: ActionDto, args: DispatchRequest): List<Any?> {
    val promises = providers.map { step ->
        uiScope.async(block = SuspendTaskLambda(step, candidate, args, null, 3))
    }
    // If any provider fails, awaitAll throws. Otherwise results keep provider order and null
    // results are dropped.
    val resolved = promises.awaitAll()
    return resolved.filterNotNull()
}


internal suspend fun resolveWithDebrid(task: DebridStreamResolver, stream: Stream, candidate: Int?, cb: Int?): Any? {
    return task.resolve(stream, candidate, cb)
}
