package app.ui.detail

import com.sysalin.tv.domain.model.Video

/** The short label put before an episode's title on one line ([app.ui.compose.ComposeSlotLambda]). */
object VideoLabels {
    /** The season and episode, for example "S2E5"; "?" stands for a number the video lacks. */
    fun label(video: Video): String = "S${video.season ?: "?"}E${video.episode ?: "?"}"
}
