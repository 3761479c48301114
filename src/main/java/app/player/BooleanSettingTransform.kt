package app.player

import app.livetv2.LiveTvSettings

/**
 * Sets one Live TV switch to the picked [value] (a settings transform for
 * [app.ui.updateSettings]); code 7 is the 24-hour clock (pick: no file names the field).
 */
class BooleanSettingTransform(private val value: Boolean, private val code: Int) : (Any?) -> Any? {
    override fun invoke(settings: Any?): Any? = when (code) {
        7 -> (settings as LiveTvSettings).copy(use24HourClock = value)
        else -> throw IllegalArgumentException("BooleanSettingTransform code $code")
    }
}
