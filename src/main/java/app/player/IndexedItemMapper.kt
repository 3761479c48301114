/*
 * Adapts one-argument calls to several callback shapes, chosen by the variant number given at
 * construction. Most variants treat the argument as a list index, fetch that element from data and
 * pass it to callback, sometimes together with the index. The others toggle a scraper or
 * repository through an action sink, draw into a draw scope, or test whether a media item's id is
 * in one of two held sets. Every branch casts callback and data, so a type that does not match the
 * variant fails with ClassCastException at call time.
 */
package app.player

import app.speedtest.FunctionSwitch
import app.ui.SettingsUpdater
import app.ui.SettingsTransform
import app.ui.SwitchFunction
import app.ui.actions.ActionSink
import app.ui.actions.ToggleAllScrapersForRepo
import app.ui.actions.ToggleScraper
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import kotlin.jvm.functions.Function1
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * callback and data must have the types that the chosen variant casts them to; nothing checks this
 * when the object is built.
 */
class IndexedItemMapper(
    val callback: Any?,
    val data: Any?,
    val variant: Int
) : Function1<Any?, Any?> {

    /**
     * Index variants convert p1 through Number.toInt, so a Long or Double index is narrowed to
     * Int; an index outside data throws IndexOutOfBoundsException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (variant) {
            // The element is cast to Long before the switch receives it, so data must hold Long
            // values and a null element fails the cast.
            0 -> { val i = (p1 as Number).toInt(); (callback as FunctionSwitch).invoke((data as List<*>)[i] as Long) }
            // Example: p1 = 2 with data [a, b, c] calls callback with (2, c).
            1 -> { val i = (p1 as Number).toInt(); (callback as IndexedCallback).invoke(i, (data as List<*>)[i]) }
            2 -> { val i = (p1 as Number).toInt(); (callback as IndexedCallback).invoke(i, (data as List<*>)[i]) }
            3 -> { val i = (p1 as Number).toInt(); (callback as ListItemCallback).invoke((data as List<*>)[i]) }
            4 -> { val i = (p1 as Number).toInt(); (callback as ListItemCallback).invoke((data as List<*>)[i]) }
            5 -> { val i = (p1 as Number).toInt(); (callback as ItemKeyFunction).invoke(i, (data as List<*>)[i]) }
            6 -> { val scope = p1 as DrawScope; b6.a_2.v(scope, callback as bc.u_2, (data as bc.j0_2).a, 0L, scope.d()); Unit }
            // Here p1 is the new on or off state as a Boolean, sent with the scraper id as a
            // ToggleScraper action; the variant returns Unit.
            7 -> { (callback as ActionSink).onAction(ToggleScraper((data as ScraperInfo).id, p1 as Boolean)); Unit }
            // The same pattern applies to a whole repository, using the repository id.
            8 -> { (callback as ActionSink).onAction(ToggleAllScrapersForRepo((data as PluginRepository).id, p1 as Boolean)); Unit }
            9 -> { val i = (p1 as Number).toInt(); (callback as ListItemCallback).invoke((data as List<*>)[i]) }
            10 -> { val i = (p1 as Number).toInt(); (callback as ListItemCallback).invoke((data as List<*>)[i]) }
            11 -> { val i = (p1 as Number).toInt(); (callback as ItemKeyFunction).invoke(i, (data as List<*>)[i]) }
            12 -> { val i = (p1 as Number).toInt(); (callback as ItemKeyFunction).invoke(i, (data as List<*>)[i]) }
            // p1 is a MetaPreview, and the result is a Boolean membership test of its id rather
            // than a callback result.
            13 -> {
                val item = p1 as MetaPreview
                // An apiType of series or tv, in any letter case, is looked up in callback's set,
                // and every other type in data's set; for example, "TV" checks callback's set.
                if (item.apiType.equals("series", ignoreCase = true) ||
                    item.apiType.equals("tv", ignoreCase = true)) {
                    ((callback as g1.d3_2<*>).value as Set<*>).contains(item.id)
                } else {
                    ((data as g1.d3_2<*>).value as Set<*>).contains(item.id)
                }
            }
            14 -> { val i = (p1 as Number).toInt(); (callback as ItemKeyFunction).invoke(i, (data as List<*>)[i]) }
            15 -> { val i = (p1 as Number).toInt(); (callback as ItemKeyFunction).invoke(i, (data as List<*>)[i]) }
            16 -> { val i = (p1 as Number).toInt(); (callback as ItemKeyFunction).invoke(i, (data as List<*>)[i]) }
            17 -> { val i = (p1 as Number).toInt(); (callback as SettingsUpdater).invoke((data as List<*>)[i]) }
            // This works like variant 17 but requires data to be an ArrayList rather than any
            // List.
            18 -> { val i = (p1 as Number).toInt(); (callback as SettingsUpdater).invoke((data as ArrayList<*>)[i]) }
            19 -> { val i = (p1 as Number).toInt(); (callback as ItemKeyFunction).invoke(i, (data as List<*>)[i]) }
            20 -> { val i = (p1 as Number).toInt(); (callback as SettingsTransform).invoke((data as List<*>)[i]) }
            21 -> { val i = (p1 as Number).toInt(); (callback as ItemKeyFunction).invoke(i, (data as List<*>)[i]) }
            22 -> { val i = (p1 as Number).toInt(); (callback as SettingsTransform).invoke((data as ArrayList<*>)[i]) }
            23 -> { val i = (p1 as Number).toInt(); (callback as ItemKeyFunction).invoke(i, (data as ArrayList<*>)[i]) }
            24 -> { val i = (p1 as Number).toInt(); (callback as ItemKeyFunction).invoke(i, (data as List<*>)[i]) }
            25 -> { val i = (p1 as Number).toInt(); (callback as ItemKeyFunction).invoke(i, (data as ArrayList<*>)[i]) }
            26 -> { val i = (p1 as Number).toInt(); (callback as ItemKeyFunction).invoke(i, (data as ArrayList<*>)[i]) }
            // Variants 27, 28 and every number not listed above share this SwitchFunction path.
            27 -> { val i = (p1 as Number).toInt(); (callback as SwitchFunction).invoke((data as List<*>)[i]) }
            28 -> { val i = (p1 as Number).toInt(); (callback as SwitchFunction).invoke((data as List<*>)[i]) }
            else -> { val i = (p1 as Number).toInt(); (callback as SwitchFunction).invoke((data as List<*>)[i]) }
        }
    }
}
