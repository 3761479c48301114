/*
 * Confirm action that carries the playlist source being edited.
 */
package app.ui

import app.livetv2.PlaylistSource

internal data class EditPlaylist(val source: PlaylistSource) : ConfirmAction
