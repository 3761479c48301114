package app.player

import com.sysalin.tv.domain.model.MetaTrailer

/** The trailer tracks [DetailsController.loadTrack] found for a title. */
data class TrackResult(val trailers: List<MetaTrailer>)
