/*
 * Holds one scored EPG source entry with its XMLTV id and programs.
 */
package app.livetv

import app.livetv2.EpgProgram

data class Candidate(val score: Int, val sourceId: String, val xmltvId: String, val programs: List<EpgProgram>)
