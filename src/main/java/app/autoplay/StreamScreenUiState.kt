/*
 * Holds the full state of the stream screen: loading and auto-play flags, the title's metadata,
 * the stream lists with the visible filteredStreams subset, source chips, the chosen auto-play
 * stream and error messages.
 */
package app.autoplay

import app.ui4.SourceChipItem
import com.sysalin.tv.domain.model.Stream

/**
 * Callers change this immutable snapshot with copy(), replacing one field such as sourceChips or
 * filteredStreams and keeping the rest.
 */
data class StreamScreenUiState(
    val isLoading: Boolean,
    val isDirectAutoPlayFlow: Boolean,
    val showDirectAutoPlayOverlay: Boolean,
    val autoPlayDecided: Boolean,
    val externalPlayerOverlayVisible: Boolean,
    val directAutoPlayMessage: String?,
    val directAutoPlayProgress: Float?,
    val videoId: String,
    val contentType: String,
    val title: String,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val season: Int?,
    val episode: Int?,
    val episodeName: String?,
    val runtime: Int?,
    val genres: String?,
    val year: String?,
    val addonStreams: List<Stream>,
    val allStreams: List<Stream>,
    val selectedAddonFilter: String?,
    val filteredStreams: List<Stream>,
    val availableAddons: List<String>,
    val sourceChips: List<SourceChipItem>,
    val autoPlayStream: Stream?,
    val autoPlayPlaybackInfo: StreamPlaybackInfo?,
    val error: String?,
    val playbackErrorMessage: String?
)
