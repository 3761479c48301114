/*
 * Value type pairing a source id and an xmltvId with an order and a match flag.
 */
package app.livetv

data class MatchCandidate(
    val sourceId: String,
    val order: Int,
    val xmltvId: String,
    val idMatch: Boolean
) {
    // Hash in order, sourceId, xmltvId, idMatch sequence
    override fun hashCode(): Int {
        // The hash folds all four fields, starting from order. Data-class equals also compares all
        // four, so equal candidates hash alike.
        var result = order.hashCode()
        result = 31 * result + sourceId.hashCode()
        result = 31 * result + xmltvId.hashCode()
        return 31 * result + idMatch.hashCode()
    }

    override fun toString(): String =
        "Cand(order=$order, sourceId=$sourceId, xmltvId=$xmltvId, idMatch=$idMatch)"
}
