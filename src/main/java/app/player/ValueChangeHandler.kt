/*
 * Routes one incoming value by the onChange code. Focus events store a flag from b() or a() in
 * secondaryValue and pass the same flag to onPointer. Option selections pass their value on and
 * clear secondaryValue. Video and playback-request events update secondaryValue and forward the
 * object.
 */
package app.player

import app.search.DiscoverOption
import pellefen.mapping.CloudPlaybackRequest
import com.sysalin.tv.domain.model.Video

/**
 * onChange is a case code, not a callback; onPointer must be non-null for every code except 4.
 */
class ValueChangeHandler(
    val onPointer: ((Any?) -> Any?)?,
    val secondaryValue: g1.i1_2<Any?>,
    val onChange: Int,
) : (Any?) -> Any? {

    override fun invoke(event: Any?): Any? {
        when (onChange) {
            0 -> {
                val focus = (event as b2.h0_2) as b2.i0_2
                val focused = focus.b()
                secondaryValue.value = focused
                onPointer!!.invoke(focus.b())
            }
            1, 2 -> {
                event as DiscoverOption
                val sortId = event.value
                onPointer!!.invoke(sortId)
                secondaryValue.value = null
            }
            3 -> {
                event as DiscoverOption
                val raw = event.value
                // The default entry maps back to no explicit value.
                val sortId = if (raw == "__default__") null else raw
                onPointer!!.invoke(sortId)
                secondaryValue.value = null
            }
            4 -> {
                val f = (event as b2.h0_2) as b2.i0_2
                m0.e1_2.z(f, secondaryValue)
                // Only this case tolerates a null onPointer.
                onPointer?.invoke(f.b())
            }
            5, 6, 7 -> {
                val f = (event as b2.h0_2) as b2.i0_2
                val posterBool = f.b()
                secondaryValue.value = posterBool
                onPointer!!.invoke(f.b())
            }
            8, 9 -> {
                val f = (event as b2.h0_2) as b2.i0_2
                val iqExpanded = f.a()
                secondaryValue.value = iqExpanded
                onPointer!!.invoke(f.a())
            }
            10 -> {
                val selected = event as Video
                secondaryValue.value = false
                onPointer!!.invoke(selected)
            }
            else -> {
                val info = event as CloudPlaybackRequest
                secondaryValue.value = null
                onPointer!!.invoke(info)
            }
        }
        // Every case returns Unit.
        return Unit
    }
}
