/*
 * Pairs a Match with its numeric score.
 */
package app.livetv

data class Scored(val m: Match, val score: Double)
