/*
 * Immutable record of a matched title; only kind, title and poster are required.
 */
package app.livetv

data class Match(
	val kind: String,
	val title: String,
	val poster: String,
	val backdrop: String?,
	val overview: String?,
	val year: String?,
	val rating: Float?,
)
