// Stand-in for the libass media library's AssRenderType (renamed app.ass.config): how ASS subtitles are drawn.
package app.ass.config

enum class AssRenderType { CUES, EFFECTS_CANVAS, EFFECTS_OPEN_GL }
