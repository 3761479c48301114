package app.dispatch2

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.geometry.Offset
import app.playback3.AnimatedState
import app.util.ResolverCredential
import app.util.RowLoadAction
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamDebridCacheState
import com.sysalin.tv.domain.model.StreamDebridCacheStatus

/**
 * One-argument function chosen by kind.
 * Kind 3 draws the loading indicator of LoadingOverlay: [first] is the frame state (0 to 60,
 * looping), [second] the brush; a dot runs once round a faint ring every 60 frames.
 * Kind 6 settles the debrid cache check: [first] is the set of cached hashes, [second] the
 * ResolverCredential; a torrent stream whose hash is in the set becomes CACHED at the service of
 * the credential, any other torrent stream NOT_CACHED; streams the app's debrid account doesn't
 * resolve pass unchanged.
 */
class SwitchingFunction<T, R>(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : (T) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: T): R = when (kind) {
        3 -> drawIndicator(arg as DrawScope)
        6 -> settleCacheStatus(arg as Stream)
        // A history line read back as its entry (PlayerTaskLambda kind 12): the line itself.
        7 -> arg
        else -> error("Unknown kind $kind")
    } as R

    private fun drawIndicator(scope: DrawScope) {
        val frame = ((first as AnimatedState<*>).value as Number).toFloat()
        val brush = second as Brush
        val radius = scope.size.minDimension / 2f
        val dot = radius / 6f
        val ring = radius - dot
        scope.drawCircle(brush, radius = ring, alpha = 0.25f, style = Stroke(width = dot / 2f))
        val angle = Math.toRadians(frame * 6.0 - 90.0)
        val center = Offset(scope.center.x + ring * Math.cos(angle).toFloat(), scope.center.y + ring * Math.sin(angle).toFloat())
        scope.drawCircle(brush, radius = dot, center = center)
    }

    @Suppress("UNCHECKED_CAST")
    private fun settleCacheStatus(stream: Stream): Stream {
        val cachedHashes = first as Set<String>
        val credential = second as ResolverCredential
        val hash = RowLoadAction.key(stream) ?: return stream
        val cached = cachedHashes.any { it.equals(hash, ignoreCase = true) }
        return stream.copy(
            debridCacheStatus = StreamDebridCacheStatus(
                credential.provider.id,
                credential.provider.displayName,
                if (cached) StreamDebridCacheState.CACHED else StreamDebridCacheState.NOT_CACHED,
            ),
        )
    }
}
