// Stand-in for com.dokar.quickjs.QuickJs of quickjs-kt (the QuickJS binding, not served from Maven Central):
// only the members the app calls. It hands the scripts on to Mozilla Rhino (org.mozilla:rhino), which does the
// real work; every script of one instance runs on one thread, async functions settle their promises there.
package com.dokar.quickjs

import com.dokar.quickjs.binding.JsConversions
import com.dokar.quickjs.binding.ObjectBindingScope
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mozilla.javascript.Context
import org.mozilla.javascript.LambdaFunction
import org.mozilla.javascript.NativePromise
import org.mozilla.javascript.RhinoException
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject

class QuickJsException(message: String?) : Exception(message)

class QuickJs private constructor(private val jobDispatcher: CoroutineDispatcher) {
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "quickjs").apply { isDaemon = true } }
    private val jsDispatcher = executor.asCoroutineDispatcher()
    private val jobScope = CoroutineScope(SupervisorJob() + jobDispatcher)
    private val jobs: MutableSet<Job> = ConcurrentHashMap.newKeySet()
    /** Work handed back to the script thread when an async function finishes. */
    private val settled = Channel<(Context) -> Unit>(Channel.UNLIMITED)
    private var scope: ScriptableObject? = null
    private val bindings = ArrayList<(Context, Scriptable) -> Unit>()

    private var isClosed = false

    /** Defines a global object whose members the block declares. */
    fun define(name: String, block: ObjectBindingScope.() -> Unit) {
        val binding = ObjectBindingScope().apply(block)
        bindings += { cx, global -> ScriptableObject.putProperty(global, name, binding.toJs(this, cx, global)) }
    }

    /** Defines a global function that returns a promise, settled when [block] returns. */
    fun asyncFunction(name: String, block: suspend (Array<Any?>) -> Any?) {
        bindings += { _, global -> ScriptableObject.putProperty(global, name, promiseFunction(global, name, block)) }
    }

    /** Runs [code]; a returned promise is awaited, its value converted to Kotlin (maps, lists, strings, numbers). */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> evaluate(code: String, filename: String = "main.js"): T {
        check(!isClosed) { "The QuickJs instance is closed" }
        currentCoroutineContext()[Job]?.invokeOnCompletion { cause -> if (cause != null) f(this, cause) }
        return withContext(jsDispatcher) {
            var outcome: Result<Any?>? = null
            onScript { cx, global ->
                val value = cx.evaluateString(global, code, filename, 1, null)
                if (value is NativePromise) {
                    val then = ScriptableObject.getProperty(value, "then") as org.mozilla.javascript.Function
                    then.call(cx, global, value, arrayOf(
                        LambdaFunction(global, 1) { _, _, _, args -> outcome = Result.success(JsConversions.toKotlin(args.firstOrNull())); null },
                        LambdaFunction(global, 1) { _, _, _, args -> outcome = Result.failure(QuickJsException(errorText(args.firstOrNull()))); null },
                    ))
                } else {
                    outcome = Result.success(JsConversions.toKotlin(value))
                }
            }
            while (outcome == null) {
                if (jobs.isEmpty() && settled.isEmpty) throw QuickJsException("The script's promise never settles")
                val next = settled.receive()
                onScript { cx, _ -> next(cx) }
            }
            outcome!!.getOrThrow() as T
        }
    }

    fun close() {
        if (isClosed) return
        isClosed = true
        jobScope.cancel()
        executor.shutdown()
    }

    private fun onScript(block: (Context, ScriptableObject) -> Unit) {
        val cx = Context.enter()
        try {
            cx.optimizationLevel = -1
            // Rhino's ES6 level covers less of the newer language than QuickJS does, so some
            // scripts that QuickJS runs fail to parse here.
            cx.languageVersion = Context.VERSION_ES6
            // The global scope and its bindings are made only on the first script run, so a define
            // or asyncFunction call after that stays in bindings but is never installed, while
            // quickjs-kt adds a binding when it is declared.
            val global = scope ?: cx.initStandardObjects().also { created ->
                scope = created
                bindings.forEach { it(cx, created) }
            }
            try {
                block(cx, global)
            } catch (error: RhinoException) {
                throw QuickJsException(error.details())
            } finally {
                cx.processMicrotasks()
            }
        } finally {
            Context.exit()
        }
    }

    internal fun syncFunction(global: Scriptable, name: String, block: (Array<Any?>) -> Any?) =
        LambdaFunction(global, name, 0) { cx, s, _, args ->
            JsConversions.toJs(cx, s, block(Array(args.size) { JsConversions.toKotlin(args[it]) }))
        }

    private fun promiseFunction(global: Scriptable, name: String, block: suspend (Array<Any?>) -> Any?) =
        LambdaFunction(global, name, 0) { cx, s, _, args ->
            val values = Array(args.size) { JsConversions.toKotlin(args[it]) }
            var resolve: org.mozilla.javascript.Function? = null
            var reject: org.mozilla.javascript.Function? = null
            val promise = cx.newObject(s, "Promise", arrayOf(LambdaFunction(s, 2) { _, _, _, fns ->
                resolve = fns[0] as org.mozilla.javascript.Function
                reject = fns[1] as org.mozilla.javascript.Function
                null
            }))
            val job = jobScope.launch(start = CoroutineStart.LAZY) {
                val result = runCatching { block(values) }
                settled.send { c ->
                    result.fold(
                        { resolve!!.call(c, s, s, arrayOf(JsConversions.toJs(c, s, it))) },
                        { reject!!.call(c, s, s, arrayOf(it.message ?: it.toString())) },
                    )
                }
            }
            jobs += job
            job.invokeOnCompletion { cause -> k(this, job, cause) }
            job.start()
            promise
        }

    private fun errorText(error: Any?): String = when (error) {
        is Scriptable -> (ScriptableObject.getProperty(error, "message") as? CharSequence)?.toString() ?: Context.toString(error)
        else -> Context.toString(error)
    }

    companion object {
        fun create(jobDispatcher: CoroutineDispatcher): QuickJs = QuickJs(jobDispatcher)

        /** An async function's job finished: it is no longer waited for. */
        @JvmStatic
        fun k(quickJs: QuickJs, job: Job, cause: Throwable?) {
            quickJs.jobs.remove(job)
        }

        /** The evaluating coroutine ended with [cause]: the async functions it started are cancelled. */
        @JvmStatic
        fun f(quickJs: QuickJs, cause: Throwable) {
            quickJs.jobs.toList().forEach { it.cancel() }
        }
    }
}
