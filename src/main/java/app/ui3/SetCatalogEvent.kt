package app.ui3

import kotlin.coroutines.Continuation

/** Kind 4: the guide keys to prefetch, the shown channels from the focused row on, none while the guide is hidden. */
class SetCatalogEvent(private val arity: Int, private val kind: Int, continuation: Continuation<*>?) :
    suspend (Any?, Any?, Any?) -> List<String> {

    override suspend fun invoke(keys: Any?, enabled: Any?, cursor: Any?): List<String> =
        if (enabled as Boolean) (keys as List<*>).drop(cursor as Int).map { it.toString() } else emptyList()
}
