/*
 * Marks a pending delete confirmation for one EpgSource, compared by that source.
 */
package app.ui

import app.livetv2.EpgSource

data class ConfirmDeleteEpg(val source: EpgSource) : ConfirmAction
