package app.stream

/** How stream badges are shown in the player source list (streamBadgePresentation); no member is called yet. */
class StreamBadgePresentation
