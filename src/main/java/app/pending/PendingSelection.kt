package app.pending

/** A selection waiting for its row to gain focus (ComposeLambda2 kind 10 hands it on then). */
class PendingSelection(val key: String)
