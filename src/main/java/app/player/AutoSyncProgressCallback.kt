package app.player

import kotlin.jvm.internal.Ref

/**
 * Keeps the last value reported to it in [holder]: kind 0 an auto-sync failure, kind 2 a
 * category's import error. The holder is read once the work reporting to it has ended.
 */
class AutoSyncProgressCallback(
    val kind: Int,
    private val holder: Ref.ObjectRef<*>,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (holder as Ref.ObjectRef<Any?>).element = value
    }
}
