// Stand-in for Kotlin's compiled string concatenation (StringBuilder/plus) under other names, written for this project.
package text

object Strings {
    @JvmStatic fun concat(a: String, b: String): String = a + b
    @JvmStatic fun join(prefix: String, value: String): String = prefix + value
}
