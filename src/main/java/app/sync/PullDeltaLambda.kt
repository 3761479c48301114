/*
 * Forwards each delta pull for one fixed profile, with its since-event id and limit, to
 * owner.puller.
 */
package app.sync

internal class PullDeltaLambda(private val owner: LibrarySyncService, private val profileId: Int) : suspend (Long, Int) -> Any? {
    override suspend fun invoke(sinceEventId: Long, limit: Int): Any? = owner.puller.pullDelta(profileId, sinceEventId, limit)
}
