/*
 * Holds a stream URL together with a BadgeAction; equality compares both fields.
 */
package app.player

data class ExplicitSubtitleSelectionForEngineSwitch(
    val streamUrl: String,
    val selection: BadgeAction
)
