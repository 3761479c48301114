package app.ui.detail

import com.sysalin.tv.domain.model.Video

/** The next-up lookup's results (CacheTrimmer.findNextUp): look again shortly, nothing is next, or the next episode's id and its season's episodes. */
object ActiveRowEffect : UiEventBase()

object NextUpEmpty : UiEventBase()

class AddonCatalogSource(@JvmField val nextVideoId: String, @JvmField val videos: List<Video>) : UiEventBase()
