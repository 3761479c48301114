/*
 * Pairs a live channel with a nullable guide block for the action handlers.
 */
package app.ui3

import app.livetv2.LiveChannel

data class MenuTarget(
    @JvmField val channel: LiveChannel,
    val block: GuideBlock?
)
