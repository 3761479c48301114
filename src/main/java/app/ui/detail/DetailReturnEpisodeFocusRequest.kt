/*
 * Pairs an optional season with an optional episode number; either may be null.
 */
package app.ui.detail

data class DetailReturnEpisodeFocusRequest(val season: Int?, val episode: Int?)
