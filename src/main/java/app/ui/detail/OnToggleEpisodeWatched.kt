/*
 * A CatalogItem subtype that carries one Video; data-class equality compares that video.
 */
package app.ui.detail

import com.sysalin.tv.domain.model.Video

data class OnToggleEpisodeWatched(val video: Video) : CatalogItem()
