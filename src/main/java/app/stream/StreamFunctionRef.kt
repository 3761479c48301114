package app.stream

import app.flow.ListFlowSource
import app.playback2.MetaRepository
import com.sysalin.tv.domain.model.Meta

/**
 * A reference to a member of the meta source, handed on as a function. Kind 2 is the meta the
 * source has cached for a type and id, still fresh (null when none is), as
 * [PlaybackAvailability.cachedMeta] reads it.
 */
class StreamFunctionRef(
    val source: ListFlowSource,
    val kind: Int,
) : (String, String) -> Meta? {

    override fun invoke(type: String, id: String): Meta? {
        val repository = source as MetaRepository
        val cached = repository.metaCache[repository.buildCacheKey("", type, id)] ?: return null
        return if (cached.isExpired()) null else cached.data
    }
}
