package app.ondemand

import app.livetv2.PlaylistSource

/** The Xtream account name under the name the on-demand importer reads. */
val PlaylistSource.username: String get() = xtreamUsername

/** The Xtream account password under the name the on-demand importer reads. */
val PlaylistSource.password: String get() = xtreamPassword

/** The player_api.php address of the source's Xtream account, with its credentials. */
fun PlaylistSource.apiUrl(): String = buildPlayerApiUrl()
