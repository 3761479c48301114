/*
 * Saves the locals of a suspended AccountRepository.collectItems call, among them the collected
 * list and a Mutex, so that each resume can continue from them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import java.util.ArrayList

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import kotlinx.coroutines.sync.Mutex

class CollectItemsContinuation(val repository: AccountRepository, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var value1: Any? = null; var value2: Any? = null; var value3: Any? = null; var collected: ArrayList<Any?>? = null
    var mutex: Mutex? = null; var result: Any? = null; var state: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        // Setting the top bit keeps the step in the low bits: 2 becomes -2147483646.
        this.result = value; this.state = this.state or Integer.MIN_VALUE
        return repository.collectItems(null, this)
    }
}
