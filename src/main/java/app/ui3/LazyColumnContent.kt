/*
 * Adds one lazy list item for each element of dates, with keys from ListItemGetter. Each item is
 * drawn by DateItemContent using the selected index, the seconds flag, the formatter and the
 * current time.
 */
package app.ui3

import app.ondemand.ListItemGetter
import java.text.SimpleDateFormat

/**
 * List items
 */
class LazyColumnContent(
    val dates: List<*>,
    val selectedIndex: Int,
    val showSeconds: Boolean,
    val dateFormat: SimpleDateFormat,
    val now: Long

) : Function1<g0.h_2, Unit> {
    override fun invoke(scope: g0.h_2) {

        with(scope) {

            q(
                dates.size,
                null,
                ListItemGetter(dates, 0),
                q1.s_2(
                    2039820996,
                    DateItemContent(
                        dates as List<Long>,
                        selectedIndex, showSeconds, dateFormat, now
                    ),
                    true
                )
            )
        }


    }

}
