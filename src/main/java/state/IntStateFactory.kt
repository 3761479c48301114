package state

/** The saveable int state of a row's focused index, starting at 0 (the kind names the row). */
@Suppress("UNUSED_PARAMETER")
class IntStateFactory(kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = androidx.compose.runtime.mutableIntStateOf(0)
}
