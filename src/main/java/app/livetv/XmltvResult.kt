package app.livetv

/**
 * LinkedHashMap fields keep entries in insertion order when iterated.
 */
data class XmltvResult(val channels: LinkedHashMap<*, *>, val programs: LinkedHashMap<*, *>)
