package app.library

import com.sysalin.tv.domain.model.MetaPreview

/** A locally watched title (or one episode of it) to send to a tracking service, watched at [watchedAt] (epoch ms). */
data class WatchedEntry(val item: MetaPreview, val watchedAt: Long, val season: Int? = null, val episode: Int? = null)
