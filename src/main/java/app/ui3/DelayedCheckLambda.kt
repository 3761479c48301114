/*
 * Waits 60 ms and then calls checker.a(), discarding any exception it throws, unless flow already
 * holds a non-null Pair (mode 0) or true (other modes).
 */
package app.ui3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal class DelayedCheckLambda(
	private val mode: Int,
	private val checker: b2.z_2,
	private val flow: MutableState<*>,
	) {
	suspend fun `run`() {
		when (mode) {
			0 -> {
				if ((flow.value as Pair<*, *>?) != null) return else {
					delay(60)
					runCatching { checker.a() }
				}

			}

			else -> {
				if (flow.value as Boolean) return else {
					delay(60)
					runCatching { checker.a() }
				}

			}
		}
	}
}
