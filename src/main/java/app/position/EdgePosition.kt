package app.position

/**
 * An edge an item is placed at. Only START is named (by `app.player.StateSwitchMap`); its switch table writes
 * three ordinals, so the enum has three values, read as start, centre and end.
 */
enum class EdgePosition { START, CENTER, END }
