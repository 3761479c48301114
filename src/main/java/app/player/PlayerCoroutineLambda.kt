package app.player

import app.profile.AvatarSource
import app.ui.AnimeSkipViewModel
import app.ui.ContentItem
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.HomeLayout
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.update

/**
 * Settings-flow handlers run by collectLatest, selected by [kind]. Kind 18 keeps the profiles'
 * themes (by profile id) in [owner]'s profileThemes (an AvatarSource). Kind 21 puts the stored Anime
 * Skip client ID into [owner]'s query field (an AnimeSkipViewModel), so the dialog opens on it.
 * Kind 20 keeps the home layout in [owner]'s state (a ContentItem).
 */
class PlayerCoroutineLambda(
    val kind: Int,
    val owner: Any?,
    continuation: Continuation<*>?,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        when (kind) {
            18 -> (owner as AvatarSource).profileThemes.value = value as Map<Int, AppTheme>
            20 -> (owner as ContentItem).state.update { it.copy(homeLayout = value as HomeLayout) }
            21 -> (owner as AnimeSkipViewModel).queryState.value = value as String
            else -> throw IllegalArgumentException("PlayerCoroutineLambda kind $kind")
        }
    }
}
