package util

/** String concatenation in the compiled form's call shape. */
object StringConcat {
    /** [value]'s text followed by [suffix] (3 and " locked" give "3 locked"). */
    @JvmStatic
    fun join(value: Any?, suffix: String): String = value.toString() + suffix
}
