// Stand-ins for a clock and a point in time under the names app.player.DispatchThunk imports, written for
// this project.
package timing

fun interface Clock {
    fun now(): Long
}

class Timestamp(val value: Long)
