/*
 * Packs three combined values into a Triple, also recording each in a field; the Long parameter is
 * not read.
 */
package app.playback2

class TripleCombineLambda {
    var items: List<*>? = null
    var firstMap: Map<*, *>? = null
    var secondMap: Map<*, *>? = null

    suspend fun invoke(
        items: List<*>,
        firstMap: Map<*, *>,
        secondMap: Map<*, *>,
        unused: Long
    ): Triple<List<*>, Map<*, *>, Map<*, *>> {
        this.items = items
        this.firstMap = firstMap
        this.secondMap = secondMap
        return Triple(items, firstMap, secondMap)
    }
}
