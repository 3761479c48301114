// Stand-in for R8's outlined helpers under the shortened name u8.p_2 (code the shrinker moved out of the
// callers), written for this project from what the callers replace:
// D(a, b, c) / m(a, b) strings joined; q(sb, a, b) appends and finishes; A(a, b, c, d, tag) logs the
// joined message as a warning under tag; n(value, name, result) the not-null parameter check returning
// result; w(message) the IllegalStateException to throw; k(x) x as the throwable to throw;
// d/f/c(hash, 31, value) one step of a data class hashCode: (hash + value's hash) * multiplier.
package u8

object p_2 {
    @JvmStatic fun D(a: String?, b: String?, c: String?): String = "$a$b$c"
    @JvmStatic fun m(a: String?, b: String?): String = "$a$b"
    @JvmStatic fun q(sb: StringBuilder, a: String?, b: String?): String = sb.append(a).append(b).toString()
    @JvmStatic fun A(a: String?, b: String?, c: String?, d: String?, tag: String?): Int = android.util.Log.w(tag, "$a$b$c$d")
    @JvmStatic fun <T> n(value: Any?, name: String, result: T): T {
        if (value == null) throw NullPointerException("Parameter specified as non-null is null: $name")
        return result
    }
    @JvmStatic fun w(message: String?): IllegalStateException = IllegalStateException(message)
    @JvmStatic fun k(x: Any?): Throwable = x as? Throwable ?: IllegalStateException(x.toString())
    @JvmStatic fun d(hash: Int, multiplier: Int, value: Long): Int = (hash + java.lang.Long.hashCode(value)) * multiplier
    @JvmStatic fun f(hash: Int, multiplier: Int, value: Boolean): Int = (hash + java.lang.Boolean.hashCode(value)) * multiplier
    @JvmStatic fun c(value: Int, hash: Int, multiplier: Int): Int = (hash + Integer.hashCode(value)) * multiplier
}
