/*
 * Suspend function object that always returns the string it was constructed with.
 */
package app.player

internal class ConstantStringSuspendLambda(private val value: String) : suspend () -> String { // suspend fun() : String
    override suspend fun invoke(): String = this.value
}
