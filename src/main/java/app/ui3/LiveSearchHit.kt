package app.ui3

import app.livetv2.EpgProgram
import app.livetv2.LiveChannel

/**
 * Result of a search: a matching channel and, optionally, a program of that channel.
 */
data class LiveSearchHit(
    val channel: LiveChannel,
    val program: EpgProgram?,
    val matchedProgram: Boolean,
)
