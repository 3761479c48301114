package app.ui.actions

import app.privavia.DeviceAuthClient
import app.privavia.PrivaViaAuthScope

/** Deferred checks handed to lower layers; [kind] selects which: 25 refuses a PrivaVia call whose sign-in is no longer current. */
class DeferredAction(private val first: Any?, private val second: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        25 -> (first as DeviceAuthClient).checkScope(second as PrivaViaAuthScope)
        else -> throw IllegalArgumentException("DeferredAction kind $kind")
    }
}
