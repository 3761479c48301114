package app.player

import runtime.ObserverSet

/** Kind 29 (LambdaDispatcher3 kind 10): a tracked object of [owner] that is among [changed] is recorded as changed. */
class ChangedObjectsLambda(private val changed: Set<*>, private val owner: Any?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value in changed) (owner as ObserverSet).changedObjects.add(value)
    }
}
