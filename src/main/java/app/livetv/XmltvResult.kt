/*
 * Parsed channels and per-key programme lists, both keeping insertion order.
 */
package app.livetv

data class XmltvResult(val channels: LinkedHashMap<String, XmltvChannel>, val programs: LinkedHashMap<String, List<app.livetv2.EpgProgram>>)
