package app.player

import com.sysalin.tv.domain.model.Video

/** The player event EventMapper (kind 16) sends with the episode ([Video]) the screen picks. */
data class CatalogRepository(val video: Video) : PlayerEvent()
