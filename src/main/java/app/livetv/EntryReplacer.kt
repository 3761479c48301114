/*
 * A function over playlist lists that returns a new list where each entry with reference's id gets
 * serverTimezone set to value; other entries are kept as they are.
 */
package app.livetv

import app.livetv2.PlaylistSource

internal class EntryReplacer(
    private val mode: Int,
    private val reference: PlaylistSource,
    private val value: String,
) : (List<PlaylistSource>) -> List<PlaylistSource> {
    override fun invoke(entries: List<PlaylistSource>): List<PlaylistSource> =
        entries.map { entry ->
            if (entry.id == reference.id) {
                entry.copy(serverTimezone = value)
            } else {
                entry
            }
        }
}
