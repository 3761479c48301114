/*
 * Adds a ResumeObserver of the same kind to owner's lifecycle and returns a LifecycleDisposable
 * holding owner and that observer; each invoke adds a new observer.
 */
package app.recording

import androidx.lifecycle.LifecycleOwner
import g1.c0_2
import g1.i1_2
import player.LifecycleDisposable

class LifecycleEffect(
    private val owner: LifecycleOwner,
    private val state: i1_2<Any>,
    private val kind: Int,
) : Function1<c0_2, Any> {

    override fun invoke(p1: c0_2): Any {
        val resumedObserver = ResumeObserver(kind, state)
        owner.lifecycle.addObserver(resumedObserver)
        return LifecycleDisposable(owner, resumedObserver, if (kind == 0) 13 else 17)
    }
}
