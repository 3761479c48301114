/*
 * Keeps an in-memory debug log of time-stamped lines, published through a StateFlow so observers
 * see each change.
 */
package app.livetv2

import kotlinx.coroutines.flow.MutableStateFlow

object DebugLog {
  private val startTime = System.currentTimeMillis()
  val logLines = MutableStateFlow<List<String>>(emptyList())

  fun log(text: String) {
    // Seconds since start, truncated to tenths
    val elapsed = (System.currentTimeMillis() - startTime) / 100 / 10.0
    val line = "+$elapsed$text"
    logLines.value = (logLines.value + line).takeLast(80)
  }
}
