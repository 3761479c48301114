/*
 * Renders one cast member's card in a Box padded by spacing, choosing its image painter from
 * fallbackPainter or a per-key lookup in imageCache, and remembers click and focus actions so they
 * are rebuilt only when their keyed inputs change.
 */
package app.ui.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.player.ComposeErrors
import com.sysalin.tv.domain.model.MetaCastMember

/**
 * One entry of the cast row. The first entry uses [fallbackPainter] when
 * [castList] is empty; every other entry uses the value kept for its cast key
 * in [imageCache].
 */
@Composable
fun CastMemberItem(
    index: Int,
    range: g0.b_2,
    cast: List<MetaCastMember>,
    tmdbId: Int?,
    castList: List<Any?>,
    fallbackPainter: b2.z_2,
    modifier: w1.q_2,
    spacing: Float,
    imageCache: MutableMap<String, b2.z_2>,
    contentModifier: w1.q_2,
    imageWidth: Float,
    imageHeight: Float,
    onClick: (Any?) -> Unit,
    onLongClick: (Any?) -> Unit,
    focusFlags: Int,
    onMemberClick: (Any?) -> Unit,
    localProvider: g1.i1_2<*>
) {
    val member = cast[index]
    // True only for index 0 with an empty castList; then the imageCache lookup is skipped.
    val isProcessedCast = index == 0 && castList.isEmpty()
    // Also true when both ids are null.
    val isReused = member.tmdbId == tmdbId
    val memberKey = member.tmdbId ?: member.name
    // Falls back to name when tmdbId is null; e.g. id 42 with no character gives "cast:42:".
    val key = "cast:" + memberKey + ":" + (member.character ?: "")
    // Keyed on key, so the lookup runs again only when the member's key changes.
    val castImageFocusRequester = if (isProcessedCast) fallbackPainter else remember(key) { imageCache[key] ?: ComposeErrors.createEntry<b2.z_2>(key, imageCache) }

    val spacingModifier = e0.b_2.y(modifier, 0.0f, 0.0f, spacing, 0.0f, 11)

    Box(spacingModifier, contentAlignment = w1.b_2.a) {
        val clickAction = remember(onClick, key, onLongClick, member, isReused, focusFlags) { CastMemberClickAction(onClick, key, onLongClick, member, isReused, focusFlags, localProvider, 1) }
        val focusedAction = remember(onMemberClick, member) { CastMemberAction(onMemberClick, member, 1) }
        val castContentModifier = b2.d_2.d(w1.n_2.b, castImageFocusRequester).d(contentModifier)
        RetryHelper.CastMemberCard(member, castContentModifier, imageWidth, imageHeight, clickAction, focusedAction)
    }
}
