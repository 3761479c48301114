package app.coroutines

import kotlinx.coroutines.CancellableContinuation

/** A waiting request in CanvasTranslator's vector: the continuation resumed or cancelled for it. */
class PendingRequest(@JvmField val continuation: CancellableContinuation<Unit>)
