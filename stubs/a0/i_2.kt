// Stand-in for R8's outlined helpers under the shortened name a0.i_2 (string building the shrinker moved
// out of the callers), written for this project from what the callers replace:
// B(a, b, n, c) / n(a, b, c, d, e) / f(a, b, separator) strings joined; r(a, b, c, d, e) a StringBuilder
// started with those parts; x(value, before, after, sb) appends before, value, after; g(value, suffix, sb)
// and o(sb, a, b, c, d) append and return the finished string.
package a0

object i_2 {
    @JvmStatic fun B(a: String?, b: String?, n: Any?, c: String?): String = "$a$b$n$c"
    @JvmStatic fun n(a: String?, b: String?, c: String?, d: String?, e: String?): String = "$a$b$c$d$e"
    @JvmStatic fun f(a: Any?, b: Any?, separator: String?): String = "$a$separator$b"
    @JvmStatic fun r(a: String?, b: String?, c: String?, d: String?, e: String?): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)
    @JvmStatic fun x(value: Long, before: String?, after: String?, sb: StringBuilder): StringBuilder = sb.append(before).append(value).append(after)
    @JvmStatic fun g(value: Long, suffix: String?, sb: StringBuilder): String = sb.append(value).append(suffix).toString()
    @JvmStatic fun o(sb: StringBuilder, a: String?, b: String?, c: String?, d: String?): String = sb.append(a).append(b).append(c).append(d).toString()
}
