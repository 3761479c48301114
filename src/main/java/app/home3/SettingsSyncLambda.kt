/*
 * Runs one of two settings actions chosen by mode. Mode 0 trims two maps to keys in a given
 * collection. Any other mode writes the subtitle configuration through an editor.
 */
package app.home3

import com.sysalin.tv.data.local.LocalStore
import com.sysalin.tv.data.local.SubtitleConfig
import v4.b_2
import v4.e

class SettingsSyncLambda(
    val mode: Int,
    val map: Any?,
    val source: Any?,
    val other: Any?
) {
    @Suppress("UNCHECKED_CAST")
    fun run(editor: b_2? = null) {
        when (this.mode) {
            0 -> {
                (map as MutableMap<Any?, Any?>).keys.retainAll(this.other as Collection<Any?>)
                (this.source as MutableMap<Any?, Any?>).keys.retainAll(this.other as Collection<Any?>)
            }
            else -> {
                val datastore = this.source as LocalStore
                val subtitleConfig = this.other as SubtitleConfig
                // In this mode the editor must be non-null, otherwise the assertion throws.
                editor!!.e(datastore.subtitleConfigKey, subtitleConfig.name)
                // Subtitles count as enabled for every configuration except OFF.
                editor.e(datastore.subtitleEnabledKey, subtitleConfig != SubtitleConfig.OFF)
            }
        }
    }
}
