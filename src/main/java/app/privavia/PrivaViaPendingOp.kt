package app.privavia

/** A library change not yet pushed to PrivaVia: the item's [type] and [ids]. */
data class PrivaViaPendingOp(val type: MediaType, val ids: PrivaViaIds)
