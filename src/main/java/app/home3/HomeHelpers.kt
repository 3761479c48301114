/*
 * Helper extensions for the home view model: converting a catalog preview into a full Meta,
 * running a batch of suspend tasks concurrently, and starting background hero work on the IO
 * dispatcher. Hero work starts only when the PrivaVia repository reports itself enabled for the
 * current settings and showOnHero is set.
 */
package app.home3

import androidx.lifecycle.viewModelScope
import app.playback.PlaybackBackgroundWork
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object HomeHelpers {
    /**
     * Copies each matching preview field into a Meta; cast and videos start as empty lists instead
     * of coming from the preview.
     */
    fun toMeta(preview: MetaPreview) = Meta(
        id = preview.id,
        type = preview.type,
        name = preview.name,
        poster = preview.poster,
        posterShape = preview.posterShape,
        background = preview.background,
        logo = preview.logo,
        description = preview.description,
        releaseInfo = preview.releaseInfo,
        imdbRating = preview.imdbRating,
        genres = preview.genres,
        runtime = preview.runtime,
        director = preview.director,
        cast = emptyList(),
        videos = emptyList(),
        country = preview.country,
        language = preview.language,
        links = preview.links
    )

    suspend fun HomeViewModel.runTasks(tasks: ArrayList<*>) {
        if (tasks.isEmpty()) return
        try {
            // coroutineScope waits for every launched task, and if one throws it cancels the
            // others and rethrows; the catch below swallows that failure, while cancellation is
            // rethrown.
            coroutineScope { for (task in tasks) launch { (task as suspend () -> Any?).invoke() } }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
        }
    }

    fun HomeViewModel.loadHeroRow(rowKey: String) {
        val privaViaSettings = privaViaSettings
        if (privaViaRepository?.isEnabled(privaViaSettings) != true || !privaViaSettings.showOnHero) return
        viewModelScope.launch(Dispatchers.IO, block = PrivaViaHeroTask(1, rowKey, null, this@loadHeroRow))
    }

    fun HomeViewModel.replaceHeroJob(id: String?) {
        if (id == null) return
        val privaViaSettings = privaViaSettings
        if (privaViaRepository?.isEnabled(privaViaSettings) != true || !privaViaSettings.showOnHero) return
        // Work started while no refresh is running is flagged as priority; during a refresh it
        // gets false.
        val isPriority = !isRefreshing.value
        // Cancelling the previous job first means each call leaves only the newest job stored in
        // episodeJob.
        episodeJob?.cancel()
        episodeJob = viewModelScope.launch(
            Dispatchers.IO,
            block = PlaybackBackgroundWork(9, this@replaceHeroJob, id, null, isPriority)
        )
    }
}
