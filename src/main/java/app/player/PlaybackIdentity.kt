/*
 * Value type grouping content type, ids, season and episode, all optional.
 */
package app.player

data class PlaybackIdentity(val contentType: String?, val contentId: String?, val videoId: String?, val season: Int?, val episode: Int?)
