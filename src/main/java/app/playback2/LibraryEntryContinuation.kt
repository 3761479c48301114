/*
 * Suspended frame for LibraryRepository.fetchListMembership. It keeps an entry, an iterator, two
 * maps, three ints and a flag so the call can keep its place after a suspension. invokeSuspend
 * records the result, sets the resume bit and re-enters fetchListMembership with null and this
 * frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import com.sysalin.tv.domain.model.LibraryEntryInput
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LibraryEntryContinuation(
    @JvmField val owner: LibraryRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Result<Any?>? = null
    var labelBits = 0
    @JvmField var spilled1: Any? = null
    @JvmField var spilled2: Any? = null
    @JvmField var spilled3: Any? = null
    @JvmField var entry: LibraryEntryInput? = null
    /**
     * The iterator is kept here so a resume continues from the same position.
     */
    @JvmField var iterator: Iterator<*>? = null
    @JvmField var entriesByKey: Map<*, *>? = null
    @JvmField var outputMap: Map<*, *>? = null
    @JvmField var spilledInt1 = 0
    @JvmField var spilledInt2 = 0
    @JvmField var spilledInt3 = 0
    @JvmField var isValid = false
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        return owner.fetchListMembership(null, this)
    }
}
