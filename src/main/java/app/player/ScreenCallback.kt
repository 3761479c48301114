package app.player

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.UserProfile

/**
 * Two callbacks of ComposeScreenLambda2. Kind 1 is the media row's content (variant 0): [title] with Back
 * ([onBack]), then a button per item of the list that hands it to [onSelect]; kind 0 ends a profile setup
 * copy (variant 2): a toast with the result, and the copy dialog closes. Picks: the row reads a MetaPreview's
 * name; the watched map and callback are kept for the restart.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class ScreenCallback private constructor(private val kind: Int, private val values: List<Any?>) : Function1<Any?, Unit> {
    constructor(items: List<*>, title: String, onSelect: (Any?) -> Unit, watched: Map<*, *>, onBack: () -> Unit,
                onWatched: (Any?) -> Unit, kind: Int) : this(kind, listOf(items, title, onSelect, onBack))

    constructor(context: Context, profileName: String, profile: UserProfile, isAdding: g1.i1_2<Any?>,
                sourceProfiles: g1.i1_2<Any?>, sourcePlugins: g1.i1_2<Any?>) : this(0, listOf(context, profileName, isAdding, sourceProfiles))

    override fun invoke(value: Any?) {
        if (kind == 1) {
            val items = values[0] as List<*>
            val onSelect = values[2] as (Any?) -> Unit
            (value as LazyListScope).item { Button(onClick = values[3] as () -> Unit) { Text(values[1] as String) } }
            value.items(items.size) { i -> Button(onClick = { onSelect(items[i]) }) { Text((items[i] as? MetaPreview)?.name ?: items[i].toString()) } }
        } else {
            val context = values[0] as Context
            val message = if (value == true) context.getString(R.string.profile_copy_settings_create_source, values[1] as String)
                else context.getString(R.string.profile_copy_settings_created_error)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            (values[2] as g1.i1_2<Any?>).value = false
            (values[3] as g1.i1_2<Any?>).value = null
        }
    }
}
