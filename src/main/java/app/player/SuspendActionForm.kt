package app.player

/** [SuspendAction] in its compiled lambda form (arity, kind, continuation): the lambda runs the kind on its argument. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER", "FunctionName")
internal fun <T, R> SuspendAction(arity: Int, kind: Int, completion: kotlin.coroutines.Continuation<*>?): suspend (T) -> R =
    { value -> SuspendAction(kind, value).invokeSuspend() as R }
