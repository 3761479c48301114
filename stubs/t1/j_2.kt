// Stand-in for the UI toolkit (Compose runtime), written for this project.
package t1

/** RememberSaveableKt (shortened name): c = rememberSaveable(inputs, init, composer, changed). */
object j_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun c(inputs: Array<Any?>, init: Function0<*>, composer: g1.n_2, changed: Int): Any? =
        androidx.compose.runtime.saveable.rememberSaveable(composer, inputs, init as () -> Any?)
}
