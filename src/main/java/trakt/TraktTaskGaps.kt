package trakt

import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.domain.model.WatchProgress

/** What a Trakt comment page is about (gap: app.profile.SuspendTask kind 10; type MOVIE, SHOW or EPISODE). */
class CommentTarget(val type: Enum<*>, val id: String, val season: Int? = null, val episode: Int? = null)

/** A scrobbled kind and its Trakt search type (gap: kind 12). */
enum class ScrobbleKind(val apiType: String) { MOVIE("movie"), EPISODE("episode") }

class TraktSyncRepository(val api: TraktApi)

/** Pushes one progress; a failure keeps the profile's pending mutation (gap: kind 13). */
interface ProgressSyncService { suspend fun pushProgress(key: String, progress: WatchProgress, profileId: Int): Result<Unit> }
abstract class WatchProgressRepository(val syncService: ProgressSyncService) { abstract fun retainPending(profileId: Int) }
