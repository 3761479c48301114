package app.player

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/**
 * The element of each kotlinx-datetime unit descriptor: kind 5 the days of a DayBased unit, 6 the
 * months of a MonthBased unit, else the nanoseconds of a TimeBased unit.
 */
class DescriptorElements(val kind: Int) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        when (kind) {
            5 -> builder.element("days", Int.serializer().descriptor)
            6 -> builder.element("months", Int.serializer().descriptor)
            else -> builder.element("nanoseconds", Long.serializer().descriptor)
        }
    }
}
