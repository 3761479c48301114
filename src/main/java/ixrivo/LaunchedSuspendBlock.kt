package ixrivo

import com.sysalin.livetv.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import library.LibraryViewModel
import pellefen.mapping.CardData
import pellefen.mapping.CatalogItem

/**
 * Resolves the stream link of one cloud file for the library screen. While it runs the file's key
 * is the state's resolvingCloudFileKey, which blocks other resolves; a file without a link shows the
 * play-failed message and [onResolved] is not called.
 */
class LaunchedSuspendBlock(
    private val viewModel: LibraryViewModel,
    private val item: CatalogItem,
    private val file: CardData,
    private val onResolved: (String) -> Unit,
    private val key: String,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = viewModel
        vm._uiState.update { it.copy(resolvingCloudFileKey = key) }
        try {
            val url = vm.cloudLibraryRepository.resolveStream(item, file)
            if (url.isNullOrBlank()) {
                vm.showError(vm.context.getString(R.string.cloud_library_play_failed))
            } else {
                onResolved(url)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            vm.showError(e.message?.takeIf { it.isNotBlank() } ?: vm.context.getString(R.string.cloud_library_play_failed))
        } finally {
            vm._uiState.update { if (it.resolvingCloudFileKey == key) it.copy(resolvingCloudFileKey = null) else it }
        }
    }
}
