/*
 * Holds one guide time span in milliseconds, with an optional program for that span.
 */
package app.ui3

import app.livetv2.EpgProgram

data class GuideBlock(
    val startMs: Long,
    val stopMs: Long,
    val program: EpgProgram?
)
