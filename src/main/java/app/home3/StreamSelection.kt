package app.home3

/** What a card's stream pick yields: the preview to show, unless the pick is locked. */
internal class StreamSelection(
    @JvmField val preview: HeroPreview?,
    @JvmField val locked: Boolean,
)
