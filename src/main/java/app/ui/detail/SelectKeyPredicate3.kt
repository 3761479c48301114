/*
 * A shared single instance that converts a key to Int and returns RetryHelper.isSelectKey for it;
 * a key that is not a Number throws ClassCastException.
 */
package app.ui.detail

class SelectKeyPredicate3 : (Any?) -> Any? {
    companion object {
        val SELECT_KEY = SelectKeyPredicate3()
    }

    override fun invoke(key: Any?): Any = RetryHelper.isSelectKey((key as Number).toInt())
}
