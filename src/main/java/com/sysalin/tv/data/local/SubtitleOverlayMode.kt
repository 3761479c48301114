package com.sysalin.tv.data.local

/**
 * How subtitles are drawn (stored by name), in the order the subtitle settings offer them: an
 * overlay drawn with OpenGL or on a canvas, styled effects drawn with OpenGL or on a canvas, or the
 * player's standard cues.
 */
enum class SubtitleOverlayMode {
    OVERLAY_OPEN_GL,
    OVERLAY_CANVAS,
    EFFECTS_OPEN_GL,
    EFFECTS_CANVAS,
    CUES,
}
