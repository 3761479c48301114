package app.player

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import app.init.KeyScrollHandler
import app.init.Recording
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job

/**
 * The body of `Modifier.fastScrollable` (FastScrollModifier): keeps the held key's state, the
 * scroll and end-of-hold jobs and the fast-scrolling flag across recompositions, and installs a
 * [KeyScrollHandler] over them as the modifier's key handler. [flag] is passed and kept unused:
 * no caller sets it and no file tells its use.
 */
internal class Fly(
    private val onFastScrollingChanged: (Boolean) -> Unit,
    private val resolveVerticalLanding: (Int) -> Unit,
    private val scrollableState: ScrollableState,
    private val shouldHaltForward: () -> Boolean,
    @Suppress("unused") private val flag: Boolean,
) : (Modifier) -> Modifier {
    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        val keyState = remember { AtomicReference(Recording.None) }
        val pendingSteps = remember { AtomicInteger(0) }
        val scrollJob = remember { AtomicReference<Job?>(null) }
        val holdJob = remember { AtomicReference<Job?>(null) }
        val fastScrolling = remember { AtomicReference(false) }
        val density = LocalDensity.current
        val scope = rememberCoroutineScope()
        val handler = KeyScrollHandler(
            keyState, pendingSteps, scrollJob, scrollableState, shouldHaltForward, density, scope, holdJob,
            resolveVerticalLanding, fastScrolling, onFastScrollingChanged,
        )
        return o2.d_2.e(modifier, handler)
    }
}
