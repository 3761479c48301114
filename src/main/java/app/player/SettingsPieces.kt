package app.player

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text

/** Kind 0: the Retry button's focus ([focused] follows it); [busy], the retry running, is kept. */
class StatePairLambda(private val busy: g1.i1_2<*>, private val focused: g1.i1_2<*>, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(isFocused: Any?) { (focused as g1.i1_2<Any?>).value = isFocused == true }
}

/** A focus-properties block (kind 13, the Retry button); pick: the properties are left as they are, no file tells a change. */
class FocusChangeLambda(private val kind: Int, private val state: g1.i1_2<*>) : (Any?) -> Unit {
    override fun invoke(properties: Any?) = Unit
}

/** A dialog button's label: kinds 10 and 16 Cancel; the others (the send button) "Sending…" while [flag], else "Send". */
class FlagContentLambda(private val flag: Boolean, private val kind: Int) : Function3<Any?, g1.n_2, Int, Unit> {
    override fun invoke(scope: Any?, composer: g1.n_2, changed: Int) {
        val label = if (kind == 10 || kind == 16) t6.g_2.C(com.sysalin.livetv.R.string.action_cancel, composer)
            else if (flag) "Sending…" else "Send"
        invokeComposable({ Text(label) }, composer, changed)
    }
}
