/*
 * Bundles a mutation target, an ActionDto action, a float progress, a timestamp string and a
 * nullable playback id.
 */
package app.privavia

import app.library.ActionDto

data class PrivaViaScrobbleReceipt(
    val target: PrivaViaMutationTarget,
    val action: ActionDto,
    val progress: Float,
    val timestamp: String,
    val playbackId: Long?,
)
