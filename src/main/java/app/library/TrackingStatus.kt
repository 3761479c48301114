package app.library

/**
 * A tracking service's library status that an Ixrivo status definition links to
 * ([ixrivo.IxrivoLibraryStatusDefinition.trackingStatus]). No file reads it beyond passing it.
 */
class TrackingStatus
