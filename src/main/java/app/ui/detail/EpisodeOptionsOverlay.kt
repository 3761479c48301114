package app.ui.detail

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import com.sysalin.tv.domain.model.MetaCastMember

/** The detail page's pieces under the name their restart lambdas call them by ([CastMemberLambda]). */
object EpisodeOptionsOverlay {

    /** [RetryHelper.CastMemberCard], as its restart lambda calls it. */
    @JvmStatic
    fun castMemberCard(
        member: MetaCastMember, modifier: w1.q_2, imageWidth: Float, imageHeight: Float, onClick: Function0<*>, onLongClick: Function0<*>,
        composer: g1.n_2, changed: Int,
    ) {
        invokeComposable({
            RetryHelper.CastMemberCard(member, modifier as Modifier, imageWidth, imageHeight, { onClick.invoke() }, { onLongClick.invoke() })
        }, composer, changed)
    }
}
