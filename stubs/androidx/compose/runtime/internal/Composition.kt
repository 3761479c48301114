// Stand-in for the UI toolkit (Compose runtime), written for this project: one composition.
// Runs the root content with a composer, keeps the slot table between runs, re-runs the content on
// the main looper when a state it read changes, and calls remember observers (effects).
package androidx.compose.runtime.internal

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.RememberObserver
import java.util.Collections
import java.util.IdentityHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class Composition(
    private val parentLocals: LocalMap = LocalMap.EMPTY,
    private var content: ((CompositionComposer) -> Unit)? = null,
    /** What hosts the composition (the activity or view); see Current.host(). */
    @JvmField val host: Any? = null,
) : CompositionContext() {
    private val root = SlotGroup(0, null)
    @JvmField val composer = CompositionComposer(this)
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val reads: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())
    private val toRemember = ArrayList<RememberObserver>()
    private val toForget = ArrayList<RememberObserver>()
    @Volatile private var scheduled = false
    private var composing = false
    private var again = false
    @Volatile var isDisposed = false
        private set

    /** Coroutine context of effects: main thread, a frame clock, cancelled on dispose. */
    override val effectCoroutineContext: CoroutineContext by lazy {
        SupervisorJob() + Dispatchers.Main.immediate + DefaultFrameClock
    }

    val effectScope: CoroutineScope by lazy { CoroutineScope(effectCoroutineContext) }

    fun setContent(content: (CompositionComposer) -> Unit) {
        this.content = content
        compose()
    }

    /** Runs the content once now (on the calling thread, normally main). */
    fun compose() {
        if (isDisposed) return
        if (composing) { again = true; return }
        val c = content ?: return
        composing = true
        val prevComposer = Current.composer.get()
        val prevComposition = Current.composition.get()
        Current.composer.set(composer)
        Current.composition.set(this)
        synchronized(reads) { reads.clear() }
        Compositions.add(this)
        try {
            androidx.compose.ui.node.UiNodes.beginComposition(this)
            composer.beginComposition(root, parentLocals)
            c(composer)
            composer.endComposition()
        } finally {
            Current.composer.set(prevComposer)
            Current.composition.set(prevComposition)
            composing = false
        }
        dispatchObservers()
        if (again) { again = false; invalidate() }
    }

    private fun dispatchObservers() {
        while (toForget.isNotEmpty() || toRemember.isNotEmpty()) {
            if (toForget.isNotEmpty()) {
                val list = ArrayList(toForget); toForget.clear()
                for (o in list.asReversed()) o.onForgotten()
            }
            if (toRemember.isNotEmpty()) {
                val list = ArrayList(toRemember); toRemember.clear()
                for (o in list) o.onRemembered()
            }
        }
    }

    internal fun remembered(o: RememberObserver) { toRemember.add(o) }

    internal fun forget(value: Any?) {
        if (value is RememberObserver) {
            if (!toRemember.remove(value)) toForget.add(value)
        }
    }

    internal fun forgetGroup(g: SlotGroup) {
        for (s in g.slots.asReversed()) forget(s)
        for (c in g.children.asReversed()) forgetGroup(c)
        g.node?.let { androidx.compose.ui.node.UiNodes.remove(it) }
    }

    /** A state was read while this composition ran. */
    fun recordRead(state: Any) { synchronized(reads) { reads.add(state) } }

    fun hasRead(state: Any): Boolean = synchronized(reads) { reads.contains(state) }

    /** Schedules a new run of the content on the main looper. */
    fun invalidate() {
        if (isDisposed) return
        if (composing) { again = true; return }
        if (scheduled) return
        scheduled = true
        if (Looper.getMainLooper() == null) return // no looper (plain JVM): recomposeIfNeeded() runs it
        handler.post {
            scheduled = false
            compose()
        }
    }

    /** Recomposes now if something is pending (used by tests and the frame clock). */
    fun recomposeIfNeeded() { if (scheduled) { scheduled = false; compose() } }

    fun dispose() {
        if (isDisposed) return
        forgetGroup(root)
        root.slots.clear(); root.children.clear()
        dispatchObservers()
        isDisposed = true
        androidx.compose.ui.node.UiNodes.endComposition(this)
        Compositions.remove(this)
        effectScope.cancel()
    }

    override fun invalidateAll() = invalidate()
}

/** The composer and composition running on this thread, if any. */
object Current {
    @JvmField val composer = ThreadLocal<CompositionComposer?>()
    @JvmField val composition = ThreadLocal<Composition?>()

    /** The host (activity) of the composition running on this thread, or of the last one set up. */
    @JvmStatic fun host(): Any? = composition.get()?.host ?: lastHost
    @Volatile @JvmField var lastHost: Any? = null
}

/** Live compositions, told about state writes. */
object Compositions {
    private val all = ArrayList<Composition>()
    fun add(c: Composition) { synchronized(all) { if (!all.contains(c)) all.add(c) } }
    fun remove(c: Composition) { synchronized(all) { all.remove(c) } }
    fun snapshot(): List<Composition> = synchronized(all) { ArrayList(all) }
}

/** A frame clock that ticks about every 16 ms on the effect dispatcher. */
object DefaultFrameClock : MonotonicFrameClock {
    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
        kotlinx.coroutines.delay(16)
        return onFrame(System.nanoTime())
    }
}
