/*
 * Holds one guide row: a source's channels paired with one channel entry.
 */
package app.ui3

data class EpgRow(
    val source: app.livetv2.EpgSourceChannels,
    val entry: app.livetv2.EpgChannelEntry,
)
