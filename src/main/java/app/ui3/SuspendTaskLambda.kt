package app.ui3

import app.playback2.TraktLibraryRepository

/** A Trakt list call for the paced handler: kind 19 deletes the list [arg], 20 orders the lists as [arg] (ids). */
class SuspendTaskLambda(
    private val kind: Int,
    private val source: TraktLibraryRepository,
    private val arg: Any?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = when (kind) {
        19 -> source.api.deleteList(source.accessToken(), arg as String)
        20 -> source.api.reorderLists(source.accessToken(), (arg as List<*>).map { it.toString() })
        else -> throw IllegalArgumentException("SuspendTaskLambda kind $kind")
    }
}
