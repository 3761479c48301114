package details

/** A details value that app.playback3.MappingFunction kind 10 accepts whatever it holds; no file reads a member. */
interface DetailsContent
