/*
 * Immutable value bundling what playback of one stream needs: the source (url, torrent info hash,
 * YouTube id, headers), content metadata and artwork, episode position, addon origin and file
 * details.
 */
package app.autoplay

/**
 * Only title, streamName, isExternal, isTorrent and profileId are non-null; every other field may
 * be null.
 */
data class StreamPlaybackInfo(
  val url: String?,
  val title: String,
  val streamName: String,
  val year: String?,
  val isExternal: Boolean,
  val isTorrent: Boolean,
  val infoHash: String?,
  val ytId: String?,
  val headers: Map<String, String>?,
  val contentId: String?,
  val contentType: String?,
  val contentName: String?,
  val poster: String?,
  val backdrop: String?,
  val logo: String?,
  val videoId: String?,
  val season: Int?,
  val episode: Int?,
  val episodeTitle: String?,
  val bingeGroup: String?,
  val profileId: Int,
  val filename: String?,
  val videoHash: String?,
  val videoSize: Long?,
  val addonName: String?,
  val addonLogo: String?,
  val streamDescription: String?,
  val fileIdx: Int?,
  val sources: List<String>?,
  val contentLanguage: String?,
)
