package app.player

/** The player event EventMapper (kind 12) sends with the value (a Float) the screen hands it. */
data class SectionRenderer(val value: Float) : PlayerEvent()
