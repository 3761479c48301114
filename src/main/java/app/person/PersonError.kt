/*
 * Failed person-load result that carries only a message, printed as Error(message=...).
 */
package app.person

data class PersonError(val message: String) : PersonResult {
    override fun toString(): String = "Error(message=$message)"
}
