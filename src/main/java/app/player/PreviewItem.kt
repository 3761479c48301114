package app.player

/** The player event EventMapper (kind 0) sends with the id the screen hands it. */
data class PreviewItem(val id: String) : PlayerEvent()
