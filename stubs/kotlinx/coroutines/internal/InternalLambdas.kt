// Stand-in for a kotlinx.coroutines internal completion lambda under its shortened name (b(handler, cause)),
// written for this project; the library's lambda is private. It hands the cause to the handler.
@file:JvmName("InternalLambdas")
package kotlinx.coroutines.internal

fun b(handler: (Throwable) -> Any?, cause: Throwable) { handler(cause) }
