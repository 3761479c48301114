/*
 * A singleton function object that returns true for the key codes 23, 66 and 160 and false for any
 * other number.
 */
package app.ui4

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SelectKeyPredicate :
    FunctionReferenceImpl(1, SelectKeyPredicate::class.java, "isSelectKey", "isSelectKey(I)Z", 1),
    Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val keyCode = (p1 as Number).toInt()
        // DPAD center, enter and numpad enter
        return keyCode == 23 || keyCode == 66 || keyCode == 160
    }

    companion object {
        @JvmField
        val instance = SelectKeyPredicate()
    }
}
