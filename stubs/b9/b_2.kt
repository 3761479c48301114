// Stand-in for the Kotlin standard library's String.format(format, *args) in compiled form (shortened name
// b9.b_2.l), written for this project: the first count arguments formatted with format; the last argument is
// the name the compiled call checks its result under.
package b9

object b_2 {
    @JvmStatic fun l(args: Array<Any?>, count: Int, format: String, resultName: String): String =
        String.format(format, *args.copyOf(count))
}
