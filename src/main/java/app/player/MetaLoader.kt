/*
 * Loads data for a MetaPreview through a DetailsController. invoke waits on the repository's
 * watchLists flow for the first value that is not Loading, and yields its Meta only for a
 * LoadSuccess, otherwise null. loadTrack turns any failure into null.
 */
package app.player

import app.speedtest.LoadSuccess
import app.speedtest.LoadEmpty as Loading
import app.playback2.MetaRepository
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

class MetaLoader(
    private val controller: DetailsController,
    private val preview: MetaPreview,
) {
    suspend fun invoke(): Meta? {
        val result = (controller.metaRepository as MetaRepository)
            .watchLists(preview.apiType, preview.id, preview.sourceAddonBaseUrl)
            .first { it !is Loading }
        val meta = (result as? LoadSuccess<*>)?.data as Meta?
        return meta
    }

    suspend fun loadTrack(): TrackResult? {
        return try {
            controller.loadTrack(preview)
        } catch (e: CancellationException) {
            throw e
        } catch (@Suppress("TooGenericExceptionCaught") e: Exception) {
            null
        }
    }

    companion object {
        /** Looks the session's next episode up again (PlayerTaskLambda kind 0, after the shuffle changed). */
        @JvmStatic
        fun updateNextEpisode(session: PlayerViewModel2, @Suppress("UNUSED_PARAMETER") force: Boolean) = session.loadNextEpisode()
    }
}
