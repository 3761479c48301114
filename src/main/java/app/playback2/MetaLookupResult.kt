package app.playback2

/**
 * What looking up a title's meta across the installed addons found: the meta ([MetaFound]), or
 * nothing, with the addons asked and their failures ([NotFoundResult]).
 */
sealed class MetaLookupResult
