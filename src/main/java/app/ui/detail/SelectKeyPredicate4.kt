/*
 * Wraps isSelectKey as an (Int) -> Boolean, shared through one instance field.
 */
package app.ui.detail

internal class SelectKeyPredicate4 : (Int) -> Boolean {
    override fun invoke(keyCode: Int): Boolean = isSelectKey(keyCode)

    companion object {
        @JvmField
        val instance = SelectKeyPredicate4()
    }
}
