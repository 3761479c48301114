/*
 * Data class for one XMLTV channel with its display names and an optional icon.
 */
package app.livetv

data class XmltvChannel(val id: String, val displayNames: ArrayList<String>, val icon: String?)
