package sync

import app.sync.SyncWriteResult

/** The PIN write outcomes under the names AppTaskLambda imports: the build's [SyncWriteResult] (the error is logged, not kept). */
typealias PinUpdated = SyncWriteResult.Success
typealias CurrentPinRequired = SyncWriteResult.NotLoggedIn
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun PinUpdateFailed(error: Exception): SyncWriteResult = SyncWriteResult.Error
