package app.coroutines

import kotlinx.coroutines.flow.MutableStateFlow
import priority.AppDispatchers

/** Runs [block] on this controller; one priority exists, so it runs at once. */
suspend fun MutableStateFlow<Long>.runWithPriority(priority: AppDispatchers, block: ValueUpdateLambda) = block(this)

/** Ends an update with [value] as the controller's value; the flag is passed on by no file, so it is unused. */
suspend fun MutableStateFlow<Long>.finish(value: Long, @Suppress("UNUSED_PARAMETER") flag: Boolean) = SessionWriter.applyValue(this, value)
