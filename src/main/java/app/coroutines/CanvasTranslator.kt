/*
 * Acts as a multi-purpose adapter whose behavior depends on an integer mode and an untyped target
 * chosen at construction. Its roles include DNS lookup, OkHttp callbacks, Sentry breadcrumb
 * filtering and caching, thread-local context maps, canvas transforms, soft-keyboard control,
 * splash themes, accessibility stubs and a vector of pending requests. Most methods cast target to
 * the single type they need, so an instance should only receive the calls that match how it was
 * built; a target of another type makes the cast throw. The companion object holds two stateless
 * helpers: an in-app frame matcher that getStackFrames uses, and an SVG path-data parser that
 * borrows a holder's target as its float buffer.
 */
package app.coroutines

import accessibility.NodeInfo
import accessibility.NodeProviderApi26
import accessibility.NodeProviderLegacy
import android.content.res.Resources
import android.graphics.Region
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.unit.IntRect
import base.Failures
import collection.ObjectVector
import com.sysalin.livetv.R
import com.sysalin.tv.MainActivity
import compat.Api28Handle
import contextstore.ContextMapThreadLocal
import drawing.DrawChecks
import drawing.DrawMatrix
import input.ViewDispatcher
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.d6_2
import io.sentry.e6_2
import io.sentry.m5_2
import io.sentry.o5_2
import io.sentry.t6_2
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.math.min
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.Channel
import logging.ContextMapAdapter
import net.AddressOrder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Dns
import okhttp3.Response
import snapshots.ReadScope
import snapshots.ReadScopes
import tasks.SwitchRunnable
import vector.ArcTo
import vector.Close
import vector.CurveTo
import vector.FloatParser
import vector.HorizontalTo
import vector.LineTo
import vector.MoveTo
import vector.QuadTo
import vector.ReflectiveCurveTo
import vector.ReflectiveQuadTo
import vector.RelativeArcTo
import vector.RelativeCurveTo
import vector.RelativeHorizontalTo
import vector.RelativeLineTo
import vector.RelativeMoveTo
import vector.RelativeQuadTo
import vector.RelativeReflectiveCurveTo
import vector.RelativeReflectiveQuadTo
import vector.RelativeVerticalTo
import vector.VerticalTo
import watch.MultiChannelManager
import watch.ObserverHolder
import watch.SingleChannelManager
import watch.Subscription
import watch.SubscriptionManager
import watch.WatchErrors

class CanvasTranslator : Dns, ContextMapAdapter, io.sentry.p1_2, io.sentry.t0_2, e6_2,
    io.sentry.cache.tape.f_2<Any?>, io.sentry.featureflags.b_2, Callback {

    /**
     * Selects which target the single-argument constructor builds, and which branch clear() takes.
     */
    @JvmField
    val mode: Int

    /**
     * Untyped collaborator that each method casts to the type it works with; it stays null only
     * for the (Int, Boolean) constructor.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null; the Boolean argument is ignored.
     */
    constructor(i: Int, z: Boolean) {
        this.mode = i
    }

    /**
     * Stores a caller-supplied target as is. The View constructor uses this with mode 24 so that
     * the soft-input methods can cast target to View.
     */
    constructor(target: Any?, mode: Int) {
        this.mode = mode
        this.target = target
    }

    /**
     * Builds a fresh target for the given mode. Any mode not listed gets an ObjectVector of 16
     * PendingRequest slots, which is the storage that resumeAll and cancelAll walk.
     */
    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            2 -> target = Dns.SYSTEM
            5 -> target = Region()
            9 -> {
                ThreadLocal<Any?>()
                target = ContextMapThreadLocal()
            }
            14 -> target = io.sentry.android.core.n0_2(io.sentry.t2_2.c)
            16 -> target = Handler(Looper.getMainLooper())
            18 -> target = io.sentry.util.g_2(d6_2(13))
            19 -> target = io.sentry.util.a_2()
            20 -> target = io.sentry.transport.q_2()
            // Both this branch and the next choose their implementation by the running API level,
            // so the target type differs between devices.
            27 -> target = if (Build.VERSION.SDK_INT >= 28) Api28Handle() else io.sentry.hints.j_2()
            28 -> target = if (Build.VERSION.SDK_INT >= 26) NodeProviderApi26(this) else NodeProviderLegacy(this)
            else -> target = ObjectVector(arrayOfNulls<PendingRequest>(16))
        }
    }

    /**
     * Only the callback is kept, and filterBreadcrumb later runs it before its own handling; it
     * may be null.
     */
    constructor(replay: io.sentry.android.replay.c_2, callback: e6_2?) {
        this.mode = 15
        target = callback
    }

    /**
     * On API 30 and above the target is a ViewDispatcher bound to the view. On older levels it is
     * a nested instance whose target is the view itself.
     */
    constructor(view: View) {
        this.mode = 25
        if (Build.VERSION.SDK_INT >= 30) {
            val dispatcher = ViewDispatcher(view, 24)
            dispatcher.view = view
            target = dispatcher
        } else {
            target = CanvasTranslator(view, 24)
        }
    }

    /**
     * Mode 10 instances serve the splash-theme methods, which cast target to MainActivity.
     */
    constructor(activity: MainActivity) {
        this.mode = 10
        target = activity
    }

    companion object {
        /**
         * Returns true for a null or empty name and false for an exclude match. It returns null
         * when no prefix matches, leaving the decision to the caller.
         */
        @JvmStatic
        fun matchInApp(inFrame: String?, inAppIncludes: List<String>, inAppExcludes: List<String>): Boolean? {
            if (inFrame == null || inFrame.isEmpty()) {
                return true
            }

            // Includes are checked first, so they win over excludes. For example, "com.app.Foo"
            // with include "com.app" and exclude "com" yields true.
            for (prefix in inAppIncludes) {
                if (inFrame.startsWith(prefix)) {
                    return true
                }
            }

            for (prefix in inAppExcludes) {
                if (inFrame.startsWith(prefix)) {
                    return false
                }
            }

            return null
        }

        // Parses SVG path data into path nodes; the holder's target is the growable float argument buffer.
        @JvmStatic
        fun parsePathNodes(holder: CanvasTranslator, pathData: String): ArrayList<Any> {
            // The buffer lives in holder.target so that it can be replaced when it grows. The
            // caller must seed it with a FloatArray of size one or more.
            val nodes = ArrayList<Any>()
            var end = pathData.length
            var start = 0
            // Characters at or below a space count as whitespace, which also covers control
            // characters.
            while (start < end && pathData[start] <= ' ') start++
            while (end > start && pathData[end - 1] <= ' ') end--
            var count = 0
            while (start < end) {
                var index = start
                var command = '\u0000'
                // Skips forward to the next ASCII letter other than e or E. Setting bit 0x20 folds
                // case, and the product test is non-positive only for a to z. The letter e is
                // excluded because it can belong to an exponent such as 1e5.
                while (true) {
                    index = start + 1
                    command = pathData[start]
                    val lower = command.code or 0x20
                    if ((lower - 122) * (lower - 97) <= 0 && lower != 101) {
                        break
                    }
                    // No command letter remains before the end, so the outer loop finishes with
                    // start set to end.
                    if (index >= end) {
                        command = '\u0000'
                        break
                    }
                    start = index
                }
                if (command != '\u0000') {
                    val lower = command.code or 0x20
                    // The letters z and Z take no arguments, so parsing is skipped and the
                    // previous count is left untouched.
                    if (lower != 122) {
                        while (index < end && pathData[index] <= ' ') index++
                        val isArc = lower == 97
                        count = 0
                        do {
                            // Arc flags are single characters and may be written without separators.
                            val result = if (isArc && (count % 7 == 3 || count % 7 == 4)) {
                                FloatParser.nextFloat(index, min(index + 1, end), pathData)
                            } else {
                                FloatParser.nextFloat(index, end, pathData)
                            }
                            // FloatParser packs its result into one Long, with the next index in
                            // the high 32 bits and the float bits in the low 32 bits. A NaN value
                            // means no number was read, and that stops the argument loop.
                            index = (result ushr 32).toInt()
                            val value = Float.fromBits((result and 0xffffffffL).toInt())
                            if (!value.isNaN()) {
                                val args = holder.target as FloatArray
                                val next = count + 1
                                args[count] = value
                                // The buffer doubles ahead of the next write. For example, a
                                // buffer of size 4 reaches next = 4 after its fourth value and is
                                // replaced by one of size 8.
                                if (next >= args.size) {
                                    val grown = FloatArray(next * 2)
                                    holder.target = grown
                                    args.copyInto(grown, 0, 0, args.size)
                                }
                                count = next
                            }
                            while (index < end && (pathData[index] <= ' ' || pathData[index] == ',')) index++
                        } while (index < end && !value.isNaN())
                    }
                    val args = holder.target as FloatArray
                    when (command) {
                        'A' -> {
                            // Each branch consumes whole groups of its arity and drops any
                            // leftover arguments. For example, L with 5 numbers produces two
                            // LineTo nodes and ignores the fifth. Arc flags are true when the
                            // value is not zero.
                            for (i in 0..count - 7 step 7) {
                                nodes.add(ArcTo(args[i], args[i + 1], args[i + 2], args[i + 3].compareTo(0.0f) != 0,
                                    args[i + 4].compareTo(0.0f) != 0, args[i + 5], args[i + 6]))
                            }
                        }
                        'C' -> {
                            for (i in 0..count - 6 step 6) {
                                nodes.add(CurveTo(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5]))
                            }
                        }
                        'H' -> {
                            for (i in 0..count - 1) {
                                nodes.add(HorizontalTo(args[i]))
                            }
                        }
                        'L' -> {
                            for (i in 0..count - 2 step 2) {
                                nodes.add(LineTo(args[i], args[i + 1]))
                            }
                        }
                        'M' -> {
                            // A move with extra pairs follows the SVG rule: the first pair moves
                            // and each later pair becomes a line. A single number, where last is
                            // -1, adds nothing.
                            val last = count - 2
                            if (last >= 0) {
                                nodes.add(MoveTo(args[0], args[1]))
                                for (i in 2..last step 2) {
                                    nodes.add(LineTo(args[i], args[i + 1]))
                                }
                            }
                        }
                        'Q' -> {
                            for (i in 0..count - 4 step 4) {
                                nodes.add(QuadTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }
                        'S' -> {
                            for (i in 0..count - 4 step 4) {
                                nodes.add(ReflectiveCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }
                        'T' -> {
                            for (i in 0..count - 2 step 2) {
                                nodes.add(ReflectiveQuadTo(args[i], args[i + 1]))
                            }
                        }
                        'V' -> {
                            for (i in 0..count - 1) {
                                nodes.add(VerticalTo(args[i]))
                            }
                        }
                        'Z', 'z' -> nodes.add(Close)
                        'a' -> {
                            for (i in 0..count - 7 step 7) {
                                nodes.add(RelativeArcTo(args[i], args[i + 1], args[i + 2], args[i + 3].compareTo(0.0f) != 0,
                                    args[i + 4].compareTo(0.0f) != 0, args[i + 5], args[i + 6]))
                            }
                        }
                        'c' -> {
                            for (i in 0..count - 6 step 6) {
                                nodes.add(RelativeCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5]))
                            }
                        }
                        'h' -> {
                            for (i in 0..count - 1) {
                                nodes.add(RelativeHorizontalTo(args[i]))
                            }
                        }
                        'l' -> {
                            for (i in 0..count - 2 step 2) {
                                nodes.add(RelativeLineTo(args[i], args[i + 1]))
                            }
                        }
                        'm' -> {
                            val last = count - 2
                            if (last >= 0) {
                                nodes.add(RelativeMoveTo(args[0], args[1]))
                                for (i in 2..last step 2) {
                                    nodes.add(RelativeLineTo(args[i], args[i + 1]))
                                }
                            }
                        }
                        'q' -> {
                            for (i in 0..count - 4 step 4) {
                                nodes.add(RelativeQuadTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }
                        's' -> {
                            for (i in 0..count - 4 step 4) {
                                nodes.add(RelativeReflectiveCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                            }
                        }
                        't' -> {
                            for (i in 0..count - 2 step 2) {
                                nodes.add(RelativeReflectiveQuadTo(args[i], args[i + 1]))
                            }
                        }
                        'v' -> {
                            for (i in 0..count - 1) {
                                nodes.add(RelativeVerticalTo(args[i]))
                            }
                        }
                        else -> throw IllegalArgumentException("Unknown command for: $command")
                    }
                    // Resumes the scan just after the last argument consumed. An unknown letter
                    // such as B reaches the throw in the else branch above.
                    start = index
                } else {
                    start = index
                }
            }
            return nodes
        }
    }

    /**
     * Always reports the command as unhandled.
     */
    fun onCommand(command: Int, args: Int, bundle: Bundle?): Boolean {
        return false
    }

    /**
     * Resumes every waiting continuation with Unit in vector order, then empties the vector so
     * none is resumed twice.
     */
    fun resumeAll() {
        val requests = target as ObjectVector
        for (index in 0 until requests.size) {
            (requests.content[index] as PendingRequest).continuation.resumeWith(Result.success(Unit))
        }
        requests.clear()
    }

    /**
     * The Long packs the pivot, with x in the high 32 bits and y in the low 32 bits. Translating
     * to the pivot, rotating and translating back rotates about that point rather than the origin.
     */
    fun rotateMatrix(degrees: Long, rotation: Float) {
        val canvas = (target as DrawContext).i()
        val pivotX = Float.fromBits((degrees shr 32).toInt())
        val pivotY = Float.fromBits((degrees and 0xFFFFFFFFL).toInt())
        canvas.translate(pivotX, pivotY)
        canvas.rotate(rotation)
        canvas.translate(-pivotX, -pivotY)
    }

    /**
     * Runs block inside a nested read scope that records reads against channel, then commits the
     * manager. If block throws, the scope is still restored and disposed, but commit is skipped
     * and the exception propagates.
     */
    fun runAndWatch(channel: Channel<*>, block: () -> Any?): Any? {
        if (target as SubscriptionManager? == null) {
            WatchErrors.fail("Called runAndWatch on a manager that has been disposed of")
        }
        val current = target as SubscriptionManager?
        if (current is SingleChannelManager) {
            val existing = current.channel
            // A single-channel manager asked about a second, different channel is promoted. Every
            // object it tracks is copied as a subscription on the first channel before the new
            // manager replaces target.
            if (existing != null && existing != channel) {
                val promoted = MultiChannelManager()
                val firstChannel = current.channel
                if (firstChannel == null) {
                    WatchErrors.fail("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second")
                }
                // A null objects set means the manager tracks exactly one object, held in
                // singleObject.
                val objects = current.objects
                val subscriptions = promoted.subscriptions
                if (objects == null) {
                    val single = current.singleObject!!
                    subscriptions.add(Subscription(firstChannel, single))
                } else {
                    // Walk the occupied slots of the packed set, eight metadata bytes per group.
                    val elements = objects.elements
                    val metadata = objects.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // Groups that pass this mask test hold at least one slot worth
                            // visiting, so the other groups are skipped whole.
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                // The group size is 8 for every group before lastIndex and 7 at
                                // lastIndex. In the last group, i - lastIndex is 0, its inverse is
                                // -1, and shifting that right gives 1.
                                val groupSize = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until groupSize) {
                                    // A metadata byte below 128 marks an occupied slot. Shifting
                                    // by 8 moves to the next slot in the group.
                                    if ((slot and 0xffL) < 128L) {
                                        val element = elements[(i shl 3) + j]
                                        subscriptions.add(Subscription(firstChannel, element))
                                    }
                                    slot = slot shr 8
                                }
                                if (groupSize != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                }
                // The new manager is committed before the old one is disposed and before target is
                // switched, so the lookup below sees the promoted manager.
                promoted.commit()
                current.dispose()
                target = promoted
            }
        }
        val manager = (target as SubscriptionManager?)!!
        val readObserver = manager.readObserverFor(channel)
        val scope = ReadScopes.current().nested(readObserver)
        manager.beginRun(channel)
        // The previous scope is restored before the nested scope is disposed, so the thread never
        // keeps a disposed scope as its current one.
        val result = try {
            val previous = scope.enter()
            try {
                block()
            } finally {
                ReadScope.restore(previous)
            }
        } finally {
            scope.dispose()
        }
        manager.commit()
        return result
    }

    /**
     * The offset packs a pivot as x in the high 32 bits and y in the low 32 bits. The canvas is
     * scaled by dx and dy about that point.
     */
    fun translateMatrix(dx: Float, dy: Float, offset: Long) {
        val canvas = (target as DrawContext).i()
        val pivotX = Float.fromBits((offset shr 32).toInt())
        val pivotY = Float.fromBits((offset and 0xFFFFFFFFL).toInt())
        canvas.translate(pivotX, pivotY)
        canvas.scale(dx, dy)
        canvas.translate(-pivotX, -pivotY)
    }

    /**
     * Copies the rectangle into the Region built in mode 5, replacing its previous contents.
     */
    fun setBounds(bounds: IntRect) {
        (target as Region).set(bounds.left, bounds.top, bounds.right, bounds.bottom)
    }

    /**
     * Switches the activity theme only when the attribute resolves to a real resource. A resource
     * id of 0 leaves the theme unchanged.
     */
    fun applyPostSplashTheme(currentTheme: Resources.Theme, typedValue: TypedValue) {
        if (currentTheme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true)) {
            val resourceId = typedValue.resourceId
            if (resourceId != 0) {
                (target as MainActivity).setTheme(resourceId)
            }
        }
    }

    /**
     * For a view that is a text editor or is in edit mode, the view takes focus itself. Otherwise
     * the current focus in its root is used, with the content view as a fallback. Nothing is
     * posted unless the chosen view has window focus.
     */
    fun showSoftInput() {
        val view = target as View?
        if (view != null) {
            var focused: View?
            if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
                focused = view.rootView.findFocus()
            } else {
                view.requestFocus()
                focused = view
            }
            if (focused == null) {
                focused = view.rootView.findViewById(android.R.id.content)
            }
            if (focused != null && focused.hasWindowFocus()) {
                focused.post(SwitchRunnable(focused, 25))
            }
        }
    }

    /**
     * Despite its name, this moves the canvas by x and y.
     */
    fun scale(x: Float, y: Float) {
        (target as DrawContext).i().translate(x, y)
    }

    /**
     * Methods a and b both forward the request to v on the target, while f forwards it to p.
     */
    override fun a(request: io.sentry.protocol.k_2): io.sentry.protocol.w_2? {
        return (target as io.sentry.g4_2).v(request)
    }

    override fun b(request: io.sentry.protocol.k_2): io.sentry.protocol.w_2? {
        return (target as io.sentry.g4_2).v(request)
    }

    /**
     * Returns a copy so that callers cannot change the map stored for this thread. It returns null
     * when nothing has been set.
     */
    @Suppress("UNCHECKED_CAST")
    override fun copyContextMap(): Map<Any?, Any?>? {
        val map = (target as ContextMapThreadLocal).get() as Map<Any?, Any?>?
        if (map != null) {
            return HashMap(map)
        }
        return null
    }

    /**
     * Mode 9 clears this thread's map and drops the thread-local entry. Any other mode casts
     * target to io.sentry.util.a_2, which only a mode 19 target satisfies.
     */
    override fun clear() {
        when (mode) {
            9 -> {
                val threadLocal: ThreadLocal<*> = target as ContextMapThreadLocal
                val map = threadLocal.get() as MutableMap<*, *>?
                if (map != null) {
                    map.clear()
                    threadLocal.remove()
                }
            }
            else -> {
                val lock = target as io.sentry.util.a_2
                lock.f()
                lock.close()
            }
        }
    }

    /**
     * Returns a new mode 19 instance with its own fresh target rather than a copy of this one's
     * state.
     */
    override fun clone(): io.sentry.featureflags.b_2 {
        return CanvasTranslator(19)
    }

    /**
     * Any failure, whether in reading or in deserializing, is logged at ERROR level and turned
     * into a null result.
     */
    override fun d(bytes: ByteArray): Any? {
        val options: t6_2 = (target as io.sentry.cache.f_2).a
        try {
            BufferedReader(InputStreamReader(ByteArrayInputStream(bytes), io.sentry.cache.f_2.c)).use { reader ->
                return options.serializer.c(reader, io.sentry.g_2::class.java) as io.sentry.g_2?
            }
        } catch (e: Throwable) {
            options.logger.d(o5_2.ERROR, e, "Error reading entity from scope cache")
            return null
        }
    }

    /**
     * OkHttp success path: the response is handed to the suspended caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        (target as CancellableContinuation<Response>).resumeWith(Result.success(response))
    }

    override fun f(request: io.sentry.protocol.k_2): io.sentry.protocol.w_2? {
        return (target as io.sentry.g4_2).p(request)
    }

    /**
     * Passes the options' fatalLogger to m5_2.d().c and returns that result.
     */
    override fun g(): Boolean {
        return m5_2.d().c((target as SentryAndroidOptions).fatalLogger)
    }

    /**
     * Stores a copy so that later changes to the caller's map do not leak into this thread's
     * context.
     */
    override fun setContextMap(map: Map<Any?, Any?>) {
        val copy = HashMap(map)
        (target as ContextMapThreadLocal).set(copy)
    }

    /**
     * OkHttp failure path: the IOException resumes the caller as a failed result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call, t: IOException) {
        val continuation: Continuation<Response> = target as CancellableContinuation<Response>
        continuation.resumeWith(Result.failure(t))
    }

    /**
     * This accessibility hook and the node lookups below add nothing and return null.
     */
    fun addExtraDataToNode(virtualViewId: Int, info: NodeInfo, extraDataKey: String, arguments: Bundle?) {}

    /**
     * Cancels every pending request with the given cause. Afterwards it requires the vector to be
     * empty, so cancelling each continuation must remove its entry.
     */
    fun cancelAll(cause: CancellationException) {
        val requests = target as ObjectVector
        val size = requests.size
        // Continuations are copied out first so that cancelling does not index into a vector that
        // may shrink during the loop.
        val continuations = Array<CancellableContinuation<*>>(size) { index ->
            (requests.content[index] as PendingRequest).continuation
        }
        for (continuation in continuations) {
            continuation.cancel(cause)
        }
        if (requests.size == 0) {
            return
        }
        Failures.illegalState("uncancelled requests present")
    }

    /**
     * Runs the same f() and close() sequence on the target as clear() does outside mode 9, and
     * always returns null.
     */
    override fun l(): io.sentry.protocol.j_2? {
        val lock = target as io.sentry.util.a_2
        lock.f()
        lock.close()
        return null
    }

    /**
     * Delegates to the wrapped resolver, Dns.SYSTEM in mode 2, and returns a new list ordered by
     * AddressOrder(0).
     */
    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        return (target as Dns).lookup(hostname).sortedWith(AddressOrder(0))
    }

    /**
     * Unlike d, this does not catch errors, so serialization IOExceptions propagate. Closing the
     * writer through use also closes the caller's stream.
     */
    @Throws(IOException::class)
    override fun m(stream: OutputStream, value: Any?) {
        val breadcrumb = value as io.sentry.g_2
        BufferedWriter(OutputStreamWriter(stream, io.sentry.cache.f_2.c)).use { writer ->
            (target as io.sentry.cache.f_2).a.serializer.a(writer, breadcrumb)
        }
    }

    /**
     * The check runs only on API levels 26 to 28; on every other level this method does nothing. A
     * null calling package is rejected the same way as a foreign one.
     */
    fun enforceCallingPackage(provider: io.sentry.android.core.r0_2) {
        target as io.sentry.android.core.n0_2
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 26 && sdkInt <= 28) {
            val callingPackage = provider.callingPackage
            val packageName = provider.context!!.packageName
            if (callingPackage == null || callingPackage != packageName) {
                throw SecurityException("Provider does not allow for granting of Uri permissions")
            }
        }
    }

    /**
     * Multiplies the canvas transform by the given matrix.
     */
    fun transform(matrix: DrawMatrix) {
        (target as DrawContext).i().concat(matrix)
    }

    /**
     * The clip operation code is forwarded unchanged.
     */
    fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        (target as DrawContext).i().clipRect(left, top, right, bottom, clipOp)
    }

    fun createNodeInfo(virtualViewId: Int): NodeInfo? {
        return null
    }

    /**
     * Performs only a type check, throwing when target is not an ObserverHolder.
     */
    fun verifyTarget() {
        target as ObserverHolder
    }

    /**
     * The user callback, when present, runs first and may drop the breadcrumb by returning null.
     * Breadcrumbs whose m or o field equals "http" also pass the replay network key to hint.b.
     */
    override fun filterBreadcrumb(breadcrumb: io.sentry.g_2, hint: io.sentry.i0_2): io.sentry.g_2? {
        var result: io.sentry.g_2? = breadcrumb
        val callback = target as e6_2?
        if (callback != null) {
            result = callback.filterBreadcrumb(breadcrumb, hint)
        }
        if (result != null) {
            if (result.m != "http" && result.o != "http") {
                return result
            }
            hint.b("sentry:replayNetworkDetails")
        }
        return result
    }

    fun findFocusNode(focus: Int): NodeInfo? {
        return null
    }

    /**
     * Returns null for a null or empty array. It returns an empty list when every element is null
     * or filtered out.
     */
    fun getStackFrames(elements: Array<StackTraceElement?>?, includeSentryFrames: Boolean): ArrayList<io.sentry.protocol.a0_2>? {
        if (elements != null && elements.isNotEmpty()) {
            val frames = ArrayList<io.sentry.protocol.a0_2>()
            for (element in elements) {
                if (element != null) {
                    val className = element.className
                    // Without includeSentryFrames, io.sentry classes are dropped, except for those
                    // under the samples and mobile packages.
                    if (includeSentryFrames || !className.startsWith("io.sentry.") || className.startsWith("io.sentry.samples.")
                        || className.startsWith("io.sentry.mobile.")) {
                        val frame = io.sentry.protocol.a0_2()
                        val options = target as t6_2
                        frame.s = matchInApp(className, options.inAppIncludes, options.inAppExcludes)
                        frame.n = className
                        frame.m = element.methodName
                        frame.l = element.fileName
                        // StackTraceElement reports a negative line number when it is unknown, and
                        // the field is then left unset.
                        if (element.lineNumber >= 0) {
                            frame.o = element.lineNumber
                        }
                        frame.u = element.isNativeMethod
                        frames.add(frame)
                        // Collection stops at 100 frames, so for a trace of 150 elements only the
                        // first 100 non-filtered ones are kept.
                        if (frames.size >= 100) {
                            break
                        }
                    }
                }
            }
            // Reverses the collected frames, so they are returned in the opposite order to the
            // input array.
            frames.reverse()
            return frames
        }
        return null
    }

    /**
     * Uses the "input_method" system service, the standard InputMethodManager name. It does
     * nothing when target is null.
     */
    fun hideSoftInput() {
        val view = target as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Shrinks the packed drawing size by the insets and shifts the origin by left and top. For
     * example, a 100x50 size with insets of 10, 5, 10 and 5 becomes 80x40, translated by (10, 5).
     */
    fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        val drawContext = target as DrawContext
        val canvas = drawContext.i()
        // W() is read as a packed size, with the width in the high 32 bits and the height in the
        // low 32 bits.
        val width = Float.fromBits((drawContext.W() shr 32).toInt()) - (right + left)
        val height = Float.fromBits((drawContext.W() and 0xFFFFFFFFL).toInt()) - (bottom + top)
        val packedWidth = width.toRawBits().toLong()
        val size = (height.toRawBits().toLong() and 0xFFFFFFFFL) or (packedWidth shl 32)
        // The negated comparisons also reject NaN, since NaN >= 0 is false.
        if (!(Float.fromBits((size shr 32).toInt()) >= 0.0f)
            || !(Float.fromBits((size and 0xFFFFFFFFL).toInt()) >= 0.0f)) {
            DrawChecks.illegalArgument("Width and height must be greater than or equal to zero")
        }
        // The new packed size is handed to j0 before the canvas origin moves.
        drawContext.j0(size)
        canvas.translate(left, top)
    }

    /**
     * The resolutions share one TypedValue, and applyPostSplashTheme then resolves
     * postSplashScreenTheme into that same object.
     */
    fun applySplashScreenTheme() {
        val value = TypedValue()
        val theme = (target as MainActivity).theme
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, value, true)
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, value, true)) {
            theme.getDrawable(value.resourceId)
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, value, true)
        applyPostSplashTheme(theme, value)
    }
}
