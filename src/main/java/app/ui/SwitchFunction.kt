/*
 * Packs many single-argument lambda bodies into one Function1 selected by kind. Each branch casts
 * its argument to the expected type, so a mismatched argument throws ClassCastException. Some
 * kinds return a field such as progress, name, label, id, season, episode or a display string.
 * Kind 6 always returns false, kind 5 always throws NullPointerException, and the other kinds run
 * empty bodies and yield Unit. Kinds above 27 fall through to the Long body.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.home3.ContentItem
import app.ondemand.VersionInfo
import app.ondemand.VodEpisode
import app.playback2.Contributor
import app.playback2.ExternalLinkOption
import app.playback2.ProgressUpdate
import app.state.ActionHandler
import com.sysalin.tv.domain.model.MetaPreview

// One class backs many small lambdas; kind selects which one.
class SwitchFunction(private val kind: Int) : Function1<Any?, Any?> {
    /**
     * The holder argument is not stored; this constructor only fixes the kind at 5.
     */
    constructor(holder: MutableState<Any?>) : this(kind = 5)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> invoke(p1 as Long)
            1 -> invoke(p1 as Long)
            2 -> (p1 as ProgressUpdate).progress
            3 -> invoke(p1 as Contributor)
            4 -> invoke(p1 as ExternalLinkOption)
            5 -> invoke(p1 as ActionHandler)
            6 -> {
                // The cast still checks the argument type before false is returned.
                p1 as MetaPreview
                false
            }
            7 -> invoke(p1 as String)
            8 -> invoke(p1 as String)
            9 -> invoke(p1 as ContentItem)
            10 -> invoke(p1 as ContentItem)
            11 -> invoke(p1 as ContentItem)
            12 -> invoke(p1 as String)
            13 -> invoke(p1 as ContentItem)
            14 -> invoke(p1 as ContentItem)
            15 -> invoke(p1 as ContentItem)
            16 -> invoke(p1 as MetaPreview)
            17 -> invoke(p1 as String)
            18 -> invoke(p1 as String)
            19 -> invoke(p1 as ContentItem)
            20 -> invoke(p1 as ContentItem)
            21 -> invoke(p1 as ContentItem)
            22 -> invoke(p1 as VersionInfo)
            23 -> (p1 as VodEpisode).id
            24 -> invoke(p1 as VersionInfo)
            25 -> invoke(p1 as Throwable)
            26 -> (p1 as VodEpisode).season
            27 -> (p1 as VodEpisode).episode
            else -> invoke(p1 as Long)
        }
    }

    private fun invoke(contributor: Contributor): String = contributor.name

    private fun invoke(option: ExternalLinkOption): String = option.label

    private fun invoke(handler: ActionHandler): Nothing = throw NullPointerException()

    private fun invoke(version: VersionInfo) = version.item.toDisplayString()

    /**
     * This and the following empty bodies make their kinds accept the argument and return Unit
     * without any effect.
     */
    private fun invoke(item: ContentItem) {
    }

    private fun invoke(preview: MetaPreview) {
    }

    private fun invoke(error: Throwable) {
    }

    private fun invoke(text: String) {
    }

    private fun invoke(value: Long) {
    }
}
