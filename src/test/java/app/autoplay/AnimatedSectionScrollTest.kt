/*
 * Drives the scroll lambda built by ComposeLambda2 with kind 15 directly, with plain state objects
 * standing in for the scrolling flag and the running-scroll job. A value outside the two-entry
 * anchor list changes nothing. A value inside it sets the flag, cancels the old job and stores a
 * new one.
 */
package app.autoplay

import androidx.compose.runtime.mutableStateOf
import app.player.ComposeLambda2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The stream panel's region scroll (ComposeLambda2 kind 15, as AnimatedSectionContent builds it). */
class AnimatedSectionScrollTest {
    @Test
    fun anAnchorInTheListMarksAUserScrollAndReplacesTheRunningScrollOneOutsideIsIgnored() {
        // Unconfined runs launched coroutines at once on the calling thread, so the job swap is
        // visible right after each call.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val scrolling = mutableStateOf<Any?>(false)
        // A job that never finishes on its own stands for a scroll that is still running.
        val running = scope.launch { awaitCancellation() }
        val job = mutableStateOf<Any?>(running)
        val scroll = ComposeLambda2(15, scrolling, job, listOf("a", "b"), scope)
        // Two lies past the two-entry anchor list, so the flag and the job must stay as they are.
        scroll(2)
        assertEquals(false, scrolling.value)
        assertSame(running, job.value)
        // One is inside the list, so the running scroll is cancelled and a new job replaces it.
        scroll(1)
        assertEquals(true, scrolling.value)
        assertTrue(running.isCancelled)
        assertNotSame(running, job.value)
    }
}
