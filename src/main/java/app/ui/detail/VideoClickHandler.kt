/*
 * Handles a chosen video. When filter accepts it, EpisodeUtils.requestVideoFocus first gets the
 * lifecycle owner, every captured state holder, the video's id and true. The video is then passed
 * to onSelected in every case, so a rejected video still reaches onSelected, just without the
 * focus request.
 */
package app.ui.detail

import com.sysalin.tv.domain.model.Video

class VideoClickHandler(
    val filter: Function1<Video, Boolean>,
    val onSelected: Function1<Video, Unit>,
    val lifecycleOwner: androidx.lifecycle.w_2,
    val tabState: g1.i1_2<Any?>,
    val listState: g1.p1_2,
    val focusState: g1.i1_2<Any?>,
    val visibleState: g1.i1_2<Any?>,
    val loadingState: g1.i1_2<Any?>,
    val errorState: g1.i1_2<Any?>,
    val selectedKeyState: g1.i1_2<Any?>,
    val pendingState: g1.i1_2<Any?>,
    val mode: Int,
) : Function1<Video, Unit> {

    override fun invoke(video: Video) {
        if (filter.invoke(video)) {
            val videoId = video.id
            EpisodeUtils.requestVideoFocus(
                lifecycleOwner,
                tabState,
                listState,
                focusState,
                visibleState,
                loadingState,
                errorState,
                selectedKeyState,
                pendingState,
                videoId,
                true
            )
        }
        onSelected.invoke(video)
    }
}
