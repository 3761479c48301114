package app.player

import app.flow.ListFlowSource
import app.speedtest.LoadSuccess
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/** Shows [meta]'s name and release year in the session's state and its media session (MetaLoadLambda). */
fun applyMeta(owner: PlayerViewModel, meta: Meta) {
    val session = owner.playbackSession
    session.uiState.update { it.copy(contentName = meta.name, releaseYear = meta.releaseInfo ?: it.releaseYear) }
    session.updateMediaSession()
}

/** Loads the session's title meta and applies it (MetaLoadLambda kind 1); the session's own type and id are used. */
@Suppress("UNUSED_PARAMETER")
suspend fun loadDetails(owner: PlayerViewModel, type: String, id: String) {
    owner.playbackSession.loadMeta()?.let { applyMeta(owner, it) }
}

/** The title's meta each time the addons answer (MetaLoadLambda kind 2); the profile is kept unused. */
class MetaFlowSource(private val source: ListFlowSource) {
    @Suppress("UNUSED_PARAMETER")
    fun observe(profileId: Int, type: String, id: String): Flow<Meta> =
        ListFlowSource.watchLists(source, type, id).filterIsInstance<LoadSuccess<*>>().map { it.data as Meta }
}

/** Applies each meta collected (kind 0, the only one called). */
class MetaCollector(private val kind: Int, private val owner: PlayerViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) = applyMeta(owner, value as Meta)
}
