package app.player

/**
 * The back action a screen registers while it is shown; [DisposableCallback] runs it when its
 * effect is disposed.
 */
fun interface BackPressedCallback {
    fun invoke()
}

/**
 * Kind 25 of the first commit's BackPressedCallback (app.account.AccountFunctionAdapter): the focusable node's read
 * of its pinnable container into [ref], which the node then pins. The UI stand-in provides no pinnable container,
 * so [ref] keeps null.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun BackPressedCallback(ref: kotlin.jvm.internal.Ref.ObjectRef<i0.k0_2?>, node: y.p0_2, kind: Int): () -> Unit = {}
