package app.livetv

import app.collections.HomeViewModel
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope

/** The focused item's preview: its id is loading while the job runs, then previewed (pick: no preview source in the build). */
class PreviewUpdateCoroutine(val viewModel: HomeViewModel, val preview: MetaPreview, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.previewLoadingIds.add(preview.id)
        viewModel.previewedIds.add(preview.id)
        viewModel.previewLoadingIds.remove(preview.id)
    }
}
