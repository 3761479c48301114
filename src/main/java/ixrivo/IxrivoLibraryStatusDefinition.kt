package ixrivo

import app.library.TrackingStatus

/**
 * Links a Ixrivo status key and title to a TrackingStatus.
 */
data class IxrivoLibraryStatusDefinition(
    val status: EpisodeInfo,
    val key: String,
    val title: String,
    val trackingStatus: TrackingStatus,
    val supportedContentTypes: Set<EpisodeInfo>,
    val isMembershipDestination: Boolean,
)
