/*
 * Drives CatalogRefresher.refresh across suspensions. Each time this continuation is resumed, it
 * stores the result and sets the high bit of label. It then calls refresh again with null, null
 * and false, passing itself so refresh can read label and the saved fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home3

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LoadContinuation(
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var viewModel: HomeViewModel? = null
    var savedInput: Any? = null
    var savedSource: Any? = null
    var savedTarget: Any? = null
    var collectedItems: ArrayList<Any?>? = null
    var savedCurrent: Any? = null
    var savedEntries: List<Any?>? = null
    var savedKey: Any? = null
    var savedValue: Any? = null
    var savedMap: Map<String, Any?>? = null
    var savedId: String? = null
    var savedType: String? = null
    var savedFlag: Boolean = false
    var savedTime: Long = 0L
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return CatalogRefresher.refresh(null, null, false, this)
    }
}
