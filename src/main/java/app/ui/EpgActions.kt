package app.ui

import app.livetv2.EpgSource

/**
 * The actions menu of one EPG source in the source list (the EPG twin of [PlaylistActions]): its
 * choices edit the source ([EditEpg]) or ask to delete it ([ConfirmDeleteEpg]).
 */
data class EpgActions(@JvmField val source: EpgSource) : ConfirmAction
