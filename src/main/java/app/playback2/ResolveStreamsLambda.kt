/*
 * Runs one of three suspend bodies as a two-argument lambda. Kind 0 fingerprints the stream source
 * configuration into a StreamRequestKey and emits the matching flow from streamCache into a
 * FlowCollector. Kind 1 runs three AccountRepository loads concurrently and returns their lists as
 * a Triple, and kind 2 may call CacheTrimmer.trim and returns Unit. A constructor fixes the kind
 * and fills the shared slots, create copies them into a fresh instance together with the call's
 * first argument, and invoke runs that instance from the start.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.playback2

import app.sources.SourceFilter
import app.ui.detail.CacheTrimmer
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import app.lazylayout.f0_2
import g1.i1_2
import g1.p1_2

import java.util.Locale

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Holds three different suspend bodies; kind selects which one runs and what the slots below carry.
class ResolveStreamsLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Fixed by the constructor: 0, 1 or 2. Both create and invokeSuspend branch on it.
     */
    val kind: Int
    /**
     * For kinds 0 and 1 it is the step, 0 before the body starts and 1 after. Kind 2 holds the
     * count it was given and only tests whether it is positive.
     */
    var label: Int = 0
    /**
     * Kind 0 hands it to cache.observe, and kind 1 hands it to both RowsUpdateLambda loads.
     */
    val flag: Boolean
    /**
     * These untyped slots are reused across kinds, so each cast that reads one must match what
     * that kind's constructor or create stored there. Only kind 2 fills config and requestKey.
     */
    var config: Any? = null
    var requestKey: Any? = null
    var collector: Any? = null
    var source: Any? = null
    val type: Any?
    var id: Any? = null
    var primaryIndex: Any? = null
    val secondaryIndex: Any?

    constructor(
        count: Int,
        flag: Boolean,
        scope: CoroutineScope,
        firstState: i1_2<*>,
        secondState: i1_2<*>,
        thirdState: p1_2,
        fourthState: p1_2,
        listState: f0_2,
        fifthState: p1_2,
        sixthState: p1_2,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        // Kind 2 keeps label as the count given, so the positive test in invokeSuspend reads that
        // count.
        kind = 2
        label = count
        this.flag = flag
        config = scope
        requestKey = firstState
        collector = secondState
        source = thirdState
        type = fourthState
        id = listState
        primaryIndex = fifthState
        secondaryIndex = sixthState
    }

    /**
     * Each call gets a fresh instance, so one run's label and slots never reach another. value
     * goes to collector for kind 0 and to primaryIndex for kind 1, and kind 2 drops it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        when (kind) {
            0 -> {
                val action = ResolveStreamsLambda(
                    source as StreamRepository, type as String?, id as String?,
                    primaryIndex as Int?, secondaryIndex as Int?, flag, continuation
                )
                action.collector = value
                return action
            }
            1 -> {
                val action = ResolveStreamsLambda(secondaryIndex as AccountRepository, flag, type as String?, continuation)
                action.primaryIndex = value
                return action
            }
            else -> {
                return ResolveStreamsLambda(
                    label, flag, config as CoroutineScope, requestKey as i1_2<Any?>, collector as i1_2<Any?>,
                    source as p1_2, type as p1_2, id as f0_2, primaryIndex as p1_2, secondaryIndex as p1_2,
                    continuation
                )
            }
        }
    }

    /**
     * The second argument must be the Continuation. The new instance starts with
     * Result.success(Unit), which invokeSuspend only checks for failure.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as ResolveStreamsLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0, 1 -> {
                if (label != 0) {
                    // resumed with the outcome of the body started below
                    return result.getOrThrow()
                }
                result.getOrThrow()
                label = 1
                val body: suspend () -> Any? = if (kind == 0) { { emitStreams() } } else { { loadSources() } }
                // The body runs at once with this lambda as its completion. If it suspends, this
                // returns COROUTINE_SUSPENDED, and its result later comes back through the label 1
                // branch.
                return body.startCoroutineUninterceptedOrReturn(this)
            }
            else -> {
                result.getOrThrow()
                // Kind 2 never suspends and trims at most once: count 0 or flag true skips the
                // trim, while count 3 with flag false trims. The flag passed to trim is always
                // false here.
                if (this.label > 0) {
                    if (!this.flag) {
                        CacheTrimmer.trim(
                            this.flag, this.config as CoroutineScope, this.requestKey as i1_2<Any?>, this.collector as i1_2<Any?>,
                            this.source as p1_2, this.type as p1_2, this.id as f0_2, this.primaryIndex as p1_2,
                            this.secondaryIndex as p1_2
                        )
                    }
                }
                return Unit
            }
        }
    }

    private suspend fun emitStreams() {
        val ownerInstance = this.source as StreamRepository
        val flowCollector = this.collector as FlowCollector<Any?>
        val config = StreamRepository.loadSourceConfig(ownerInstance)

        val generation = config.generation
        // Lowercasing with Locale.ROOT makes Movie and MOVIE give the same key whatever the device
        // language. type must not be null here.
        val lowerType = (this.type as String).lowercase(Locale.ROOT)
        val id = this.id as String?
        val primaryIndex = this.primaryIndex as Int?
        val secondaryIndex = this.secondaryIndex as Int?

        val addons = config.addons
        val pluginsEnabled = config.pluginsEnabled
        val scrapers = config.scrapers
        val grouped = config.grouped
        val repositories = config.repositories
        val debrid: DebridSettings = config.debridSettings
        // API keys only enter the cache key in fingerprinted form
        val filteredDebrid = debrid.copy(
            torboxApiKey = StreamRepository.fingerprint(debrid.torboxApiKey),
            pellefenApiKey = StreamRepository.fingerprint(debrid.pellefenApiKey),
            realDebridApiKey = StreamRepository.fingerprint(debrid.realDebridApiKey)
        ).toString()

        // Any change in addons, the plugin or grouped switches, scrapers, grouped repositories or
        // debrid settings changes sourceHash and so the key. Example: with no addons or scrapers,
        // plugins true and grouped false, the text is addons:plugins:true|grouped:false|debrid:
        // followed by the masked settings.
        val builder = StringBuilder("addons:")
        for (addon: Addon in addons) {
            builder.append("|addon:")
            builder.append(addon)
        }
        builder.append("plugins:")
        builder.append(pluginsEnabled)
        builder.append("|grouped:")
        builder.append(grouped)
        for (info: ScraperInfo in scrapers) {
            builder.append("|scraper:")
            builder.append(info)
        }
        if (grouped) {
            for (repository: PluginRepository in repositories) {
                builder.append("|repo:")
                builder.append(repository)
            }
        }
        val sourceHash = StreamRepository.fingerprint(builder.append("|debrid:").append(filteredDebrid).toString())

        val key = StreamRequestKey(generation, lowerType, id, primaryIndex, secondaryIndex, sourceHash)
        val cache = ownerInstance.streamCache

        val filter = SourceFilter(
            ownerInstance, this.type as String?, this.id as String?, this.primaryIndex as Int?,
            this.secondaryIndex as Int?, config, 2
        )
        val flow = cache.observe(key, this.flag, filter)
        // emitAll suspends until the observed flow completes.
        flowCollector.emitAll(flow)
    }

    /**
     * Starts all three loads before awaiting any, so they overlap in scope. A load that fails with
     * an ordinary exception becomes an empty list: if only the library load fails, the result is
     * (seasons, [], top250). A null result stays null, and cancellation is rethrown, leaving the
     * later awaits undone.
     */
    private suspend fun loadSources(): Triple<List<*>?, List<*>?, List<*>?> {
        val type = this.type as String?
        val repository = this.secondaryIndex as AccountRepository
        val scope = this.primaryIndex as CoroutineScope

        val seasonsDeferred = scope.async(block = SeasonLoadLambda(repository, null, 4) as suspend CoroutineScope.() -> Any?)
        val libraryDeferred = scope.async(block = RowsUpdateLambda(repository, this.flag, type, null, 1) as suspend CoroutineScope.() -> Any?)
        val top250Deferred = scope.async(block = RowsUpdateLambda(repository, this.flag, type, null, 0) as suspend CoroutineScope.() -> Any?)

        val seasonsList = try { seasonsDeferred.await() as List<*>? } catch (e: CancellationException) { throw e } catch (e: Exception) { emptyList<Any?>() }
        val libraryList = try { libraryDeferred.await() as List<*>? } catch (e: CancellationException) { throw e } catch (e: Exception) { emptyList<Any?>() }
        val top250List = try { top250Deferred.await() as List<*>? } catch (e: CancellationException) { throw e } catch (e: Exception) { emptyList<Any?>() }

        return Triple(seasonsList, libraryList, top250List)
    }

    /**
     * Kind 0 leaves collector, config and requestKey unset and label at 0, and create fills
     * collector before the body runs.
     */
    constructor(
        owner: StreamRepository,
        type: String?,
        id: String?,
        primaryIndex: Int?,
        secondaryIndex: Int?,
        flag: Boolean,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        kind = 0
        source = owner
        this.type = type
        this.id = id
        this.primaryIndex = primaryIndex
        this.secondaryIndex = secondaryIndex
        this.flag = flag
    }

    /**
     * create later puts the scope in primaryIndex, while source, id and collector stay null.
     */
    constructor(repository: AccountRepository, flag: Boolean, type: String?, continuation: Continuation<Any?>?) : super(2, continuation) {
        kind = 1
        secondaryIndex = repository
        this.flag = flag
        this.type = type
    }
}
