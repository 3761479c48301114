/*
 * Wraps a playlist source as a ConfirmAction whose equality follows that source.
 */
package app.ui

import app.livetv2.PlaylistSource

data class PlaylistActions(@JvmField val source: PlaylistSource) : ConfirmAction
