package util

/** String helpers of the script store's file names. */
object HashUtils {
    /** [name] with [suffix] after it, as a script's file name is its name and ".js" (as ScriptFileLambda names them). */
    @JvmStatic
    fun withSuffix(name: String, suffix: String): String = name + suffix
}
