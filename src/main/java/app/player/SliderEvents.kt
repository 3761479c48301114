package app.player

// SliderToggleAction's player events: ContentType2 shows the more dialog and EpisodeLayoutState hides it; the session logs the others as unhandled.
object ContentType2 : PlayerEvent()
object EpisodeLayoutState : PlayerEvent()
object NextUpLoaded : PlayerEvent()
object ChannelInfoChanged : PlayerEvent()
object SliderDismissed : PlayerEvent()

/** The shelf's look that SliderToggleAction kinds 3 and up set back: the slider. */
enum class ShelfStyle { SLIDER }
