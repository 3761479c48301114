/*
 * Packs many unrelated callbacks into one function object: the kind given at construction picks
 * the branch of invoke that runs, first and second carry that branch's captured values, and arg is
 * the per-call input. Each branch casts its values back to the types it expects, so a value of the
 * wrong type fails with ClassCastException only when invoke runs. The branches cover layout
 * placement, drawing, shutdown bookkeeping under a lock, DataStore corruption recovery from a
 * shadow file, sync-settings serialization with layout-key migration, and font resolution with
 * weight matching and a typeface cache. Most branches return Unit, while some return a value such
 * as preferences, a disposable, a string or a font result. Nothing is kept between calls beyond
 * the three constructor values.
 */
package app.coroutines

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import com.sysalin.tv.data.local.PreferenceStore
import com.sysalin.tv.domain.model.DiscoverLocation
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.SupabaseClientBuilder
import io.github.jan.supabase.plugins.SupabasePluginProvider
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.player.ActionSuspendLambda
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import lambdas.CallbackDisposable
import app.player.CastMemberItemContent
import app.player.DeferredTask
import app.player.DispatchFunction
import app.player.SuspendTask2
import okio.Buffer
import sorting.MergedComparator
import sync.SettingsSnapshotBuilder
import sync.SyncKeys
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.AnnotatedString

/**
 * Merged lambda function implementation.
 */
@Suppress("UNCHECKED_CAST")
class DispatchingLambda(val first: Any?, val second: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * Discards host and stores insets and owner under kind 29, which no case in invoke matches, so
     * these instances always run the else branch.
     */
    constructor(host: m0.h2_2, insets: AnnotatedString.Range<out Any?>, owner: m0.b1) : this(insets, owner, 29)

    /**
     * Kind 25: holds the lock taken from cache.c and then either stores result under request in
     * cache.e (when result.a() is true) or calls c with request on cache.e, so the check and the
     * write happen as one step for code that locks the same object.
     */
    private fun storeResult(arg: Any?): Any? {
        val cache = first as v0.m_2
        val request = second as l3.e0_2
        val result = arg as l3.h0_2
        synchronized(cache.c as io.sentry.hints.j_2) {
            if (result.a()) {
                (cache.e as t.z_2).b(request, result)
            } else {
                (cache.e as t.z_2).c(request)
            }
        }
        return Unit
    }

    /**
     * Chooses the branch from kind; any kind not listed, including 29 from the secondary
     * constructor, reaches the else branch at the end.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            // Kind 0 ignores arg, passes job to j on owner.e and returns Unit.
            0 -> {
                val owner = first as a0.a_2
                val job = second as a0.j_2
                (owner.e as h1.e_2).j(job)
                Unit
            }
            1 -> {
                val scope = first as a0.l3_2
                val state = second as a0.n3_2
                val delta = arg as a0.c0_2
                // sign is -1.0 when delta.b is true and 1.0 otherwise, and it is passed along with
                // the vector to c2.b_2.f.
                val sign = if (delta.b) -1.0f else 1.0f
                val offset = delta.a
                // Orientation picks the axis slot for the offset: a(1, offset, 0f) when state.d is
                // Horizontal, and a(2, offset, 0f) otherwise.
                scope.a(1, c2.b_2.f(if (state.d == a0.d2_2.Horizontal) c2.b_2.a(1, offset, 0.0f) else c2.b_2.a(2, offset, 0.0f), sign))
                Unit
            }
            2 -> {
                val owner2 = first as a0.l4_2
                val cb = second as (Float) -> Any?
                val f4 = owner2.e
                // The stored value is read and zeroed before the callback runs, so the same amount
                // is never handed over twice; for example, e = 3.5 calls cb(3.5) and leaves e at
                // 0.
                owner2.e = 0.0f
                cb(f4)
                Unit
            }
            3 -> {
                val alpha = first as g1.d3_2<*>
                val scale = second as g1.d3_2<*>
                val layer = arg as d2.v0_2
                // Both state values are read at call time, so each invocation applies their
                // current values, and scale's value feeds both r and t.
                layer.b((alpha.value as Number).toFloat())
                layer.r((scale.value as Number).toFloat())
                layer.t((scale.value as Number).toFloat())
                Unit
            }
            4 -> {
                val items = first as List<Any?>
                val onItemClick = second as Function1<*, *>
                val scope = arg as g0.h_2
                // Caps the list at eight entries, so a list of 12 gives size 8 and a shorter list
                // keeps its own length; the key function and the content both receive the trimmed
                // list, so their indices stay inside it.
                val topActions = items.take(8)
                val size = topActions.size
                val itemKey = DispatchFunction(topActions, 0)
                val itemContent = CastMemberItemContent(topActions, onItemClick)
                scope.q(size, null, itemKey, q1.s_2(802480018, itemContent, true))
                Unit
            }
            5 -> {
                val firstRequester = first as b2.z_2?
                val secondRequester = second as b2.z_2?
                val properties = arg as b2.s_2
                // Either requester may be null, and each non-null one is applied on its own: first
                // goes through b and second through a.
                if (firstRequester != null) {
                    properties.b(firstRequester)
                }
                if (secondRequester != null) {
                    properties.a(secondRequester)
                }
                Unit
            }
            6 -> {
                // Kind 6 handles a CorruptionException for one named store and returns the
                // preferences that should replace the corrupted data.
                val storeName = first as String
                val store = second as PreferenceStore
                val corruptException = arg as CorruptionException

                Log.e("ProfileDataStoreFactory", "DataStore corrupted ($storeName): ${corruptException.message} — attempting shadow copy recovery")

                val filesDir = store.context.filesDir
                // For storeName "profile" this resolves to
                // filesDir/datastore/profile.preferences_pb.bak.
                val shadowFile = File(File(filesDir, "datastore"), "$storeName.preferences_pb.bak")

                // Rebuild the preferences from the shadow copy when one exists
                val recoveredData: Preferences? = if (shadowFile.exists() && shadowFile.length() != 0L) {
                    try {
                        // The whole file is copied into an okio Buffer, and use closes the stream
                        // before parsing starts.
                        val buffer = FileInputStream(shadowFile).use { stream ->
                            Buffer().also { it.readFrom(stream) }
                        }
                        // Parsing runs inside runBlocking, so the calling thread blocks until
                        // SuspendTask2 kind 7 finishes with the buffer; a failed parse or a failed
                        // cast to Preferences is caught below.
                        val recoveredPrefs = runBlocking(block = SuspendTask2(7, buffer, null) as suspend CoroutineScope.() -> Any?) as Preferences
                        Log.i("ProfileDataStoreFactory", "Parsed shadow copy for $storeName (${recoveredPrefs.a().size} keys)")
                        recoveredPrefs
                    } catch (ex: Exception) {
                        // Any exception during reading or parsing is logged and turned into null,
                        // so recovery falls back to a reset instead of propagating the error.
                        u8.p_2.A("Shadow copy recovery failed for ", storeName, ": ", ex.message, "ProfileDataStoreFactory")
                        null
                    }
                } else {
                    null
                }

                if (recoveredData != null) {
                    Log.i("ProfileDataStoreFactory", "DataStore recovered from shadow copy ($storeName)")
                    recoveredData
                } else {
                    Log.e("ProfileDataStoreFactory", "DataStore shadow copy unavailable ($storeName) — resetting to empty preferences")
                    // The store name is added to resetStoreNames before the value from oa.m0_2.z()
                    // is returned as the replacement data.
                    store.resetStoreNames.add(storeName)
                    oa.m0_2.z()
                }
            }
            7 -> {
                val dispatcher = first as e.c_2
                val callback = second as d.g_2
                // Kinds 7 and 8 register callback through dispatcher.a and return a
                // CallbackDisposable that holds the dispatcher and callback, tagged 5 or 6
                // depending on the callback type.
                dispatcher.a(callback)
                CallbackDisposable(dispatcher, callback, 5)
            }
            8 -> {
                val dispatcher = first as e.c_2
                val callback = second as d.j_2
                dispatcher.a(callback)
                CallbackDisposable(dispatcher, callback, 6)
            }
            9 -> {
                val controller = first as c.m_2
                val onBack = second as Function0<*>
                // controller.f is read while holding controller.c; when it is set, the result is
                // d.t_2(0) and onBack is never used, and otherwise the result is cb.x_2 around
                // d.r_2 built from controller and onBack.
                val finished = synchronized(controller.c) {
                    controller.f
                }
                if (finished) {
                    d.t_2(0)
                } else {
                    cb.x_2(d.r_2(controller, onBack), 2)
                }
            }
            10 -> {
                val ownerI = first as e0.f1_2
                val measurableI = second as u2.l1_2
                val scope = arg as u2.k1_2
                // Flag y chooses between u2.k1_2.o and scope.f. Both convert w and x through
                // scope.H before passing them with measurableI, and the f path adds a trailing
                // 0.0f.
                if (ownerI.y) {
                    u2.k1_2.o(scope, measurableI, scope.H(ownerI.w), scope.H(ownerI.x))
                } else {
                    scope.f(measurableI, scope.H(ownerI.w), scope.H(ownerI.x), 0.0f)
                }
                Unit
            }
            11 -> {
                val ownerH = first as e0.h1_2
                val measurableH = second as u2.l1_2
                val scope = arg as u2.k1_2
                // w returns a t3.k_2 whose Long packs two ints: the high 32 bits become the first
                // int and the low 32 bits the second. For example, 0x0000000AFFFFFFFF gives 10 and
                // -1, because toInt keeps only the low bits and reads them as a signed value.
                val packedOffset = (ownerH.w.invoke(scope) as t3.k_2).a
                // Flag x picks u2.k1_2.q; otherwise u2.k1_2.r gets the same two ints plus null and
                // 12 as trailing arguments.
                if (ownerH.x) {
                    u2.k1_2.q(scope, measurableH, (packedOffset shr 32).toInt(), (packedOffset and 0xFFFFFFFFL).toInt())
                } else {
                    u2.k1_2.r(scope, measurableH, (packedOffset shr 32).toInt(), (packedOffset and 0xFFFFFFFFL).toInt(), null, 12)
                }
                Unit
            }
            12 -> {
                val ownerG = first as e0.j1_2
                val measurableG = second as u2.l1_2
                val scope = arg as u2.k1_2
                // Same steps as kind 10, but on e0.j1_2 with its flag A.
                if (ownerG.A) {
                    u2.k1_2.o(scope, measurableG, scope.H(ownerG.w), scope.H(ownerG.x))
                } else {
                    scope.f(measurableG, scope.H(ownerG.w), scope.H(ownerG.x), 0.0f)
                }
                Unit
            }
            13 -> {
                val ownerF = first as g1.x_2
                val listenerF = second as t.q0_2?
                (ownerF as g1.s_2).A(arg)
                listenerF?.d(arg)
                Unit
            }
            14 -> {
                val recomposer = first as g1.l2_2
                val cause1E = second as Throwable?
                var cause2E = arg as Throwable?
                synchronized(recomposer.c) {
                    if (cause1E != null) {
                        if (cause2E != null) {
                            if (cause2E is CancellationException) {
                                cause2E = null
                            }
                            if (cause2E != null) {
                                cause1E.addSuppressed(cause2E)
                            }
                        }
                    }
                    recomposer.e = cause1E
                    recomposer.u.value = g1.i2_2.ShutDown
                }
                Unit
            }
            15 -> {
                val ownerF = first as h0.z_2
                val measureProviderF: h0.v_2 = second as h0.p_2
                // Returns, for line arg, one pair per span: the item index, which starts at
                // lineConfiguration.a and rises by one, and the constraints for the span's column
                // range. For example, start 6 with spans 2 and 1 gives (6, a(0, 2)) and (7, a(2,
                // 1)).
                val lineConfiguration = ownerF.b(arg as Int)
                var startIndex = lineConfiguration.a
                val spans = lineConfiguration.b
                val startPositions = ArrayList<Pair<Int, t3.a_2>>(spans.size)
                var currentPos = 0
                for (index in 0 until spans.size) {
                    val span = (spans[index] as h0.e_2).a.toInt()
                    val constraints = measureProviderF.a(currentPos, span)
                    startPositions.add(startIndex to t3.a_2(constraints))
                    startIndex++
                    currentPos += span
                }
                startPositions
            }
            16 -> {
                val provider = first as h0.p_2
                val itemProvider = second as h0.o_2
                val lineIndex = arg as Int
                val spanLayout = provider.e
                val slotCount = spanLayout.i
                val span = spanLayout.e(lineIndex)
                // Asks the span layout for the span of lineIndex, builds constraints with
                // provider.a(0, span) and returns what itemProvider.q gives for that line.
                itemProvider.q(lineIndex, provider.a(0, span), 0, span, itemProvider.l)
            }
            17 -> {
                val node = first as i0.d_2
                val session = second as i0.e_2
                // Calls b on node.w and completes session.c with Unit, then clears both fields, so
                // a second call finds them null and does nothing.
                node.w?.b()
                node.w = null
                session.c?.complete(Unit)
                session.c = null
                Unit
            }
            18 -> {
                val holder = first as i0.c1_2
                val key = second
                // Passes key to holder.i.i, then returns i0.b1 built from holder and key with tag
                // 0.
                holder.i.i(key)
                i0.b1(holder, key, 0)
            }
            // Kinds 19 to 21 only build and return an object; kind 19 places arg between the two
            // captured values.
            19 -> i0.c1_2(first as t1.e_2, arg as Map<*, *>, second as t1.b_2)
            20 -> SupabaseClientBuilder.b(first as SupabasePluginProvider, second, arg as SupabaseClient)
            21 -> i0.b1(first as AtomicReference<*>, second as AtomicReference<*>, 1)
            22 -> {
                // Kind 22 returns one feature of features as the string feature={...}, with the
                // entries joined by |.
                val features = first as JsonObject
                val feature = arg as String
                val element = features[feature] as JsonElement?
                var settings = if (element != null) jd.p_2.g(element) else JsonObject(emptyMap())
                val current = settings.c
                // Layout settings drop removed keys and move the legacy discover flag to discover_location
                if (feature == "layout_settings") {
                    val hasLegacyId = settings.containsKey("search_discover_enabled")
                    val hasLegacyName = settings.containsKey("discover_location")
                    val hasRemovedKeys = current.keys.any { key -> SyncKeys.removedLayoutKeys.contains(key) }
                    // Migration is considered only when the legacy flag, discover_location or a
                    // removed layout key is present.
                    if (hasLegacyId || hasLegacyName || hasRemovedKeys) {
                        val legacy = SettingsSnapshotBuilder.parseDiscoverLocation(settings)
                        // When discover_location is the only trigger and it parses, settings are
                        // left untouched.
                        if (hasLegacyId || legacy == null || hasRemovedKeys) {
                            val migrated = LinkedHashMap<String, JsonElement>()
                            for ((key, value) in current) {
                                // search_discover_enabled and removed layout keys are always
                                // dropped, and discover_location is kept only when it parsed, so
                                // an unparseable one is dropped here.
                                if (key == "search_discover_enabled" || (key == "discover_location" && legacy == null) || SyncKeys.removedLayoutKeys.contains(key)) continue
                                migrated[key] = value
                            }
                            // A discover_location is built only when none parsed and the legacy
                            // flag exists, and only if the flag's value field turns into exactly
                            // "true" or "false"; for "true" the new entry is {type: "string",
                            // value: the name of
                            // DiscoverLocation.fromLegacySearchDiscoverEnabled(true)}.
                            if (legacy == null && hasLegacyId) {
                                val legacyEnabled = (settings["search_discover_enabled"] as? JsonObject)
                                    ?.get("value")
                                    ?.let { jd.p_2.e(jd.p_2.h(it)) }
                                    ?.toBooleanStrictOrNull()
                                if (legacyEnabled != null) {
                                    val builder = jd.c0_2()
                                    h0.i_2.u0("type", "string", builder)
                                    h0.i_2.u0("value", DiscoverLocation.fromLegacySearchDiscoverEnabled(legacyEnabled).name, builder)
                                    migrated["discover_location"] = builder.a()
                                }
                            }
                            settings = JsonObject(migrated)
                        }
                    }
                }
                // Keys excluded for this feature are filtered out, then the entries are sorted
                // with MergedComparator(9) before joining, so entries the comparator orders come
                // out the same way whatever the map's insertion order.
                val flattened = settings.c.entries
                    .filter { !SyncKeys.isExcludedKey(feature, it.key) }
                    .sortedWith(MergedComparator(9) as Comparator<Any?>)
                    .joinToString("|", transform = io.ktor.util.a_2(8) as (Any?) -> CharSequence)
                "$feature={$flattened}"
            }
            23 -> HandlerContext.y(first as HandlerContext, second as DeferredTask, arg as Throwable?)
            24 -> {
                // Kind 24 resolves a font request. A family of type l3.m_2 gets one font chosen
                // from its list, taken from the cache or loaded as a typeface; every other family
                // goes to the platform resolver further down.
                val resolverN = first as l3.k_2
                val requestN = second as l3.e0_2
                val onFallbackN = arg as Function1<*, *>
                val loader = resolverN.d
                val resourceLoader = resolverN.a
                val fallback = resolverN.f
                val family = requestN.a
                var asyncFont: Any?
                if (family !is l3.m_2) {
                    asyncFont = null
                } else {
                    val fonts = family.l
                    val weight = requestN.b
                    val style = requestN.c
                    // Fonts matching the requested weight and style exactly
                    var matches: List<Any?> = fonts.filter { (it as l3.b0).b == weight && style == 0 }
                    // With no exact match, candidates are first narrowed by the style filter, and
                    // the weight search then depends on where the requested weight lies relative
                    // to l3.t_2.e and l3.t_2.i.
                    if (matches.isEmpty()) {
                        val styleMatches = fonts.filter { style == 0 }
                        val candidates: List<Any?> = if (styleMatches.isNotEmpty()) styleMatches else fonts
                        val targetWeight = weight.c
                        // Otherwise pick the closest weight, preferring lighter or heavier ones depending on the request
                        if (weight.a(l3.t_2.e) < 0) {
                            var below: l3.t_2? = null
                            var above: l3.t_2? = null
                            for (index in 0 until candidates.size) {
                                val candidate = (candidates[index] as l3.b0).b
                                val candidateWeight = candidate.c
                                if (candidateWeight < targetWeight) {
                                    if (below == null || candidateWeight > below.c) {
                                        below = candidate
                                    }
                                } else {
                                    if (candidateWeight <= targetWeight) {
                                        below = candidate
                                        above = below
                                        break
                                    }
                                    if (above == null || candidateWeight < above.c) {
                                        above = candidate
                                    }
                                }
                            }
                            val chosen = below ?: above
                            matches = candidates.filter { (it as l3.b0).b == chosen }
                        } else {
                            val maxNormal = l3.t_2.i
                            // Above l3.t_2.i the same scan prefers the heavier side; for target
                            // 700 with candidates 500 and 900, it picks 900.
                            if (weight.a(maxNormal) > 0) {
                                var below: l3.t_2? = null
                                var above: l3.t_2? = null
                                for (index in 0 until candidates.size) {
                                    val candidate = (candidates[index] as l3.b0).b
                                    val candidateWeight = candidate.c
                                    if (candidateWeight < targetWeight) {
                                        if (below == null || candidateWeight > below.c) {
                                            below = candidate
                                        }
                                    } else {
                                        if (candidateWeight <= targetWeight) {
                                            below = candidate
                                            above = below
                                            break
                                        }
                                        if (above == null || candidateWeight < above.c) {
                                            above = candidate
                                        }
                                    }
                                }
                                val chosen = above ?: below
                                matches = candidates.filter { (it as l3.b0).b == chosen }
                            } else {
                                // Between the two bounds, only candidates no heavier than l3.t_2.i
                                // are scanned, preferring heavier ones.
                                var below: l3.t_2? = null
                                var above: l3.t_2? = null
                                for (index in 0 until candidates.size) {
                                    val candidate = (candidates[index] as l3.b0).b
                                    if (candidate.c <= maxNormal.c) {
                                        val candidateWeight = candidate.c
                                        if (candidateWeight < targetWeight) {
                                            if (below == null || candidateWeight > below.c) {
                                                below = candidate
                                            }
                                        } else {
                                            if (candidateWeight <= targetWeight) {
                                                below = candidate
                                                above = below
                                                break
                                            }
                                            if (above == null || candidateWeight < above.c) {
                                                above = candidate
                                            }
                                        }
                                    }
                                }
                                val chosen = above ?: below
                                matches = candidates.filter { (it as l3.b0).b == chosen }
                                // If that scan found nothing, candidates at least as heavy as
                                // l3.t_2.i are scanned instead, again preferring the heavier side.
                                if (matches.isEmpty()) {
                                    val minHeavy = l3.t_2.i
                                    var lower: l3.t_2? = null
                                    var upper: l3.t_2? = null
                                    for (index in 0 until candidates.size) {
                                        val candidate = (candidates[index] as l3.b0).b
                                        if (minHeavy == null || candidate.c >= minHeavy.c) {
                                            val candidateWeight = candidate.c
                                            if (candidateWeight < targetWeight) {
                                                if (lower == null || candidateWeight > lower.c) {
                                                    lower = candidate
                                                }
                                            } else {
                                                if (candidateWeight <= targetWeight) {
                                                    lower = candidate
                                                    upper = lower
                                                    break
                                                }
                                                if (upper == null || candidateWeight < upper.c) {
                                                    upper = candidate
                                                }
                                            }
                                        }
                                    }
                                    val nearest = upper ?: lower
                                    matches = candidates.filter { (it as l3.b0).b == nearest }
                                }
                            }
                        }
                    }
                    val cache = loader.a
                    val pair: Pair<List<*>?, Any?>
                    if (matches.size > 0) {
                        // Only the first matching font is loaded.
                        val spec = matches[0] as l3.b0
                        // The lookup under cache.d checks cache.b first and then cache.c. An entry
                        // found there may hold a null font, recorded after an earlier load
                        // returned null; it still counts as a hit, so the load is not retried and
                        // fallback is used below.
                        val cached = synchronized(cache.d as io.sentry.hints.j_2) {
                            val key = l3.f_2(spec)
                            var entry = (cache.b as t.z_2).a(key) as l3.e_2?
                            if (entry == null) {
                                entry = (cache.c as t.p0_2).d(key) as l3.e_2?
                            }
                            entry
                        }
                        val awaitedFont: Any?
                        if (cached != null) {
                            awaitedFont = cached.a
                        } else {
                            // The font is loaded with b4.l.a, and on API 26 and above it goes
                            // through l3.d0_2.a with the variation settings. If either step
                            // throws, the result of fallback.invoke(requestN) is used and is
                            // cached below like a loaded font.
                            awaitedFont = try {
                                val context: Context = resourceLoader.a
                                if (spec is l3.b0) {
                                    val typeface: Typeface = b4.l.a(spec.a, context)!!
                                    val variationSettings = spec.c
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        l3.d0_2.a(typeface, variationSettings, context)
                                    } else {
                                        typeface
                                    }
                                } else {
                                    null
                                }
                            } catch (ex: Exception) {
                                fallback.invoke(requestN)
                            }
                            val key = l3.f_2(spec)
                            // Under the same lock, a null result is stored in cache.c and a
                            // non-null one in cache.b, both keyed by l3.f_2(spec).
                            synchronized(cache.d as io.sentry.hints.j_2) {
                                if (awaitedFont == null) {
                                    (cache.c as t.p0_2).m(key, l3.e_2(null))
                                } else {
                                    (cache.b as t.z_2).b(key, l3.e_2(awaitedFont))
                                }
                            }
                        }
                        val resolvedFont = if (awaitedFont == null) fallback.invoke(requestN) else awaitedFont
                        pair = null to h0.i_2.B0(requestN.d, resolvedFont, spec, requestN.b, requestN.c)
                    } else {
                        pair = null to fallback.invoke(requestN)
                    }
                    val (familySpec, initialFont) = pair
                    // A null familySpec yields an l3.g0_2 that wraps initialFont with true.
                    asyncFont = if (familySpec == null) {
                        l3.g0_2(initialFont, true)
                    } else {
                        val job = l3.d_2(familySpec, initialFont, requestN, loader.a, onFallbackN, resourceLoader)
                        // CoroutineStart.UNDISPATCHED runs the job on the current thread until its
                        // first suspension before launch returns.
                        loader.b.launch(start = CoroutineStart.UNDISPATCHED, block = ActionSuspendLambda(7, job, null) as suspend CoroutineScope.() -> Unit)
                        l3.f0_2(job)
                    }
                }
                // Null or l3.g_2 families resolve by style and weight through e, l3.v_2 families
                // through b, and any other family type ends in IllegalStateException.
                if (asyncFont == null) {
                    val platformResolver = resolverN.e.e as l3.z_2
                    val fallbackFamily = requestN.a
                    val fallbackStyle = requestN.c
                    val fallbackWeight = requestN.b
                    val platformResult: l3.g0_2? = if (fallbackFamily != null && fallbackFamily !is l3.g_2) {
                        if (fallbackFamily !is l3.v_2) {
                            null
                        } else {
                            l3.g0_2(platformResolver.b(fallbackFamily, fallbackWeight, fallbackStyle), true)
                        }
                    } else {
                        l3.g0_2(platformResolver.e(fallbackStyle, fallbackWeight), true)
                    }
                    if (platformResult == null) {
                        throw IllegalStateException("Could not load font")
                    }
                    asyncFont = platformResult
                }
                asyncFont
            }
            25 -> storeResult(arg)
            26 -> {
                val rendererV = first as m0.z0_2
                val brushV = second as d2.w_2
                val drawScope = arg as w2.l0_2
                drawScope.a()
                // drawScope.a() always runs, but the brush is drawn only while the value of s or t
                // is true.
                if (rendererV.s.value as Boolean || rendererV.t.value as Boolean) {
                    DrawScope.w0(drawScope, brushV, 0L, 0L, 0.0f, null, null, 0, 126)
                }
                Unit
            }
            27 -> {
                val piList = first as List<*>
                val pdF = second as m0.c1_2
                val scope = arg as u2.k1_2
                // m0.w_2.n returns pairs of measurable and an optional supplier. Each measurable
                // is placed with the packed Long from its supplier's t3.k_2, or with 0L when there
                // is no supplier, and a null list places nothing.
                val pending = m0.w_2.n(piList, pdF.a)
                if (pending != null) {
                    for (index in 0 until pending.size) {
                        val (key, alignTask) = pending[index] as Pair<*, *>
                        u2.k1_2.l(
                            scope,
                            key as u2.l1_2,
                            if (alignTask != null) ((alignTask as Function0<*>).invoke() as t3.k_2).a else 0L)
                    }
                }
                Unit
            }
            28 -> i0.b1(first as g1.i1_2<Any?>, second as c0.k_2, 2)
            else -> {
                // Reached by kind 29 and any other unmatched kind. Bits 1, 2 and 4 of flags.h()
                // choose which of source.b()'s b, c and d parts join the chain, and each chosen
                // part is merged through c() onto the running value, starting from current's a.
                // For flags 5 with a base present, this gives base.c(b), then .c(null), then
                // .c(d). A fresh BooleanRef goes into the object that scope.a.b receives, and the
                // result is stored in scope.b.
                val owner = first as AnnotatedString.Range<out Any?>
                val flags = (second as m0.b1).b
                val scope = arg as m0.f1_2
                val source = owner.a as h3.n_2
                val current = source.b()
                val base: h3.j0_2? = current?.a
                var withFirst: h3.j0_2? = if ((flags.h() and 1) != 0) source.b()?.b else null
                if (base != null) {
                    withFirst = base.c(withFirst)
                }
                var withSecond: h3.j0_2? = if ((flags.h() and 2) != 0) source.b()?.c else null
                if (withFirst != null) {
                    withSecond = withFirst.c(withSecond)
                }
                val third: h3.j0_2? = if ((flags.h() and 4) != 0) source.b()?.d else null
                val combined = if (withSecond != null) withSecond.c(third) else third
                val handled = Ref.BooleanRef()
                scope.b = scope.a.b(a0.k_2(handled, owner, combined, 5))
                Unit
            }
        }
    }
}
