/*
 * Runs one of many small suspend tasks, picked by an integer id, from a single suspend-lambda type
 * that carries up to two captured values. invoke copies the captured values into a fresh instance,
 * fills the first value from the call argument for the ids listed there, and then calls
 * invokeSuspend. invokeSuspend casts the two values to the types its chosen branch expects and
 * does the work. The branches reach player startup and UI state, a lifecycle hookup, DataStore
 * preference edits and migrations, loader status flows, history files and home-screen state, and
 * they share no state with each other beyond the two captured values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import app.autoplay.AutoNextController
import app.compose.AppStates
import app.compose2.ItemRowTransition
import app.dispatch2.SwitchingFunction
import app.continuation.JobHolder
import app.continuation.TmdbMetadataResolver
import app.details.DiziKoTrDetailsProvider
import app.dispatch.SwitchLambda
import app.home3.CatalogFlowState
import app.home3.HeroEnrichmentHolder
import app.home3.HomeViewModel
import app.home3.ItemMerger
import coroutine.util.IndexHolder
import coroutine.util.IndexedValue2
import app.playback.DisplayModes
import app.playback.LoaderStatus
import app.playback.PlaybackShuffleState
import app.playback.StringBuilderHelper
import app.shadow.Constants
import app.ui.helpers.FileNameMapper
import app.coroutines.MessageBuilders
import app.coroutines.MultiTaskLambda
import app.util.MutableState
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import app.player.FlagIds
import com.sysalin.tv.data.local.LocalStore
import com.sysalin.tv.data.local.PlaybackSettings
import com.sysalin.tv.data.local.PreferenceWriter
import com.sysalin.tv.data.local.backend
import com.sysalin.tv.data.local.fileKey
import com.sysalin.tv.data.local.save
import com.sysalin.tv.data.local.saved
import com.sysalin.tv.data.local.ProviderConfig
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * A suspend function of one argument whose behaviour is fixed by taskId; firstArg is a var only
 * because invoke overwrites it on the per-call copy.
 */
class PlayerTaskLambda(
    val taskId: Int,
    var firstArg: Any?,
    val secondArg: Any?
) : suspend (Any?) -> Any? {

    /**
     * Single-capture form: firstArg stays null here and is expected to arrive as the lambda
     * argument in invoke.
     */
    constructor(taskId: Int, secondArg: Any?) : this(taskId, null, secondArg)

    override suspend fun invoke(argument: Any?): Any? {
        // A new instance is made on every call so that storing the argument never changes this
        // object's captured firstArg, which keeps repeated or overlapping calls from seeing each
        // other's arguments.
        val task = PlayerTaskLambda(taskId, firstArg, secondArg)
        // Tasks built with a single capture take the lambda argument as their first value.
        when (taskId) {
            // For ids not listed here, the argument passed to invoke is ignored and the captured
            // firstArg is used as is.
            0, 4, 5, 6, 8, 10, 11, 12 -> task.firstArg = argument
        }
        // The Unit passed in is not read by invokeSuspend.
        return task.invokeSuspend(Unit)
    }

/**
 * Each branch casts firstArg and secondArg to the types it needs, so a mismatched capture fails
 * with ClassCastException; any id that no branch names, including 17 and above, runs the else
 * branch.
 */
suspend fun invokeSuspend(unused: Any?): Any? {
    when (this.taskId) {
        0 -> {
            // Stores the shuffle state on the view model, copies its enabled flag and order into
            // the UI state flow, and only then recomputes the next episode, so that step sees the
            // new state.
            val shuffleState = this.firstArg as PlaybackShuffleState; val viewModel = this.secondArg as PlayerViewModel2; viewModel.shuffleState = shuffleState; val flow = viewModel.uiState; flow.update {
                (it as PlayerUiState).copy(shuffleEnabled = shuffleState.enabled, shuffleOrder = shuffleState.order)
            }; MetaLoader.updateNextEpisode(viewModel, false)
            return Unit
        }
        1 -> {
            // The display mode is reset only when an activity is present and the stream auto-play
            // mode is OFF; a null activity makes this a no-op.
            val activity = this.firstArg as Activity?; val state = this.secondArg as MutableState<PlayerUiState>; if (activity != null && state.value.streamAutoPlayMode == FlagIds.OFF) { DisplayModes.resetMode(activity) }
            return Unit
        }
        2 -> {
            // Focus is requested only while the UI state has no error.
            val controller = this.firstArg as FocusRequester; val state = this.secondArg as MutableState<PlayerUiState>; if (state.value.error == null) { controller.requestFocus() }
            return Unit
        }
        3 -> {
            // The activity is held through a WeakReference so the view model does not keep it
            // alive; an empty contentId is turned into null so the later checks and the "n/a" log
            // value treat it as absent.
            val host = this.firstArg as PlayerHost; val activity = this.secondArg as Activity?; val dataSource: PlayerViewModel2 = host.viewModel; dataSource.activityRef = activity?.let { WeakReference(it) }; val isActive = dataSource.playbackStarted; val scope = dataSource.coroutineScope; val config = dataSource.sourceUrl; val contentId = dataSource.contentId.ifEmpty { null }; val result = dataSource.playbackRequest; if (!isActive) {
                // playbackStarted is set before any work starts, so a second run of this task for
                // the same view model skips the whole block and playback starts at most once.
                dataSource.playbackStarted = true; val sourceName = result.sourceName; val startFromBeginning = result.startFromBeginning; if (contentId != null) {
                    // Passing NonCancellable as the context replaces the job, so this startup task
                    // is not cancelled when the view model's scope is; it is launched only when
                    // there is a content id.
                    scope.launch(NonCancellable, block = PlayerStartupTask(dataSource, contentId, sourceName, null, 3))
                }; val infoHash = result.infoHash; val requestTimestamp = dataSource.clickElapsedRealtime; val elapsedMs = if (requestTimestamp != null) SystemClock.elapsedRealtime().minus(other = requestTimestamp).coerceAtLeast(minimumValue = 0L) else -1L; val providerChainStr = CombineHelper.hostOf(config); val contentIdStr = contentId ?: "n/a"; val videoId = dataSource.videoId

                // The clickElapsedMs computed above is the time since the click, clamped at zero,
                // or -1 when no click time was recorded; for a click at 1000 ms and a current time
                // of 1250 ms it logs 250.
                val videoIdStr = videoId ?: "n/a"; val seasonNumber = dataSource.season

                // A missing season or episode is logged as "-", and a missing video id or stream
                // name as "n/a".
                val seasonStr = seasonNumber ?: "-"; val episodeNumber = dataSource.episode

                val episodeStr = episodeNumber ?: "-"; val hasInfoHash = infoHash != null; val streamName = dataSource.streamName()

                // Builds the single PLAYER_START_REQUEST line from the values above, in the order
                // host, ids, SxEy, flags, stream name. Below it, the stream URL itself is not
                // logged; only its host and its hashCode, shown as unsigned hex, are.
                val streamStr = streamName ?: "n/a"; val requestLogMsg = AppStates.logBuilder(elapsedMs,
                    "PLAYER_START_REQUEST: clickElapsedMs=", " host=", providerChainStr); StringBuilderHelper.appendPair(
                    requestLogMsg,
                    " contentId=",
                    contentIdStr,
                    " videoId=",
                    videoIdStr
                ); requestLogMsg.append(" S"); requestLogMsg.append(seasonStr); requestLogMsg.append("E"); requestLogMsg.append(episodeStr); StringBuilderHelper.appendFlags(" infoHash=", " startFromBeginning=", requestLogMsg, hasInfoHash, startFromBeginning); PlayerLogger2.log(
                    dataSource,
                    requestLogMsg.append(" streamName=").append(streamStr).toString()
                ); val urlStr = CombineHelper.hostOf(dataSource.streamUrl); val urlHash = dataSource.streamUrl.hashCode().toUInt().toString(radix = 16); ItemRowTransition.logJoined(
                    MessageBuilders.join("startInitialPlayback: infoHash=", infoHash, " host=", urlStr, " urlHash="),
                    urlHash,
                    "PlayerStartup"
                ); if (infoHash != null && !config.startsWith(prefix = "http")) {
                    // The info-hash path is taken only when an info hash exists and the source URL
                    // does not start with "http"; the job is kept in infoHashJob so it can be
                    // reached later.
                    dataSource.infoHashJob = scope.launch(
                        block = SuspendTask(host, infoHash, null, 2)
                    )
                } else {
                    // Otherwise playback starts directly, and the resume flag is the negation of
                    // startFromBeginning.
                    PlaybackStarter.startPlayback(dataSource, dataSource.streamUrl, dataSource.streamHeaders, !startFromBeginning)
                }
            }; return Unit
        }
        4 -> {
            // Lifecycle states are ordered DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED, so
            // only a destroyed lifecycle fails the check; that case cancels the scope's context
            // instead of registering the observer.
            val scope = this.firstArg as CoroutineScope; val owner = this.secondArg as LifecycleCoroutineScopeImpl; val lifecycle: Lifecycle = owner.lifecycle; if (lifecycle.currentState.compareTo(other = Lifecycle.State.INITIALIZED) >= 0) { lifecycle.addObserver(owner) } else { scope.coroutineContext.cancel() }
            return Unit
        }
        5 -> {
            // Marks the session notice as pending and clears its shown and dismissed flags
            // together, so it counts as new.
            val editor = this.firstArg as MutablePreferences; val notice = this.secondArg as AuthSessionNoticeDataStore; editor.set(notice.noticePendingKey, true); editor.set(notice.noticeShownKey, false); editor.set(notice.noticeDismissedKey, false)
            return Unit
        }
        6 -> {
            // One-time migrations of the stored playback settings.
            val editor = this.firstArg as MutablePreferences; val localStore = this.secondArg as LocalStore; val preferenceKey = localStore.customBufferSizeKey; val preferenceKey2 = localStore.customBufferMigratedKey; val preferenceKey3 = localStore.bufferCapMigratedKey; val preferenceKey4 = localStore.backBufferZeroMigratedKey; val preferenceKey5 = localStore.rebufferMigratedKey; val preferenceKey6 = localStore.targetBufferMigratedKey; val preferenceKey7 = localStore.maxBufferMigratedKey; val preferenceKey8 = localStore.backBufferMigratedKey; val preferenceKey9 = localStore.backBufferToggleMigratedKey; val preferenceKey10 = localStore.minBufferMigratedKey; val preferenceKey11 = localStore.bufferPresetMigratedKey; val preferenceKey12 = localStore.subtitleLanguageKey; val preferenceKey13 = localStore.legacyValueKey; val preferenceKey14 = localStore.disableBackBufferKey; val preferenceKey15 = localStore.bufferForPlaybackMsKey; val preferenceKey16 = localStore.secondarySubtitleLanguageKey; val preferenceKey17 = localStore.bufferAfterRebufferMsKey; val preferenceKey18 = localStore.backBufferMsKey; val preferenceKey19 = localStore.minBufferMsKey; val preferenceKey20 = localStore.targetBufferMbKey; val preferenceKey21 = localStore.maxBufferMsKey; val preferenceKey22 = localStore.bufferDefaultsMigratedKey; val value = editor.get(preferenceKey22) as Boolean?; if (!(value ?: false)) {
                // Each migration step below runs only while its own done-flag is false or absent,
                // and then sets that flag whether or not it changed anything. This first step
                // rewrites min/max to 15000/45000 when both are absent or exactly 15000/25000; for
                // example min 20000 and max 25000 fail the check and are left alone.
                val value2 = editor.get(preferenceKey19) as Int?; val value3 = editor.get(preferenceKey21) as Int?; val isNull = value2 == null && value3 == null; val killMigration = if (!isNull && (value2 == null || value2 != 15000 || value3 == null || value3 != 25000)) false else true; if (killMigration) {
                    editor.set(preferenceKey19, 15000); editor.set(preferenceKey21, 45000)
                }; editor.set(preferenceKey22, true)
            }; val value4 = editor.get(preferenceKey11) as Boolean?; if (value4 == null || !value4) {
                // Two known older presets are matched exactly: 50000/50000/2500/5000/0 for min,
                // max, playback, rebuffer and target, or min 15000 with max 25000. Either match is
                // replaced by 15000/45000/5000/3000/50.
                val value5 = editor.get(preferenceKey19) as Int?; val value6 = editor.get(preferenceKey21) as Int?; val value7 = editor.get(preferenceKey15) as Int?; val value8 = editor.get(preferenceKey17) as Int?; val value9 = editor.get(preferenceKey20) as Int?; val killMigration2 = if (value5 == 50000 && value6 == 50000 && value7 == 2500 && value8 == 5000 && value9 == 0) true else false; val killMigration3 = if (value5 == 15000 && value6 == 25000) true else false; if (killMigration2 || killMigration3) {
                    editor.set(preferenceKey19, 15000); editor.set(preferenceKey21, 45000); editor.set(preferenceKey15, 5000); editor.set(preferenceKey17, 3000); editor.set(preferenceKey20, 50)
                }; editor.set(preferenceKey11, true)
            }; val value10 = editor.get(preferenceKey10) as Boolean?; if (value10 == null || !value10) {
                // Min buffer drops to 15000 only when every value matches
                // 50000/50000/5000/3000/50, the back buffer is 0 or absent, and retain-back-buffer
                // is off or absent; any difference leaves all values untouched.
                val value11 = editor.get(preferenceKey19) as Int?; val value12 = editor.get(preferenceKey21) as Int?; val value13 = editor.get(preferenceKey15) as Int?; val value14 = editor.get(preferenceKey17) as Int?; val value15 = editor.get(preferenceKey20) as Int?; val value16 = editor.get(preferenceKey18) as Int?; val value17 = editor.get(localStore.retainBackBufferKey) as Boolean?; val killMigration4 = if (value11 == 50000 && value12 == 50000 && value13 == 5000 && value14 == 3000 && value15 == 50 && (value16 == null || value16 == 0) && (value17 == null || !value17)) true else false; if (killMigration4) {
                    editor.set(preferenceKey19, 15000)
                }; editor.set(preferenceKey10, true)
            }; val value18 = editor.get(preferenceKey9) as Boolean?; if (value18 == null || !value18) {
                // The disable-back-buffer flag gets false only when it has no stored value, so a
                // user's choice is kept.
                if (editor.get(preferenceKey14) == null) {
                    editor.set(preferenceKey14, false)
                }; editor.set(preferenceKey9, true)
            }; val value19 = editor.get(preferenceKey8) as Boolean?; if (value19 == null || !value19) {
                // A back buffer of 10000 ms, or no stored back buffer, becomes 0.
                val value20 = editor.get(preferenceKey18) as Int?; if (value20 == null || value20 == 10000) {
                    editor.set(preferenceKey18, 0)
                }; editor.set(preferenceKey8, true)
            }; val value21 = editor.get(preferenceKey7) as Boolean?; if (value21 == null || !value21) {
                // A max buffer of 30000 ms, or none stored, becomes 45000.
                val value22 = editor.get(preferenceKey21) as Int?; if (value22 == null || value22 == 30000) {
                    editor.set(preferenceKey21, 45000)
                }; editor.set(preferenceKey7, true)
            }; val value23 = editor.get(preferenceKey6) as Boolean?; if (value23 == null || !value23) {
                // A target buffer of 100, or none stored, becomes 50.
                val value24 = editor.get(preferenceKey20) as Int?; if (value24 == null || value24 == 100) {
                    editor.set(preferenceKey20, 50)
                }; editor.set(preferenceKey6, true)
            }; val value25 = editor.get(preferenceKey5) as Boolean?; if (value25 == null || !value25) {
                // A buffer-after-rebuffer of 5000 ms, or none stored, becomes 3000.
                val value26 = editor.get(preferenceKey17) as Int?; if (value26 == null || value26 == 5000) {
                    editor.set(preferenceKey17, 3000)
                }; editor.set(preferenceKey5, true)
            }; val value27 = editor.get(preferenceKey4) as Boolean?; if (value27 == null || !value27) {
                // A back buffer of 30000 ms, or none stored, becomes 0.
                val value28 = editor.get(preferenceKey18) as Int?; if (value28 == null || value28 == 30000) {
                    editor.set(preferenceKey18, 0)
                }; editor.set(preferenceKey4, true)
            }; val value29 = editor.get(preferenceKey3) as Boolean?; if (value29 == null || !value29) {
                // Unlike the steps above, an absent target is left absent here; only an exact 125
                // is changed to 50.
                val value30 = editor.get(preferenceKey20) as Int?; if (value30 != null && value30 == 125) {
                    editor.set(preferenceKey20, 50)
                }; editor.set(preferenceKey3, true)
            }; val value31 = editor.get(preferenceKey2) as Boolean?; if (value31 == null || !value31) {
                if (editor.get(preferenceKey) == true) {
                    // The custom buffer size flag is cleared when the target is absent or not
                    // above the recommended size for this device; for a recommended 50, a target
                    // of 50 clears it and 60 keeps it.
                    val rec = SubtitleRules.recommendedBufferSize(localStore.context); val value32 = editor.get(preferenceKey20) as Int?; if (value32 == null || value32 <= rec) {
                        editor.set(preferenceKey, false)
                    }
                }; editor.set(preferenceKey2, true)
            }; val value33 = editor.get(localStore.featureMigratedKey) as Boolean?; if (value33 == null || !value33) {
                // The feature is switched on only when it is not restricted and not already true.
                if (!LocalStore.isFeatureRestricted(localStore, editor) && editor.get(localStore.featureEnabledKey) != true) {
                    editor.set(localStore.featureEnabledKey, true)
                }; editor.set(localStore.featureMigratedKey, true)
            }; val value34 = editor.get(localStore.backBufferToggleResetMigratedKey) as Boolean?; if (value34 == null || !value34) {
                if (editor.get(preferenceKey14) == true) {
                    // With the back buffer disabled, the stored back-buffer length is zeroed to
                    // match.
                    editor.set(preferenceKey18, 0)
                }; editor.set(localStore.backBufferToggleResetMigratedKey, true)
            }; val value35 = editor.get(preferenceKey19) as Int?; val value36 = editor.get(preferenceKey21) as Int?; if (value35 != null && value36 != null && value36 < value35) {
                // This and the checks below run on every pass, not once. Max buffer is raised to
                // at least min buffer, so min 15000 with max 10000 becomes max 15000.
                editor.set(preferenceKey21, value35)
            }; val value37 = editor.get(localStore.cacheSizeKey) as Int?; if (value37 != null) {
                // Cache size is clamped to 100..65536, so 50 is stored as 100 and 70000 as 65536;
                // a value already in range is not rewritten.
                val intValue = value37; val intValue2 = intValue.coerceIn(range = 100..65536); if (intValue2 != intValue) {
                    editor.set(localStore.cacheSizeKey, intValue2)
                }
            }; val value38 = editor.get(localStore.providerConfigKey) as String?; if (value38 != null) {
                // Enum valueOf throws on an unknown name, which runCatching turns into the default
                // config; a stored name that no longer exists is replaced by the default's name.
                val releaseCfg = runCatching { ProviderConfig.valueOf(value38) }; val filterResult: ProviderConfig = releaseCfg.getOrElse { PlaybackSettings.defaultProviderConfig }; val releaseValue = filterResult.name; if (releaseValue != value38) {
                    editor.set(localStore.providerConfigKey, releaseValue)
                }
            }; val value39 = editor.get(localStore.audioLanguageKey) as String?; if (value39 != null) {
                // Audio language is rewritten only when normalizing changes it.
                val normalized = LocalStore.normalizeLanguage(value39); if (normalized != value39) {
                    editor.set(localStore.audioLanguageKey, normalized)
                }
            }; val value40 = editor.get(preferenceKey13) as String?; if (value40 != null) {
                val migrated = LocalStore.migrateValue(localStore, value40); if (migrated != value40) {
                    // When migrateValue yields null the key is removed rather than stored as null.
                    if (migrated != null) { editor.set(preferenceKey13, migrated) } else { editor.remove(preferenceKey13) }
                }
            }; val value41 = editor.get(preferenceKey12) as String?; if (value41 != null) {
                val normalized2 = LocalStore.normalizeLanguage(value41); if (normalized2 != value41) {
                    editor.set(preferenceKey12, normalized2)
                }
            }; val value42 = editor.get(preferenceKey16) as String?; if (value42 != null) {
                val normalized3 = LocalStore.normalizeLanguage(value42); if (normalized3 != value42) {
                    editor.set(preferenceKey16, normalized3)
                }
            }; val normalizedLang = if (value41 != null) LocalStore.normalizeLanguage(value41) else null; val normalizedLang2 = if (value42 != null) LocalStore.normalizeLanguage(value42) else null; if (normalizedLang == "forced") {
                // The raw values read above are normalized again, giving the same results as the
                // writes just made. A primary of "forced" sets the forced-subtitles flag, takes
                // the secondary as the new primary unless it is absent, "forced" or "none" (then
                // "device"), and removes the secondary.
                editor.set(localStore.forcedSubtitlesKey, true); val updatedSecondary = if (normalizedLang2 != null) { (if (normalizedLang2 != "forced" && normalizedLang2 != "none") normalizedLang2 else null) ?: "device" } else "device"; editor.set(preferenceKey12, updatedSecondary); editor.remove(preferenceKey16)
            } else if (normalizedLang2 == "forced") {
                // A forced secondary only sets the flag and drops the secondary; the primary is
                // kept.
                editor.set(localStore.forcedSubtitlesKey, true); editor.remove(preferenceKey16)
            }; return Unit
        }
        7 -> {
            // saved is set only after save returns; any Exception, including a failed cast, is
            // caught, so a failed save leaves saved as it was.
            try { val writer = this.firstArg as PreferenceWriter; writer.backend.save(writer.fileKey, this.secondArg as Preferences); (this.firstArg as PreferenceWriter).saved = true } catch (_: Exception) { } ; return Unit
        }
        8 -> {
            // Nothing happens when no loader status exists yet.
            val pair = this.firstArg as Pair<*, *>; var message = pair.component1() as String?; val progress = pair.component2() as Float?; val extendedAutoNext = this.secondArg as AutoNextController; val flow = extendedAutoNext.session.loaderStatus; val currentStatus = flow.value; if (currentStatus != null) {
                // A null or blank incoming message keeps the current one, while progress is always
                // replaced, even with null. The flow is written and logged only when the copy
                // differs.
                message = if (message != null) { (if (message.isBlank()) null else message) ?: currentStatus.message } else { currentStatus.message }; val updatedStatus: LoaderStatus = currentStatus.copy(message = message, progress = progress); if (updatedStatus != currentStatus) {
                    flow.value = updatedStatus; Log.d("ExtAutoNext", "loader status message=" + updatedStatus.message + " progress=" + updatedStatus.progress)
                }
            }; return Unit
        }
        9 -> {
            // The resolver's provider must be a DiziKoTrDetailsProvider; the loaded details are
            // the task's result.
            val resolver = this.firstArg as TmdbMetadataResolver; val partnerId = this.secondArg as String; val resolverInstance = resolver.provider as DiziKoTrDetailsProvider; return resolverInstance.loadDetails(partnerId)
        }
        10 -> {
            // True only when the first holder is an IndexedValue2 whose index is not above the
            // second holder's index.
            val iterable = this.firstArg as IndexHolder; val sort = this.secondArg as IndexHolder; return iterable is IndexedValue2 && iterable.index <= sort.index
        }
        11 -> {
            // The previous job is read from jobRef and the slot set to null before the new job
            // launches; that job gets the previous one and the holder, and the result of passing
            // jobRef and the new job to n is returned.
            val job = this.firstArg as CoroutineScope; val holder = this.secondArg as JobHolder; val previousJob = holder.jobRef.getAndSet(null); return kotlinx.coroutines.a_2.n(
                holder.jobRef,
                job.launch(
                    block = MultiTaskLambda(19, previousJob, holder, null) as suspend CoroutineScope.() -> Unit
                )
            )
        }
        12 -> {
            // A missing history file gives an empty list. Otherwise each line is mapped, filtered,
            // and mapped again with nulls dropped, keeping file order.
            val scope = this.firstArg as CoroutineScope; val book = this.secondArg as Constants; val history = book.file as File; if (!history.exists()) { return emptyList<Any?>() }; return history.readLines().asSequence().map(FileNameMapper<String, String>(15)).filter(FileNameMapper<String, Boolean>(16)).mapNotNull(SwitchingFunction<String, Any?>(
                scope,
                book,
                7
            )).toList()
        }
        13 -> {
            // Only the last 50 entries are kept, so 70 entries write entries 20 through 69. An
            // empty list deletes the file instead of writing an empty one, parent directories are
            // created first, and the text ends with a newline.
            val lines = this.firstArg as List<*>; val book = this.secondArg as Constants; val history = book.file as File; val recentLines = lines.takeLast(n = 50); if (recentLines.isEmpty()) { if (history.exists()) { history.delete() } } else { val parent = history.parentFile; if (parent != null) { parent.mkdirs() }; val text = recentLines.joinToString(separator = "\n", transform = SwitchLambda(book, 10)); history.writeText(text = "$text\n") }; return Unit }
        14 -> {
            // Removes, in place, every map entry whose key is not in the given set.
            val map = this.firstArg as MutableMap<Any?, Any?>; map.keys.retainAll(elements = this.secondArg as Set<Any?>); return Unit
        }
        15 -> {
            val pair = this.firstArg as CatalogFlowState; val model = this.secondArg as HomeViewModel
            // The merge result is returned as the task's value, with null as its fourth argument.
            return ItemMerger.merge(pair, model.service, model.localizedStrings, null)
        }
        16 -> {
            // Without diagnostics nothing is tagged; otherwise HeroEnriching is "true" when an id
            // is given and "false" when it is null.
            val holder = this.firstArg as HeroEnrichmentHolder; val opt = holder.diagnostics; if (opt == null) { return Unit }; val id = this.secondArg as String?; val status = id != null; opt.putTag("HeroEnriching", status.toString()); return Unit
        }
        else -> {
            // Both flags are cleared only when the first is true; if it is already false, neither
            // flag changes.
            val isTabRow = this.firstArg as MutableState<Boolean>; val isFirstRowWithPeople = this.secondArg as MutableState<Boolean>; if (isTabRow.value) { isTabRow.value = false; isFirstRowWithPeople.value = false }; return Unit
        }
    }
}
}
