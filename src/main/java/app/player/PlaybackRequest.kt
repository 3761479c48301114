package app.player

import androidx.lifecycle.SavedStateHandle

/**
 * What the player route asked to play (PlayerTaskLambda kind 3 starts it): the source's name (the addon), whether to
 * start from the beginning, and the torrent's info hash when the stream is one.
 */
class PlaybackRequest(private val args: SavedStateHandle) {
    private fun arg(key: String) = args.get<Any?>(key)?.toString()?.takeIf { it.isNotBlank() && it != "null" }
    val sourceName: String? = arg("addonName")
    val startFromBeginning: Boolean = arg("startFromBeginning").toBoolean()
    val infoHash: String? = arg("infoHash")
    val fileIdx: Int? = arg("fileIdx")?.toIntOrNull()
}
