/*
 * Returns a new value on each call, chosen by the fixed variant. Variants 0 to 6 give Unit, 7
 * gives a year-month formatter, 8 to 11 give results of h_2.s or p1_2, 12 to 14 give built
 * objects, and 15 to 28 give serializers.
 */
package app.account

import g1.h_2
import g1.p1_2
import id.b2_2
import id.e_2
import id.t0_2
import io.sentry.d2_2
import java.time.format.DateTimeFormatterBuilder
import java.time.format.SignStyle
import java.time.temporal.ChronoField
import jd.q_2
import app.playback2.EpisodeUiState
import vc.b_2
import vc.i0_2
import vc.j0_2
import vc.l0_2
import vc.m0_2
import ixrivo.DetailDtoSerializer
import ixrivo.ElementDtoSerializer
import ixrivo.EntryDtoSerializer
import ixrivo.EventDtoSerializer
import ixrivo.ItemDtoSerializer
import ixrivo.RecordDtoSerializer
import ixrivo.StatusDto
import ixrivo.SummaryDtoSerializer
import ixrivo.TypeDto

/** Value factory selected by [variant]: empty actions, a year-month formatter, states, builders and serializers. */
class LazySerializerFactory(private val variant: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Negative variants and anything above 28 fall through to the t0_2 branch.
        return when (variant) {
            in 0..6 -> Unit
            // The year takes 4 to 10 digits and gets a sign only when it exceeds 4 digits. The
            // month is exactly 2 digits after a hyphen, and matching ignores case.
            7 -> DateTimeFormatterBuilder().parseCaseInsensitive()
                .appendValue(ChronoField.YEAR, 4, 10, SignStyle.EXCEEDS_PAD).appendLiteral('-')
                .appendValue(ChronoField.MONTH_OF_YEAR, 2).toFormatter()
            8 -> h_2.s(false)
            9 -> h_2.s(null)
            10 -> p1_2(0)
            11 -> h_2.s(false)
            // Variants 12 and 13 differ only in the EpisodeUiState argument; variant 14 uses l0_2
            // and wraps the result in m0_2 without the 0 argument.
            12 -> {
                val block = EpisodeUiState(16)
                val builder: b_2 = i0_2(d2_2(3))
                // block is invoked on builder before build() is called.
                block.invoke(builder)
                j0_2(builder.build(), 0)
            }
            13 -> {
                val block = EpisodeUiState(15)
                val builder: b_2 = i0_2(d2_2(3))
                block.invoke(builder)
                j0_2(builder.build(), 0)
            }
            14 -> {
                val block = EpisodeUiState(17)
                val builder: b_2 = l0_2(d2_2(3))
                block.invoke(builder)
                m0_2(builder.build())
            }
            // Several variants share one serializer: 15 to 17, 18 and 19, 22 and 23, and 27 and 28
            // each wrap the same serializer in e_2.
            15, 16, 17 -> e_2(ItemDtoSerializer)
            18, 19 -> e_2(EntryDtoSerializer)
            20 -> e_2(RecordDtoSerializer)
            21 -> e_2(EventDtoSerializer)
            22, 23 -> e_2(ElementDtoSerializer)
            24 -> StatusDto.serializer()
            25 -> TypeDto.serializer()
            26 -> e_2(DetailDtoSerializer)
            27, 28 -> e_2(SummaryDtoSerializer)
            else -> t0_2(b2_2.a, q_2.a)
        }
    }
}
