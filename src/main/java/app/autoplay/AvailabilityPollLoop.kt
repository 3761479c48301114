/*
 * Repeatedly runs the map entry for the key, once per awaited frame, until the shared cancelled
 * flag turns true or thirty attempts pass.
 */
package app.autoplay

import b2.z_2
import app.lazylayout.f0_2
import g1.b1
import g1.i1_2
import kotlin.coroutines.coroutineContext

public class AvailabilityPollLoop(
  public val key: String?,
  public val maxCount: Int,
  public val service: f0_2,
  public val cancelledState: i1_2<Boolean>,
  public val availabilityMap: Map<String, z_2>,
) {
  public suspend inline operator fun invoke() {
    if (maxCount <= 0) return Unit
    val id: String = key ?: return Unit
    service.j(0, 0)
    var attempt: Int = 0
    val maxAttempts: Int = 30
    if (attempt >= maxAttempts) return Unit
    // Waits for the next frame before each attempt.
    b1.a(coroutineContext).k { }
    while (!cancelledState.value) {
      // runCatching swallows both a missing key from getValue and any failure of the call, so a
      // failed attempt still counts.
      runCatching { availabilityMap.getValue(id).a() }
      attempt++
      if (attempt >= maxAttempts) return Unit
      b1.a(coroutineContext).k { }
    }
  }
}
