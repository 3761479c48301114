package app.ui

/** A row's key handler (kind 3: the home hero row's): the key goes on (false); the two states are kept and unused. */
class KeyInputHandler(val first: g1.i1_2<*>, val second: g1.i1_2<*>, val kind: Int) : (Any?) -> Boolean {
    override fun invoke(event: Any?): Boolean = false
}
