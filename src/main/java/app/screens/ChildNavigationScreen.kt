package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * The child navigation graph's screen ([app.ui.ChildNavigationContent]): the item id as its title,
 * the page and the two selections, then one button per callback in the order they are passed.
 * The two options are taken; no file tells what they change.
 */
@Composable
fun ChildNavigationScreen(
    modifier: Modifier,
    primarySelection: Int?,
    secondarySelection: Int?,
    pageIndex: Int,
    itemId: String,
    firstOption: Boolean,
    secondOption: Boolean,
    onBack: () -> Any?,
    onOwnerBack: () -> Any?,
    onFirstChildRoute: () -> Any?,
    onChildRouteWithArgs: () -> Any?,
    onSecondChildRoute: () -> Any?,
    onLaunchRoute: () -> Any?,
    onFirstParentRoute: () -> Any?,
    onSecondParentRoute: () -> Any?,
) {
    Column(modifier = modifier) {
        Text(itemId)
        Text("Page ${pageIndex + 1}")
        primarySelection?.let { Text("Selected: $it") }
        secondarySelection?.let { Text("Selected: $it") }
        val actions = listOf(onBack, onOwnerBack, onFirstChildRoute, onChildRouteWithArgs, onSecondChildRoute, onLaunchRoute, onFirstParentRoute, onSecondParentRoute)
        actions.forEachIndexed { index, action ->
            Button(onClick = { action() }, modifier = Modifier.testTag("child_nav_action_$index")) { Text("Action ${index + 1}") }
        }
    }
}
