package app.player

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import coil3.compose.rememberAsyncImagePainter
import com.sysalin.livetv.R

/**
 * The post-play card of the player screen, shown once the stream has ended: the next episode
 * ([next], once it has aired) offered through [PlayerViewModel.postPlay], its title
 * ([AnimatedRecommendationContent]) and the first commit's button row
 * ([PostPlayRecommendationContent]: play, previous/next recommendation). The play button takes
 * focus, so OK plays the title through [onPlay].
 */
@Composable
fun PostPlayCard(vm: PlayerViewModel, next: NextEpisodeInfo?, onPlay: (PostPlayRecommendation) -> Unit) {
    LaunchedEffect(next) {
        vm.postPlay.offer(
            listOfNotNull(next?.takeIf { it.hasAired }?.let { PostPlayRecommendation(it.videoId, it.title, null, it.season, it.episode) })
        )
    }
    val state = vm.postPlay.uiState.collectAsState().value
    val recommendation = state.current ?: return
    val context = LocalContext.current
    val playFocus = remember { b2.z_2() }
    val previousFocus = remember { b2.z_2() }
    val nextFocus = remember { b2.z_2() }
    val trailerFocus = remember { b2.z_2() }
    val areaFocus = remember { b2.z_2() }
    // Whether the card's details are shown (the play button's long press) and whether a button had focus.
    val detailsShown = remember { mutableStateOf<Any?>(false) } as g1.i1_2<*>
    val hadFocus = remember { mutableStateOf<Any?>(false) } as g1.i1_2<*>
    val pendingDirection = remember { mutableIntStateOf(0) } as g1.p1_2
    val detailsIcon = remember { VectorPainter(m7.j_2.o()) }
    val noImage = rememberAsyncImagePainter(null)
    Column {
        Text(stringResource(R.string.next_episode_label))
        AnimatedContent(recommendation) { shown -> AnimatedRecommendationContent(context, 1f, 0.dp, true)(this, shown) }
        BoxWithConstraints {
            PostPlayRecommendationContent(
                recommendation, state, false, detailsIcon, noImage, onPlay, {}, false, detailsShown,
                playFocus, hadFocus, previousFocus, areaFocus, previousFocus, { vm.postPlay.moveRecommendation(-1) },
                nextFocus, { vm.postPlay.moveRecommendation(1) }, noImage, {}, trailerFocus, pendingDirection,
            ).invoke(this, currentComposer, 0)
        }
    }
    LaunchedEffect(recommendation) { playFocus.requestFocus() }
}
