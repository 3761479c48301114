package app.player

import com.sysalin.tv.domain.model.Stream

/** The player event EventMapper (its last kind) sends with a stream picked in the episodes panel. */
data class SetEpisodeEvent(val stream: Stream) : PlayerEvent()
