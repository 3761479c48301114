package app.ui.detail

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Video

/**
 * An event of the detail screen (season chosen, season or episode marked watched, comments mode,
 * comment chosen ...), handed to [DetailViewModel.onEvent]. Each event prints itself under its
 * "On..." name.
 */
abstract class CatalogItem {
    companion object {
        /** The shuffle dialog's header button (it leaves the dialog for the episode choice). */
        @JvmField
        val headerButtonContent: (Any?) -> Unit = { _ -> Text(stringResource(R.string.shuffle_change_selection)) }

        /** The shuffle dialog's second button (it draws another episode). */
        @JvmField
        val secondaryButtonContent: (Any?) -> Unit = { _ -> Text(stringResource(R.string.shuffle_again)) }

        /** The watched mark of [video]: watched or unwatched, as [watched] says. */
        @JvmStatic
        @Suppress("FunctionName", "UNUSED_PARAMETER")
        fun WatchedIndicator(video: Video, watched: Boolean, enabled: Boolean, composer: g1.n_2, changed: Int) {
            invokeComposable({
                Text(stringResource(if (watched) R.string.library_watched_watched else R.string.library_watched_unwatched))
            }, composer, changed)
        }
    }
}
