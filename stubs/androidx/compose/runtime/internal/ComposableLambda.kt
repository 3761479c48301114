// Stand-in for the UI toolkit (Compose runtime), written for this project: composable lambdas of
// compiled code. The wrapped block is a FunctionN whose last two parameters are the composer and
// the changed flags; invoke runs it in a restart group keyed by the lambda's key.
package androidx.compose.runtime.internal


interface ComposableLambda

@Suppress("UNCHECKED_CAST")
open class ComposableLambdaImpl(@JvmField val key: Int, @JvmField val tracked: Boolean, block: Any?) :
    ComposableLambda, Function0<Any?>, Function1<Any?, Any?>, Function2<Any?, Any?, Any?>,
    Function3<Any?, Any?, Any?, Any?>, Function4<Any?, Any?, Any?, Any?, Any?>,
    Function5<Any?, Any?, Any?, Any?, Any?, Any?>, Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?>,
    Function7<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?> {
    @JvmField var block: Any? = block

    fun update(block: Any?) { this.block = block }

    private fun run(c: Any?, args: Array<Any?>): Any? {
        val composer = c as SlotComposer
        composer.startRestartGroup(key)
        val result = invokeComposable(block, composer, args)
        composer.endRestartGroup()
        return result
    }

    // source form: the running composer, no flags
    override fun invoke(): Any? = run(currentComposerOrNull(), arrayOf(0))
    override fun invoke(p1: Any?): Any? = run(currentComposerOrNull(), arrayOf(p1, 0))

    // compiled form: (args..., composer, changed)
    override fun invoke(c: Any?, changed: Any?): Any? = run(c, arrayOf(changed))
    override fun invoke(p1: Any?, c: Any?, changed: Any?): Any? = run(c, arrayOf(p1, changed))
    override fun invoke(p1: Any?, p2: Any?, c: Any?, changed: Any?): Any? = run(c, arrayOf(p1, p2, changed))
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, c: Any?, changed: Any?): Any? = run(c, arrayOf(p1, p2, p3, changed))
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, c: Any?, changed: Any?): Any? =
        run(c, arrayOf(p1, p2, p3, p4, changed))
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, c: Any?, changed: Any?): Any? =
        run(c, arrayOf(p1, p2, p3, p4, p5, changed))

    private fun currentComposerOrNull(): Any? = Current.composer.get() ?: error("composable lambda called outside a composition")
}

/**
 * Calls a composable lambda of either form: compiled form (FunctionN+2 taking the composer and the
 * changed flags after the arguments) or source form (FunctionN taking only the arguments).
 * args holds the arguments followed by the changed flags.
 */
@Suppress("UNCHECKED_CAST")
fun invokeComposable(lambda: Any?, composer: SlotComposer, args: Array<Any?>): Any? {
    val n = args.size - 1 // arguments without the flags
    val a = args
    fun src(): Any? {
        val prev = Current.composer.get()
        Current.composer.set(composer as CompositionComposer)
        try {
            return when (n) {
                0 -> (lambda as Function0<Any?>).invoke()
                1 -> (lambda as Function1<Any?, Any?>).invoke(a[0])
                2 -> (lambda as Function2<Any?, Any?, Any?>).invoke(a[0], a[1])
                3 -> (lambda as Function3<Any?, Any?, Any?, Any?>).invoke(a[0], a[1], a[2])
                else -> error("unsupported arity $n")
            }
        } finally { Current.composer.set(prev) }
    }
    val f = a[n]
    return when {
        lambda == null -> null
        lambda is ComposableLambdaImpl -> when (n) {
            0 -> lambda.invoke(composer, f)
            1 -> lambda.invoke(a[0], composer, f)
            2 -> lambda.invoke(a[0], a[1], composer, f)
            3 -> lambda.invoke(a[0], a[1], a[2], composer, f)
            4 -> lambda.invoke(a[0], a[1], a[2], a[3], composer, f)
            else -> lambda.invoke(a[0], a[1], a[2], a[3], a[4], composer, f)
        }
        n == 0 && lambda is Function2<*, *, *> -> (lambda as Function2<Any?, Any?, Any?>).invoke(composer, f)
        n == 1 && lambda is Function3<*, *, *, *> -> (lambda as Function3<Any?, Any?, Any?, Any?>).invoke(a[0], composer, f)
        n == 2 && lambda is Function4<*, *, *, *, *> ->
            (lambda as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(a[0], a[1], composer, f)
        n == 3 && lambda is Function5<*, *, *, *, *, *> ->
            (lambda as Function5<Any?, Any?, Any?, Any?, Any?, Any?>).invoke(a[0], a[1], a[2], composer, f)
        n == 4 && lambda is Function6<*, *, *, *, *, *, *> ->
            (lambda as Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?>).invoke(a[0], a[1], a[2], a[3], composer, f)
        n == 5 && lambda is Function7<*, *, *, *, *, *, *, *> ->
            (lambda as Function7<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>).invoke(a[0], a[1], a[2], a[3], a[4], composer, f)
        else -> src()
    }
}

/** Calls a composable lambda with these arguments (either form). */
fun invokeComposable(lambda: Any?, composer: SlotComposer, changed: Int, vararg args: Any?): Any? =
    invokeComposable(lambda, composer, arrayOf(*args, changed))

/** A composable lambda object; typed as the caller expects (it is a Function0..Function7). */
@Suppress("UNCHECKED_CAST")
fun <T> composableLambdaInstance(key: Int, tracked: Boolean, block: Any): T = q1.s_2(key, block, tracked) as T

/** The lambda kept in the caller's slots (its block updated on each call). */
fun rememberComposableLambda(key: Int, tracked: Boolean, block: Any, composer: SlotComposer?): q1.s_2 {
    val c = composer ?: return q1.s_2(key, block, tracked)
    var v = c.rememberedValue()
    if (v === EmptySlot || v !is q1.s_2) {
        v = q1.s_2(key, block, tracked)
        c.updateRememberedValue(v)
    } else v.update(block)
    return v
}

fun composableLambda(composer: SlotComposer, key: Int, tracked: Boolean, block: Any): q1.s_2 =
    rememberComposableLambda(key, tracked, block, composer)
