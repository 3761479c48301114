/*
 * Wraps the playlist source that a delete confirmation refers to, as a ConfirmAction value.
 */
package app.ui

import app.livetv2.PlaylistSource

data class ConfirmDeletePlaylist(val source: PlaylistSource) : ConfirmAction
