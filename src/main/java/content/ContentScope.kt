package content

/** The receiver of a content block that does nothing with it (app.playback3.MappingFunction kind 22); no file reads a member. */
interface ContentScope
