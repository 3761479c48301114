package app.ui.detail

import c1.FlowEmitter

suspend fun actionContinuation(sub: FlowEmitter): Any? {
    // Emits null, so the emitter must accept a null value.
    return sub.emit(null)
}
