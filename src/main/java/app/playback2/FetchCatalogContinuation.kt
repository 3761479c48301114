/*
 * Carries CatalogSource.fetchCatalog across suspensions. Eleven untyped slots, a tag string, two
 * integer positions, a Mutex and a SyncRequest hold the call's working state between resumes. When
 * the awaited work completes, invokeSuspend records the outcome, sets the resume bit and calls
 * fetchCatalog again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.playback2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

class FetchCatalogContinuation(
    @JvmField val owner: CatalogSource,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Result<Any?>? = null
    var labelBits = 0
    @JvmField var spilled1: Any? = null
    @JvmField var spilled2: Any? = null
    @JvmField var spilled3: Any? = null
    @JvmField var spilled4: Any? = null
    @JvmField var spilled5: Any? = null
    @JvmField var spilled6: Any? = null
    @JvmField var spilled7: Any? = null
    @JvmField var spilled8: Any? = null
    @JvmField var spilled9: Any? = null
    @JvmField var spilled10: Any? = null
    @JvmField var spilled11: Any? = null
    @JvmField var spilledTag: String? = null
    /**
     * Integer positions saved across a resume; both are 0 for a fresh frame.
     */
    @JvmField var savedIndex = 0
    @JvmField var savedCount = 0
    /**
     * Mutex remembered across a suspension; null until fetchCatalog stores one.
     */
    @JvmField var lock: Mutex? = null
    @JvmField var request: SyncRequest? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        // All six arguments are passed as null; only this frame carries state into the resumed
        // call.
        return owner.fetchCatalog(null, null, null, null, null, null, this)
    }
}
