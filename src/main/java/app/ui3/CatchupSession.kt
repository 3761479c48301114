/*
 * Value holder pairing a live channel, an EPG program and a millisecond offset.
 */
package app.ui3

import app.livetv2.EpgProgram
import app.livetv2.LiveChannel

data class CatchupSession(
    val channel: LiveChannel,
    val program: EpgProgram,
    val baseOffsetMs: Long
)
