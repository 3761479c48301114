package profiles

/**
 * The profile selection shown at start when there are several profiles (compiled form: composer,
 * changed and default flags last). It opens the profiles screen; choosing a profile reports the
 * selection (onProfileSelected, onHidden) and goes on (onProfileChosen).
 */
@Suppress("UNUSED_PARAMETER")
fun ProfileSelectionScreen(
    onProfileChosen: () -> Unit,
    onShown: () -> Unit,
    onHidden: () -> Unit,
    onProfileSelected: (Any?, Any?, Any?) -> Unit,
    onProfileEvent: (Any?) -> Unit,
    modifier: Any?,
    background: Any?,
    theme: Any?,
    composer: g1.n_2,
    changed: Int,
    defaults: Int,
) {
    androidx.compose.runtime.internal.invokeComposable({
        androidx.compose.runtime.LaunchedEffect(Unit) { onShown() }
        app.profile.ProfileScreen(
            onProfileSelected = {
                onProfileSelected(null, null, null)
                onHidden()
                onProfileChosen()
            },
            onBack = {},
        )
    }, composer, 0)
}
