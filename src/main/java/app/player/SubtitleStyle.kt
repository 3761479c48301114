package app.player

/**
 * The subtitle style [ToggleContentLambda] hands to LiveStreamHelper.toggleContent; no file reads a
 * member of it, so it holds none.
 */
class SubtitleStyle
