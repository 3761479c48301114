/*
 * Wraps one EpgSource as a SourceManagerEvent so handlers can match on its type.
 */
package app.ui

import app.livetv2.EpgSource

data class EditEpg(
    val source: EpgSource
) : SourceManagerEvent
