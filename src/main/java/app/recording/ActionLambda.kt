/*
 * Bundles up to three captured values and an integer kind into one zero-argument function object,
 * so a single class can serve as many different callbacks. Each call to invoke switches on kind,
 * casts first, second and third to the types that branch expects, and runs that branch's work:
 * setting or clearing Compose state, launching coroutine jobs, deciding whether a sync is due, or
 * computing a derived value. Each kind must be paired with arguments of the matching types,
 * because a mismatch only fails with a cast exception when invoke runs. Kinds outside 0 to 20 fall
 * to the cloud playback branch.
 */
package app.recording

import android.content.Context
import android.os.Process
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.HomeLayout
import app.ui.EventSink
import app.ui.SelectLayout
import app.library.CacheMode
import app.privavia.PrivaViaAuthScope
import app.privavia.PrivaViaSyncRepository
import app.privavia.ProviderCredentialsSync
import app.init.ChannelRepository
import app.livetv2.ChannelOption
import app.collections.CollectionsViewModel
import app.collections.CatalogViewModel
import app.collections.CatalogLoadJob
import app.home3.CatalogEntry
import app.home3.CatalogItem
import app.home3.ContentItem
import app.home3.InProgressItem
import app.home3.NextUpItem
import app.home3.contentId
import app.person.PersonSuccess
import app.compose.updateIntState
import app.compose2.ContentKey
import app.compose2.ExternalRepository
import app.sidebar.OnboardingSyncCoroutine
import app.sync.SyncController
import app.addons.ui.SuspendTask
import pellefen.mapping.CloudPlaybackRequest
import app.tracking.clipboardCopyLabel
import update.UpdateUiState
import app.keyed.KeyedEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.CertificatePinner

/**
 * Holds the captured values unchanged. invoke returns Unit for side-effect branches and a computed
 * value (Boolean, key, item, Pair, Triple or entry) for the others.
 */
class ActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * Reorders its arguments so that the first parameter lands in third and the third parameter
     * lands in second, filling the primary slots in the order each kind expects.
     */
    constructor(third: MutableState<*>, first: Any?, second: MutableState<*>, kind: Int) :
        this(first, second as Any?, third as Any?, kind)

    /**
     * Takes the state meant for third in second position and the state meant for second last, then
     * swaps them into the primary slots.
     */
    constructor(first: Any?, third: MutableState<*>, second: MutableState<*>, kind: Int) :
        this(first, second as Any?, third as Any?, kind)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? = when (this.kind) {
        0 -> {
            val holder = first as RecordingsViewModel
            val series = second as LibraryViewModel
            (third as MutableState<Any?>).value = null
            val repository = holder.repository
            val id = series.id
            // Launches on the repository's own scope rather than the caller's, passing the
            // constant 1 together with the repository and the captured id.
            repository.scope.launch { RecordingJob(1, repository, id).run() }
            Unit
        }

        1 -> {
            val uiState = first as UpdateUiState
            val onInstallUpdate = second as () -> Unit
            val onOpenReleasesPage = third as () -> Unit
            // Does nothing while a download is in progress. Otherwise it installs when an APK has
            // been downloaded and opens the releases page when none has.
            if (!uiState.isDownloading) {
                if (uiState.downloadedApk != null) onInstallUpdate() else onOpenReleasesPage()
            }
            Unit
        }

        2 -> {
            val option = first as ChannelOption
            val selectedChannel = third as MutableState<Any?>
            val dialogVisible = second as MutableState<Boolean>
            // Stores the chosen channel first, then hides the dialog.
            selectedChannel.value = option.channel
            dialogVisible.value = false
            Unit
        }

        3 -> {
            // Records the id once; flags the state when it differs from the initial one.
            val id = first as String?
            val initialId = second as String?
            val stopMonitor = third as MutableState<Boolean>
            if (!stopMonitor.value && id != null) {
                // Adds the id on every call until stopMonitor is set. For example, with initialId
                // "a", an id of "a" is added and monitoring continues, while an id of "b" is added
                // and sets the flag.
                clipboardCopyLabel.add(id)
                if (initialId != null && initialId != id) {
                    stopMonitor.value = true
                }
            }
            Unit
        }

        // Returns whatever the static a call on CertificatePinner returns for these three
        // arguments.
        4 -> CertificatePinner.a(first as CertificatePinner, second as List<*>, third as String)

        5 -> {
            val activity = first as MainActivity
            val comp = third as MutableState<Any?>
            val startupRunning = second as MutableState<Any?>
            // Runs the onboarding coroutine in the activity's lifecycleScope, so it is cancelled
            // when the activity is destroyed.
            activity.lifecycleScope.launch { OnboardingSyncCoroutine(activity, comp, startupRunning).run() }
            // Starts the startup sync service only for a full account. The onboarding coroutine
            // above is launched whatever the auth state.
            if (activity.authManager.authState.value is AuthState.FullAccount) {
                SyncController.start(activity.startupSyncService)
            }
            Unit
        }

        6 -> {
            val activity = first as MainActivity
            val showRecordingsDialog = second as State<Boolean>
            val startupRunning = third as MutableState<Boolean>
            // With confirmation on, the first press only shows a toast; otherwise the app closes.
            if (showRecordingsDialog.value && !startupRunning.value) {
                // Setting this flag sends the next press to the else branch, so a second press
                // exits.
                startupRunning.value = true
                Toast.makeText(activity, activity.getString(com.sysalin.livetv.R.string.confirm_exit_toast), Toast.LENGTH_SHORT).show()
            } else {
                // finishAffinity closes the activities of this task, and finishAndRemoveTask also
                // removes the task from recents.
                activity.finishAffinity()
                activity.finishAndRemoveTask()
                if (showRecordingsDialog.value) {
                    // The process is killed only when confirmation is on.
                    Process.killProcess(Process.myPid())
                }
            }
            Unit
        }

        7 -> {
            val self = first as ProviderCredentialsSync
            val identity = second as PrivaViaAuthScope
            val mode = third as CacheMode
            // Returns shouldSync's Boolean, so this kind serves as a predicate.
            self.shouldSync(identity, mode)
        }

        8 -> {
            // Whether a sync is due: honours the retry time and, for automatic runs,
            // a one-minute window after an error and a fifteen-minute window after a sync.
            val self = first as PrivaViaSyncRepository
            val identity = second as PrivaViaAuthScope
            val allowMutation = third as CacheMode
            // Reads the settings snapshot once. The checks below use it together with syncState as
            // it stands at call time.
            val auth = self.settings.state.value
            when {
                !auth.enabled -> false
                !self.isActive(identity) -> false
                else -> {
                    val readableState = self.syncState.value
                    // Stored state whose scope is no longer active is treated as absent, which
                    // makes the result true.
                    val state = if (self.isActive(readableState.scope)) readableState else null
                    state?.let {
                        val payload = it.snapshot
                        val now = self.clock()
                        val retryAt = it.retryAt
                        when {
                            // A retry time still in the future blocks every mode, not only
                            // automatic runs.
                            retryAt != null && retryAt > now -> false
                            allowMutation != CacheMode.AUTOMATIC -> true
                            // Example: an error at 100_000 with now at 130_000 gives a gap of
                            // 30_000, inside the window, so the result is false. At 170_000 the
                            // gap is 70_000, so the result is true. A negative gap or a missing
                            // lastErrorAt also gives true.
                            it.lastError != null ->
                                it.lastErrorAt?.let { lastErrorAt -> now - lastErrorAt !in 0L until 60_000L }
                                    ?: true
                            // Pending work makes a sync due even inside the fifteen-minute window.
                            payload?.pending?.isNotEmpty() == true -> true
                            // With no snapshot, or no syncedAt time, a sync is due. Otherwise it
                            // is due once at least 900_000 ms have passed since syncedAt.
                            payload == null -> true
                            else -> payload.syncedAt?.let { lastServed -> now - lastServed !in 0L until 15 * 60_000L }
                                ?: true
                        }
                    } ?: true
                }
            }
        }

        9 -> {
            val onEvent = first as EventSink
            val onFinished = second as () -> Unit
            val layout = third as State<HomeLayout>
            // Sends the layout read at click time, and runs onFinished only after the event is
            // sent.
            onEvent.send(SelectLayout(layout.value))
            onFinished()
            Unit
        }

        10 -> {
            // Back closes the prompt while the result is shown, otherwise navigates back.
            val onNavigateBack = first as () -> Unit
            val showPasswordPrompt = third as MutableState<Boolean>
            val bulkProgressScreen = second as State<*>
            // Only a PersonSuccess screen state counts as shown. With the prompt open over any
            // other state, Back still navigates back.
            if (showPasswordPrompt.value && bulkProgressScreen.value is PersonSuccess) {
                showPasswordPrompt.value = false
            } else {
                onNavigateBack()
            }
            Unit
        }

        11 -> {
            val vm = first as CollectionsViewModel
            val folder = second as CollectionFolder
            val drill = third as MutableState<Any?>
            val deletedId = folder.id
            // Removes the folder locally by id through an atomic update, without reloading. Every
            // folder sharing that id is dropped.
            vm.uiState.update { snap ->
                snap.copy(folders = snap.folders.filterNot { it.id == deletedId })
            }
            // Resets drill to null once the folder is gone from the list.
            drill.value = null
            Unit
        }

        12 -> {
            val scope = first as CoroutineScope
            val vm = second as CatalogViewModel
            val context = third as Context
            // Loads in the scope the caller passed in, so cancellation follows that scope. The job
            // receives the constant 0.
            scope.launch { CatalogLoadJob(vm, context, 0).run() }
            Unit
        }

        13 -> {
            val vm = first as CatalogViewModel
            val collection = second as com.sysalin.tv.domain.model.Collection
            val detailsVersion = third as MutableState<Any?>
            val collectionId = collection.id
            // Only the id is captured by the task, which runs on the view model scope.
            // detailsVersion is cleared without waiting for the task.
            vm.viewModelScope.launch { SuspendTask(12, vm, collectionId).run() }
            detailsVersion.value = null
            Unit
        }

        14 -> {
            // Key of the first visible row, only when the visible item still carries the expected key.
            val rowKeys = third as State<List<String>>
            val uiState = first as LazyListState
            val lastCatalogRowKey = second as State<(Int) -> Any?>
            val keys = rowKeys.value
            val index = uiState.firstVisibleItemIndex
            // If no laid-out item has that index, for example while the layout is empty, the key
            // is null and so is the result.
            val key = uiState.layoutInfo.visibleItemsInfo.firstOrNull { item -> item.index == index }?.key
            // Example: with index 2, five keys, and a visible key equal to lastCatalogRowKey(2),
            // the result is keys[2]. A mismatch or an out-of-range index gives null.
            if (index >= 0 && index < keys.size && key != null && key == lastCatalogRowKey.value(index)) {
                keys[index]
            } else {
                null
            }
        }

        15 -> {
            val onContent = first as ContentKey
            val call = second as MutableIntState
            val menu = third as MutableState<Boolean>
            // Applies updateIntState with 1 to call, then closes the menu and selects the default
            // repository.
            updateIntState(1, call)
            menu.value = false
            onContent.select(ExternalRepository.DEFAULT)
            Unit
        }

        16 -> {
            // Calls the three getters in the order first, second, third and returns their results
            // as a Triple.
            val getSources = first as () -> Any?
            val getSources1 = second as () -> Any?
            val getSources2 = third as () -> Any?
            Triple(getSources.invoke(), getSources1.invoke(), getSources2.invoke())
        }

        17 -> {
            val selectedPage = third as State<String?>
            val focusState = first as ChannelRepository
            val rowEntry = second as MutableIntState
            val key = selectedPage.value
            // A null page key, or a key with no row, yields null.
            val row = if (key == null) null else focusState.rows[key]
            val pageCount = rowEntry.intValue
            // Clamps the stored position into the row's index range. For example, 4 items and a
            // stored 7 give 3, and a negative value gives 0. An empty row clamps to 0, and
            // getOrNull then returns null.
            val visibleCount = if (row != null) pageCount.coerceIn(0, (row.items.size - 1).coerceAtLeast(0)) else 0
            row?.items?.getOrNull(visibleCount)
        }

        18 -> {
            val selectedPage = first as State<CatalogEntry?>
            val episodeInputsByPage = second as Map<String, String>
            val inputResult = third as Map<String, String>
            // Only a CatalogItem supplies an id. Any other item, or no selection, gives Pair(null,
            // null), and each map lookup can also be null on its own.
            val itemId = (selectedPage.value?.item as? CatalogItem)?.id
            Pair(itemId?.let { episodeInputsByPage[it] }, itemId?.let { inputResult[it] })
        }

        19 -> {
            val onOpenItemDetail = first as (String, String, String) -> Unit
            val focusable = second as ContentItem
            val dispatches = third as MutableState<Any?>
            val focus2 = focusable.contentId()
            // As a when expression without else, this needs ContentItem to be sealed with exactly
            // these subtypes, or compilation fails.
            val contentType = when (focusable) {
                is InProgressItem -> focusable.entry.contentType
                is NextUpItem -> focusable.entry.contentType
            }
            // Opens the detail with an empty third argument, then clears dispatches.
            onOpenItemDetail(focus2, contentType, "")
            dispatches.value = null
            Unit
        }

        20 -> {
            val map = first as Map<String, KeyedEntry?>
            val index = second as String
            val str = (third as State<String?>).value
            when {
                // The state's key wins whenever the map contains it, even when it maps to null,
                // which then falls to a new KeyedEntry. Otherwise the index key is used, and a
                // miss there also yields a new KeyedEntry.
                str != null && map.containsKey(str) -> map[str]
                else -> map[index]
            } ?: KeyedEntry()
        }

        else -> {
            val onPlayFile = first as (CloudPlaybackRequest) -> Unit
            val cloudStorageState = third as MutableState<Boolean>
            val selectedCloudPlaybackRequest = second as MutableState<CloudPlaybackRequest?>
            // Hides cloud storage before playing. The selection is cleared afterwards whether or
            // not a request was present, so a second invoke plays nothing.
            cloudStorageState.value = false
            val selectedCloudPlaybackRequest2 = selectedCloudPlaybackRequest.value
            if (selectedCloudPlaybackRequest2 != null) {
                onPlayFile(selectedCloudPlaybackRequest2)
            }
            selectedCloudPlaybackRequest.value = null
            Unit
        }
    }
}
