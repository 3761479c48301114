package app.details

import app.playback2.MetaRepository
import com.sysalin.tv.domain.model.Meta

/** A series' details by the partner's id (PlayerTaskLambda kind 9): the addons' meta of that series. */
class DiziKoTrDetailsProvider(private val metaRepository: MetaRepository) {
    suspend fun loadDetails(id: String): Meta? = metaRepository.getMeta("series", id)
}
