package posteroptions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.ui.library.DetailRepository
import app.ui.library.PosterOptionsState
import com.sysalin.livetv.R

/**
 * The poster options dialog of a poster grid (long press): open while [state] has a target; its
 * Details button closes it and opens the item's detail page from the addon it came from, Back
 * closes it. (The full menu with library, watched and list actions is app.ui.library's
 * PosterOptionsContent.)
 */
@Composable
fun PosterOptionsDialog(
    state: PosterOptionsState,
    controller: DetailRepository,
    onNavigateToDetail: (String, String, String) -> Unit,
) {
    val target = state.target ?: return
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(target.id) {
        runCatching { focusRequester.requestFocus() }
    }
    Dialog(onDismissRequest = { controller.dismiss() }) {
        Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(text = target.name, style = MaterialTheme.typography.titleLarge)
            Text(text = stringResource(R.string.home_poster_dialog_subtitle), style = MaterialTheme.typography.bodyMedium)
            Button(
                onClick = {
                    controller.dismiss()
                    onNavigateToDetail(target.id, target.apiType, state.addonBaseUrl)
                },
                modifier = Modifier.focusRequester(focusRequester),
            ) {
                Text(stringResource(R.string.home_poster_dialog_details))
            }
        }
    }
}
