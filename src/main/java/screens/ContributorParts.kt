package screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import app.playback2.Contributor
import com.sysalin.livetv.R
import common.composeContent

// The contributor page's pieces (ComposeScreenLambda body 5), a dialog footer and a scroll indicator
// (bodies 3 and 2), written from their calls.

/** What the page knows of a contributor beyond the list entry: [detail], the line under the profile link (and the QR code's text). */
data class ContributorDetails(val detail: String?)

/** The settings pane's local value (ComposeScreenLambda body 2; no file reads a member of it). */
class SettingsLocalValue

/** The contributor's profile button (kind 27): opens [Contributor.profileUrl] in a browser. */
class ContextActionLambda(private val contributor: Contributor, private val context: Context, @Suppress("unused") private val kind: Int) : () -> Unit {
    override fun invoke() {
        val url = contributor.profileUrl ?: return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** The contributor page's button labels: the profile button's ("Open on GitHub") and Close. */
object ContributorLambdas {
    @JvmField val profileButtonContent: Function3<Any?, Any?, Any?, Unit> =
        { _, composer, changed -> composeContent(composer, changed) { Text(stringResource(R.string.contributors_open_github)) } }
    @JvmField val closeButtonContent: Function3<Any?, Any?, Any?, Unit> =
        { _, composer, changed -> composeContent(composer, changed) { Text(stringResource(R.string.action_close)) } }
}

/** The contributor page's views in compiled form. */
object ContributorViews {
    /** The avatar on [modifier]: the picture at [avatarUrl], else [name]'s initial. */
    @JvmStatic fun avatar(name: String, avatarUrl: String?, modifier: w1.q_2, composer: g1.n_2, changed: Int) = invokeComposable({
        Box(modifier as Modifier) {
            if (avatarUrl != null) {
                coil3.compose.AsyncImage(model = avatarUrl, contentDescription = name)
            } else {
                Text(name.take(1).uppercase())
            }
        }
    }, composer, changed)

    /** The label of a contribution role key (pick: the key with its first letter upper-cased; none for a blank key). */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun resolveLabel(roleKey: String, composer: g1.n_2): String? =
        roleKey.takeIf { it.isNotBlank() }?.replaceFirstChar { it.uppercase() }

    /** The role label line. */
    @JvmStatic fun label(changed: Int, composer: g1.n_2, text: String) = invokeComposable({ Text(text) }, composer, changed)
}

/** A dialog's footer in compiled form: footer(modifier, content, composer, changed, default) lays [content] out in a row. */
object DialogFooters {
    @JvmStatic fun footer(modifier: w1.q_2?, content: Any?, composer: g1.n_2, changed: Int, default: Int) = invokeComposable({
        Row((if (default and 1 != 0 || modifier == null) Modifier else modifier) as Modifier) {
            invokeComposable(content, androidx.compose.runtime.currentComposer, 0, this)
        }
    }, composer, changed)
}

/**
 * A scrolled pane's indicator in compiled form: indicator(scroll, modifier, composer, changed) shows the position
 * (as a share of the whole, pick: a text line, since nothing is drawn) while the pane can scroll.
 */
object ScrollIndicators {
    @JvmStatic fun indicator(scroll: foundation.ScrollPosition, modifier: w1.q_2?, composer: g1.n_2, changed: Int) = invokeComposable({
        if (scroll.maxValue > 0) {
            Text("${scroll.value * 100 / scroll.maxValue}%", (modifier ?: Modifier) as Modifier)
        }
    }, composer, changed)
}
