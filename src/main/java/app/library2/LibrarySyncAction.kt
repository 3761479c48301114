/*
 * Performs one of five library actions selected by an index, casting two untyped arguments to
 * whatever that action needs. Index 0 plays a cloud item, 1 deletes a list, 2 waits on watch-list
 * and progress data for a key, 3 reloads the cloud library into the owner's state flow, and any
 * other index reorders lists.
 */
package app.library2

import android.content.Context

import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

import kotlin.coroutines.cancellation.CancellationException

import pellefen.mapping.CloudPlaybackRequest as CloudLibraryItem
import pellefen.mapping.CloudLibraryGroup as CloudLibrarySection

/** Runs one of the library screen's background actions, picked by [caseIndex]. */
class LibrarySyncAction(
    private val caseIndex: Int,
    private val owner: LibraryViewModel,
    private val value: Any?,
    private val extra: Any?,
) {
    suspend fun run() {
        // value and extra mean something different in each branch; an argument of the wrong type
        // throws ClassCastException at its cast.
        when (caseIndex) {
            0 -> {
                val request = value as CloudLibraryItem
                val context = extra as Context
                owner.playCloudItem(request, context)
            }
            1 -> {
                val mode = value as LibrarySourceMode
                val listKey = extra as String
                owner.libraryRepository.deleteList(listKey, mode)
            }
            2 -> {
                val key = value as String
                val pendingKeys = owner.pendingKeys
                // After a 150 ms pause, a key already in pendingKeys ends the run without loading;
                // otherwise the key is registered before the waits below.
                delay(150)
                if (pendingKeys.contains(key)) {
                    return
                }
                pendingKeys.add(key)
                // Suspends until the watch-list flow for extra and key emits its first non-null
                // value.
                owner.metaRepository.watchLists(
                    extra as String,
                    key, null
                ).first { it != null }
                // Takes the text after the first colon, e.g. "series:abc" gives "abc"; a key with
                // no colon is passed whole.
                val type = key.substringAfter(":")
                owner.watchProgressRepository.observeProgress(type).first()
            }
            3 -> {
                val uiState = owner.uiStateFlow
                // Compare-and-set loop: rereads and retries whenever another update replaced the
                // state between read and write, so that update is not overwritten.
                while (true) {
                    val old = uiState.value
                    // Before loading, every section's error message is cleared and isLoading is
                    // set.
                    val list = ArrayList<CloudLibrarySection>(
                        old.cloudLibrary.groups.size
                    )
                    for (section in old.cloudLibrary.groups) {
                        list.add(
                            section.copy(errorMessage = null)
                        )
                    }
                    if (uiState.compareAndSet(
                            old,
                            old.copy(
                                cloudLibrary =
                                    old.cloudLibrary.copy(
                                        isLoading =
                                            true,
                                        groups = list
                                    )
                            )
                        )
                    ) {
                        break
                    }
                }
                // runCatching also catches CancellationException, which is why cancellation is
                // checked separately below.
                val exceptionOrNull =
                    runCatching { owner.cloudLibraryRepository.load() }.onSuccess { library ->
                        while (true) {
                            val old = uiState.value
                            if (uiState.compareAndSet(
                                    old,
                                    owner.buildLibraryState(
                                        old.copy(
                                            cloudLibrary = library
                                        )
                                    )
                                )
                            ) {
                                break
                            }
                        }
                    }
                        .exceptionOrNull()
                if (exceptionOrNull != null) {
                    // On cancellation, no notice is shown and isLoading is left as it was.
                    if (exceptionOrNull is CancellationException) return
                    // Falls back to a string resource when the exception has no message.
                    val message = exceptionOrNull.message ?: owner.context.getString(
                        R.string.cloud_library_play_failed
                    )
                    LibraryViewModel.showNotice(owner, message)
                    while (true) {
                        val old = uiState.value
                        if (uiState.compareAndSet(
                                old,
                                owner.buildLibraryState(
                                    old.copy(
                                        cloudLibrary = old.cloudLibrary.copy(isLoading = false)
                                    )
                                )
                            )
                        ) {
                            break
                        }
                    }
                }
            }
            else -> {
                // extra must be a list of tabs; their keys, in list order, are passed along with
                // value as the mode.
                @Suppress("UNCHECKED_CAST")
                owner.libraryRepository.reorderLists(
                    (extra as List<LibraryListTab>).mapTo(ArrayList()) { tab ->
                        tab.key
                    },
                    value as LibrarySourceMode
                )
            }
        }
    }
}
