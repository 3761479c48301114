/*
 * A value type pairing a title with its live and new flags.
 */
package app.ui3

data class TitleMarks(
    val title: String,
    val live: Boolean,
    val isNew: Boolean,
)
