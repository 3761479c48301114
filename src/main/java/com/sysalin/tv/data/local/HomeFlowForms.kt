package com.sysalin.tv.data.local

import app.sync.CardDataSource
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The forms of [MappedFlow] and [ModeSwitchingFlow] the home's library observer (HomeSuspendLambda) builds. */

/** Kind 21: the profile changes as they come, so each one re-emits the home's inputs. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun MappedFlow(upstream: Flow<*>, kind: Int): Flow<Any?> = upstream as Flow<Any?>

/** Kind 0: the library source mode of [source] as it is. */
@Suppress("UNUSED_PARAMETER")
fun ModeSwitchingFlow(completion: Continuation<*>?, source: CardDataSource, kind: Int): suspend (FlowCollector<Any?>, Any?) -> Unit =
    { collector, mode -> collector.emit(mode) }
