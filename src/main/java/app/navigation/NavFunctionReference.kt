package app.navigation

/**
 * A bound reference to [AppNavGraph.navigateToDetailStream] on [receiver] (the root controller),
 * taking [arity] (14) arguments; the owner, name, signature and flags name it and are not used.
 */
@Suppress("UNUSED_PARAMETER")
class NavFunctionReference(
    val arity: Int, val receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int,
) : Function14<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(
        p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?, p8: Any?, p9: Any?, p10: Any?, p11: Any?,
        p12: Any?, p13: Any?, p14: Any?,
    ) = AppNavGraph.navigateToDetailStream(receiver as l5.n0_2, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14)
}
