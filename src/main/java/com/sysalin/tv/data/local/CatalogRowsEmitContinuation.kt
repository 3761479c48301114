/*
 * Holds the suspended state of CatalogRowsHolder.emit between suspensions. When resumed, it stores
 * the outcome, marks the label and re-enters owner.emit with a null first argument and this
 * object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.sysalin.tv.data.local

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CatalogRowsEmitContinuation(
    private val owner: CatalogRowsHolder,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    /**
     * Four slots for values that must outlive a suspension of emit; nothing in this class reads
     * them.
     */
    @JvmField
    var spilledFirst: Any? = null

    @JvmField
    var spilledSecond: Any? = null

    @JvmField
    var spilledThird: Any? = null

    @JvmField
    var spilledFourth: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the whole Result wrapper rather than its value, so a failure stays visible to
        // whoever reads this field.
        this.result = result
        // The sign bit tells the owner's state machine that this is a resumed call.
        this.label = this.label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
