/*
 * Turns each upstream value into a flow or a computed result and emits it into the collector, with
 * the branch picked by selector and owner cast to the type that branch expects. Branches 0 and 1
 * read per-profile stores for an integer profile id. Branch 2 combines theme settings across a
 * list of profiles. Branch 3 builds the ordered, annotated catalog list from six combined inputs
 * and emits it once. Branches 4 and 5 and the fallback wrap repository, detail-state or
 * library-registry flows. Owner and arg must match the selector, because every cast is unchecked
 * at the call site and a mismatch throws ClassCastException.
 */
package com.sysalin.tv.data.local

import app.addons.ui.CatalogOrderEntry
import app.addons.ui.CatalogOrderItem
import app.library.support.CatalogKeys
import app.library2.LibraryViewModel
import app.playback2.AddonRepositoryImpl
import app.playback2.RatingsFlowLambda
import app.profile.AvatarSource
import app.profile.CombineFlow
import app.ui.detail.DetailViewModel
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import sources.toModeProvider

/**
 * Flow-switching lambdas chosen by [selector]; each one emits into the collector
 * what belongs to the latest upstream value.
 */
class FlowSourceSuspendLambda(
    private val selector: Int,
    private val owner: Any,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    /** The form a compiled caller builds it in (selector, owner, continuation), as a flow transform. */
    constructor(selector: Int, owner: Any, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(selector, owner)

    /**
     * Any selector other than 0 to 5 falls into the else branch, which expects a LibraryViewModel
     * owner and a LibrarySourceMode argument.
     */
    override suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any?>, arg: Any?) {
        when (selector) {
            0 -> {
                val store = owner as CatalogStore
                // The id is accepted as any boxed Number and narrowed with toInt; a non-number arg
                // throws here.
                val profileId = (arg as Number).toInt()
                val inner = store.flowForProfile(profileId)
                collector.emitAll(inner)
            }
            1 -> {
                val host = owner as SearchHistoryStore
                val profileId = (arg as Number).toInt()
                // The per-profile store is looked up under the name "search_history", and its data
                // flow is wrapped with the host and mode 2 before being forwarded.
                val prefs = host.dataStores.forProfile(profileId, "search_history")
                val raw = (prefs as PreferenceWriter).data
                val mapped = MappedFlow(raw, host, 2)
                collector.emitAll(mapped)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val profiles = arg as kotlin.collections.List<UserProfile>
                // With no profiles, a one-value flow of an empty map is emitted instead of
                // building a combine over zero inputs.
                if (profiles.isEmpty()) {
                    val flowOnly = kotlinx.coroutines.flow.flowOf(emptyMap<Any?, Any?>())
                    collector.emitAll(flowOnly)
                } else {
                    val host = owner as AvatarSource
                    // One flow is built per profile, in list order, reading that profile's
                    // "theme_settings" store and then wrapping the mapped settings together with
                    // the profile itself.
                    val inner = Array<Flow<*>>(profiles.size) { i ->
                        val profile = profiles[i]
                        val themeStore = host.themeSettingsStore
                        val prefs = themeStore.dataStores.forProfile(profile.id, "theme_settings")
                        val raw = (prefs as PreferenceWriter).data
                        val mapped = SettingsMappedFlow(raw, themeStore, 0)
                        MappedFlow(mapped, profile, 5)
                    }
                    val combined = CombineFlow(inner, 0)
                    collector.emitAll(combined)
                }
            }
            3 -> {
                // The array holds six values at fixed positions: addons, collections, saved order,
                // hidden keys, custom titles and the pagination flag, so its producer must keep
                // that order.
                val values = arg as Array<Any?>
                @Suppress("UNCHECKED_CAST")
                val addons = values[0] as kotlin.collections.List<Addon>
                @Suppress("UNCHECKED_CAST")
                val cards = values[1] as kotlin.collections.List<com.sysalin.tv.domain.model.Collection>
                @Suppress("UNCHECKED_CAST")
                val savedOrder = values[2] as kotlin.collections.List<String>
                @Suppress("UNCHECKED_CAST")
                val hiddenKeyList = values[3] as kotlin.collections.List<String>
                val hiddenKeys = hiddenKeyList.toSet()
                @Suppress("UNCHECKED_CAST")
                val customTitles = values[4] as Map<String, String>
                val paginationEnabled = values[5] as Boolean

                val enabled = enabledAddons(addons)
                val shows = ArrayList<CatalogOrderEntry>()
                // Keys are built from addon id, type and catalog id; when two catalogs produce the
                // same key, only the first one met is kept.
                val seen = LinkedHashSet<String>()
                for (addon in enabled) {
                    // Catalogs that require a search query are left out.
                    val searchOnly = addon.catalogs.filter { catalog ->
                        catalog.extra.none { extra -> extra.name.equals("search", true) && extra.isRequired }
                    }
                    for (catalog in searchOnly) {
                        val key = CatalogKeys.keyOf(addon.id, catalog.apiType, catalog.id)
                        if (seen.add(key)) {
                            shows.add(
                                CatalogOrderEntry(
                                    key = key,
                                    stableKey = CatalogKeys.keyOf(addon.id, catalog.apiType, catalog.id),
                                    legacyKey = CatalogKeys.legacyKeyOf(catalog.apiType, catalog.id),
                                    title = catalog.name,
                                    subtitle = addon.displayName,
                                    typeLabel = catalog.apiType,
                                )
                            )
                        }
                    }
                }
                // Collections get the key "collection_" plus their id and no legacy key; the
                // subtitle counts folders, so 1 gives "1 folder" and 3 gives "3 folders".
                val collections = ArrayList<CatalogOrderEntry>()
                for (card in cards) {
                    collections.add(
                        CatalogOrderEntry(
                            key = "collection_${card.id}",
                            stableKey = "collection_${card.id}",
                            legacyKey = null,
                            title = card.title,
                            subtitle = "${card.folders.size} folder${if (card.folders.size == 1) "" else "s"}",
                            typeLabel = "collection",
                        )
                    )
                }
                // Catalogs come first, then collections; if two entries share a key, associateBy
                // keeps the later one in byKey.
                val available = shows + collections
                val byKey = available.associateBy { it.key }
                val availableKeys = available.map { it.key }

                val finalOrder: kotlin.collections.List<String> = if (paginationEnabled) {
                    val addonKeysList = shows.map { it.key }
                    val collectionKeysList = collections.map { it.key }
                    val collectionKeysSet = collectionKeysList.toSet()
                    // Saved keys that no longer match an available entry are dropped, and only the
                    // first copy of a repeated key is kept.
                    val validSaved = savedOrder.filter { it in byKey }.distinct()
                    // With no usable saved order, all catalogs come in addon order, followed by
                    // all collections.
                    if (validSaved.isEmpty()) {
                        addonKeysList + collectionKeysSet.toList()
                    } else {
                        // Collections keep their saved place, but catalogs cannot jump ahead:
                        // meeting a saved catalog flushes every catalog up to its index in addon
                        // order. Example: catalogs [A,B,C], saved [C,X,A] gives A,B,C at C, then
                        // X; A adds nothing, so the result is [A,B,C,X].
                        val reordered = ArrayList<String>()
                        var prevAddonIdx = 0
                        for (key in validSaved) {
                            if (key in collectionKeysSet) {
                                reordered.add(key)
                            } else {
                                val idx = addonKeysList.indexOf(key)
                                if (idx >= 0) {
                                    while (prevAddonIdx <= idx) {
                                        val addonKey = addonKeysList[prevAddonIdx]
                                        if (addonKey !in reordered) reordered.add(addonKey)
                                        prevAddonIdx++
                                    }
                                }
                            }
                        }
                        // Catalogs not reached by any saved key are appended in addon order.
                        while (prevAddonIdx < addonKeysList.size) {
                            val addonKey = addonKeysList[prevAddonIdx]
                            if (addonKey !in reordered) reordered.add(addonKey)
                            prevAddonIdx++
                        }
                        // Collections missing from the saved order go to the end.
                        for (key in collectionKeysSet) {
                            if (key !in reordered) reordered.add(key)
                        }
                        // A collection placed between catalogs of the same addon is moved
                        // behind that addon's run of catalogs, until nothing moves any more.
                        val working = reordered.toMutableList()
                        var pos = 0
                        var changed = true
                        while (changed) {
                            changed = false
                            pos = 0
                            while (pos < working.size) {
                                val current = working[pos]
                                if (!current.startsWith("collection_")) {
                                    pos++
                                    continue
                                }
                                // The nearest catalog to the left is found by skipping over
                                // collections, and its subtitle, the addon display name, is used
                                // as the label.
                                var leftLabel: String? = null
                                var li = pos - 1
                                while (li >= 0) {
                                    val candidate = working[li]
                                    if (!candidate.startsWith("collection_")) {
                                        leftLabel = byKey[candidate]?.subtitle
                                        break
                                    }
                                    li--
                                }
                                val nextPos = pos + 1
                                var rightLabel: String? = null
                                var ri = nextPos
                                val rEnd = working.size
                                while (ri < rEnd) {
                                    val candidate = working[ri]
                                    if (!candidate.startsWith("collection_")) {
                                        rightLabel = byKey[candidate]?.subtitle
                                        break
                                    }
                                    ri++
                                }
                                // Matching labels mean the collection sits inside one addon's run.
                                // Labels are display names, so two addons with the same name count
                                // as one run. Example: [A1,X,A2,B1] removes X, walks past A2,
                                // stops at B1 and reinserts to give [A1,A2,X,B1].
                                if (leftLabel != null && rightLabel != null && leftLabel == rightLabel) {
                                    working.removeAt(pos)
                                    var insertAt = pos
                                    while (insertAt < working.size) {
                                        val key = working[insertAt]
                                        // If the element now at pos is another collection,
                                        // insertAt stays at pos, the collection goes back where it
                                        // was, and changed stays false for this move.
                                        if (key.startsWith("collection_")) break
                                        if (byKey[key]?.subtitle != leftLabel) break
                                        insertAt++
                                    }
                                    working.add(insertAt, current)
                                    if (insertAt != pos) {
                                        // Any real move forces another full pass from index 0, so
                                        // the loop ends only after a pass in which nothing moves.
                                        changed = true
                                        pos = nextPos
                                    } else {
                                        pos = nextPos
                                    }
                                } else {
                                    pos = nextPos
                                }
                            }
                        }
                        working
                    }
                } else {
                    // Without pagination, saved keys that still exist come first, in first-seen
                    // order, followed by every other available key in catalog-then-collection
                    // order. Example: available [A,B,X], saved [X,gone,A,X] gives [X,A,B].
                    val savedSeq = savedOrder.asSequence()
                    val savedLookup = savedSeq.filter { it in byKey }
                    val savedDistinct = savedLookup.distinct()
                    val finalKeys = savedDistinct.toList()
                    val finalKeysSet = finalKeys.toSet()
                    finalKeys + availableKeys.filter { it !in finalKeysSet }
                }

                val result = ArrayList<CatalogOrderItem>()
                for ((idx, key) in finalOrder.withIndex().asIterable().let { it }) {
                    val entry = byKey[key] ?: continue
                    // A custom title replaces the catalog name only when it is present and not
                    // blank.
                    val displayName = customTitles[key]?.ifBlank { null } ?: entry.title
                    val isCollection = key.startsWith("collection_")
                    // With pagination only collections can move; in both modes the first item
                    // cannot move up and the last cannot move down, with positions taken from
                    // finalOrder.
                    val canMoveLeft = if (paginationEnabled) isCollection && idx > 0 else idx > 0
                    val canMoveRight = if (paginationEnabled) isCollection && idx < finalOrder.lastIndex else idx < finalOrder.lastIndex
                    result.add(
                        CatalogOrderItem(
                            key = entry.key,
                            stableKey = entry.stableKey,
                            title = displayName,
                            subtitle = entry.subtitle,
                            typeLabel = entry.typeLabel,
                            disableKey = entry.legacyKey ?: entry.stableKey,
                            isHidden = entry.stableKey in hiddenKeys || entry.legacyKey?.let { it in hiddenKeys } == true,
                            canMoveUp = canMoveLeft,
                            canMoveDown = canMoveRight,
                        )
                    )
                }
                // Exactly one value is emitted per upstream array: the item list paired with the
                // pagination flag.
                collector.emit(result to paginationEnabled)
            }
            4 -> {
                val repo = owner as AddonRepositoryImpl
                val triple = arg as Triple<*, *, *>
                val items = triple.component1() as kotlin.collections.List<*>
                val fallbackFlags = triple.component2() as Map<*, *>
                val lastSynced = triple.component3() as Map<*, *>
                // The three triple parts are passed to the lambda as items, last-synced map, then
                // fallback flags, and the cold flow runs on the repository's dispatcher because of
                // flowOn.
                val cold = flow<Any?>(TripleFlowLambda(items, lastSynced, fallbackFlags, null, repo))
                val on = cold.flowOn(repo.dispatcher)
                collector.emitAll(on)
            }
            5 -> {
                val host = owner as DetailViewModel
                val name = arg as String
                val source = host.state
                // The detail state is filtered for this name, and distinctUntilChanged drops
                // consecutive equal values. transformLatest then cancels the ratings work for an
                // older value as soon as a newer one arrives.
                val changed = ChangeFilteredFlow(source, name, 8)
                val distinct = changed.distinctUntilChanged()
                val latest = distinct.transformLatest { RatingsFlowLambda(1, host, name).invoke(this, it) }
                collector.emitAll(latest)
            }
            else -> {
                val vm = owner as LibraryViewModel
                val mode = arg as LibrarySourceMode
                val key = mode.toModeProvider()
                // A mode with no provider key, a key with no registered holder, or a holder whose
                // flow is null all fall back to a single true value.
                val inner: kotlinx.coroutines.flow.Flow<Any?> = if (key != null) {
                    val holder = vm.sourceRegistry.lookup(key)
                    val flow = holder?.flow()
                    flow ?: kotlinx.coroutines.flow.flowOf(true)
                } else {
                    kotlinx.coroutines.flow.flowOf(true)
                }
                collector.emitAll(inner)
            }
        }
    }
}
