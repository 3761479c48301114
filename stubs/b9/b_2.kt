// Stand-in for the Kotlin standard library's String.format(format, *args) in compiled form (shortened name
// b9.b_2.l), written for this project: the first count arguments formatted with format; the last argument is
// the name the compiled call checks its result under. u(hash, composer, hash, block) is the compiled composite-key
// update: the hash is remembered and block applied to the node.
package b9

object b_2 {
    @JvmStatic fun l(args: Array<Any?>, count: Int, format: String, resultName: String): String =
        String.format(format, *args.copyOf(count))

    @JvmStatic fun u(hash: Int, composer: g1.n_2, value: Int, block: Any?) {
        composer.updateRememberedValue(hash)
        composer.apply<Any?, Any?>(value, block)
    }
}
