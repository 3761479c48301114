package app.autoplay

import app.livetv2.LiveChannel
import app.livetv2.LiveTvSettings

/** A channel's id is its key. */
internal val LiveChannel.id: String get() = key

/** Channels grouped by category are the playlist's group headings. */
internal val LiveTvSettings.groupByCategory: Boolean get() = groupPlaylistHeadings
