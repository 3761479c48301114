package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.LoadingIndicator

/** The small busy indicator shown while a request is pending: the app's [LoadingIndicator]. */
@Composable
fun LoadingSpinner(modifier: Modifier = Modifier) {
    LoadingIndicator(modifier)
}
