/*
 * Builds the Compose-for-TV pieces of a plugin management screen: a text row for adding repository
 * URLs, repository and scraper cards whose border and scale follow D-pad focus, dimmed overlay
 * sheets for confirming actions or listing results, a QR dialog and a bottom status pill.
 * PluginsScreen collects the view model's uiState and hands it to PluginsContent. PluginsContent
 * lays out a LazyColumn holding the entry row and one RepositoryCard per repository, then overlays
 * popups chosen by fields of that state. User actions return to the view model through lambdas,
 * and messages are cleared after three seconds or when the content leaves composition. The
 * overloads at the end take an explicit composer and changed mask and forward to the @Composable
 * versions through invokeComposable; several of them also wrap the call in a restart group and
 * register a restart lambda built from the same arguments.
 */
package app.ui.actions

import android.graphics.Bitmap
import android.text.format.DateFormat
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.core.plugin.TestDiagnostics
import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import design.appColors
import design.focusBorders
import icons.successIcon
import kotlinx.coroutines.delay
import theme.AppRadius
import app.design.tokens.AppSpacing
import theme.LocalAppColors
import theme.LocalFocusBorders
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Text entry row. The field shows title and reports every edit through onClick, so the text only
 * changes if the caller feeds the new value back in. The trailing add button calls onBack. The
 * field and the button share one enabled flag, and gaining focus opens the soft keyboard.
 */
@Composable
fun PluginSettingsSection(
    title: String,
    onClick: (String) -> Unit,
    onBack: () -> Unit,
    enabled: Boolean,
) {
    // The keyboard controller is nullable when no text input service is available, so every use
    // below goes through ?. and does nothing in that case.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    val isFocused = remember { mutableStateOf(false) }
    // Keyed on the focus flag, so the effect runs again on every focus change. It only acts on a
    // gain of focus: losing focus does not hide the keyboard here, which is left to the Done
    // action and the button.
    LaunchedEffect(isFocused.value) {
        if (isFocused.value) {
            keyboardController?.show()
        }
    }
    // Card colors come from LocalAppColors rather than the Material defaults, so the row matches
    // the other surfaces on this screen.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(AppRadius.medium),
        colors = CardDefaults.cardColors(containerColor = LocalAppColors.current.surface),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppSpacing.lg),
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The field is fully hoisted. With value = title and onValueChange = onClick, an
            // onClick that ignores its argument leaves the text unchanged on the next
            // recomposition.
            BasicTextField(
                value = title,
                onValueChange = onClick,
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester)
                    .onFocusChanged { isFocused.value = it.isFocused },
                enabled = enabled,
                textStyle = MaterialTheme.typography.bodyLarge.copy(color = LocalAppColors.current.textPrimary),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                }),
                singleLine = true,
            )
            // The keyboard is hidden and focus cleared before onBack runs, so the IME is already
            // closed when the caller changes state. In PluginsContent that change is adding the
            // URL and emptying the field.
            Button(
                onClick = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    onBack()
                },
                enabled = enabled,
            ) {
                Icon(Icons.Default.Add, contentDescription = null)
            }
        }
    }
}

/** [SectionTitle] in compiled form (ActionButtonContent variant 1). */
fun SectionTitle(text: String, modifier: w1.q_2?, composer: g1.n_2, changed: Int) {
    // A null modifier falls back to the empty Modifier, so the call still yields a full-width box
    // with centered text.
    androidx.compose.runtime.internal.invokeComposable({ SectionTitle(text, modifier ?: Modifier) }, composer, changed)
}

/**
 * Centered, secondary-colored label. The caller's modifier is applied before fillMaxWidth, so
 * callers can add padding but the box still spans the width.
 */
@Composable
fun SectionTitle(text: String, modifier: Modifier) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = LocalAppColors.current.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/**
 * Full-screen dimmed sheet with a message and two icon buttons. The Close button and the Back key
 * both call onAction, and Close also gets initial focus, so the quickest D-pad path leads to
 * onAction. Only the Check button calls onDismiss.
 */
@Composable
fun PluginActionSheet(
    subtitle: String,
    onDismiss: () -> Unit,
    onAction: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested once when the sheet enters composition. The effect runs
    // after the first composition is applied, so the focusRequester modifier on the Close button
    // is attached by then.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // Back inside the sheet goes to onAction, the same callback as the focused Close button, not
    // to the screen-level back handler.
    BackHandler { onAction() }
    // A black scrim at 0.8 alpha fills the popup, and the panel is centered on top of it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.8f), RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The empty onClick selects the clickable TV Surface overload, whose
        // ClickableSurfaceDefaults shape and colors are used here. Pressing on the panel itself
        // does nothing.
        Surface(
            onClick = {},
            modifier = Modifier.width(560.dp),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(AppRadius.large)),
            colors = ClickableSurfaceDefaults.colors(containerColor = LocalAppColors.current.surfaceElevated),
        ) {
            Column(
                modifier = Modifier.padding(AppSpacing.xl),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.lg),
            ) {
                Text(
                    text = subtitle,
                    color = LocalAppColors.current.textPrimary,
                    style = MaterialTheme.typography.bodyLarge,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.md)) {
                    // This is the button that takes initial focus, so a single confirm press right
                    // after the sheet opens calls onAction.
                    Button(onClick = onAction, modifier = Modifier.focusRequester(focusRequester)) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                    Button(onClick = onDismiss) {
                        Icon(Icons.Default.Check, contentDescription = null)
                    }
                }
            }
        }
    }
}

/**
 * Scrollable sheet listing every entry of repository.results as a ScraperResultRow, followed by
 * two buttons. Unlike PluginActionSheet, the Check button (onDismiss) gets initial focus here,
 * while Close and the Back key call onAction.
 */
@Composable
fun PluginDetailsSheet(
    repository: PluginDetails,
    onDismiss: () -> Unit,
    onAction: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    val scrollState = rememberScrollState()
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    BackHandler { onAction() }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.8f), RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The panel is 560dp wide with a height capped at 640dp. Content taller than the cap
        // scrolls inside the Column instead of growing the panel.
        Surface(
            onClick = {},
            modifier = Modifier
                .width(560.dp)
                .heightIn(max = 640.dp),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(AppRadius.large)),
            colors = ClickableSurfaceDefaults.colors(containerColor = LocalAppColors.current.surfaceElevated),
        ) {
            // verticalScroll comes before padding, so the padding belongs to the scrolled content
            // and scrolls with it instead of staying fixed at the edges.
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(AppSpacing.xl),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
            ) {
                // The results are composed eagerly in a plain Column, not lazily, so every row is
                // built when the sheet opens.
                repository.results.forEach { result ->
                    ScraperResultRow(result)
                }
                // The buttons follow the results inside the same scrolling Column, so with a long
                // list they are reached by scrolling. Initial focus still lands on Check through
                // the focusRequester.
                Row(horizontalArrangement = Arrangement.spacedBy(AppSpacing.md)) {
                    Button(onClick = onDismiss, modifier = Modifier.focusRequester(focusRequester)) {
                        Icon(Icons.Default.Check, contentDescription = null)
                    }
                    Button(onClick = onAction) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }
            }
        }
    }
}

/**
 * Search entry shown as a clickable surface that only holds a search icon. A press calls
 * onQueryChange with no arguments, and the focus flag is used only to switch the icon tint.
 */
@Composable
fun SearchField(onQueryChange: () -> Unit) {
    val isFocused = remember { mutableStateOf(false) }
    // role = Button tells accessibility services that the surface acts as a button, since it has
    // no text of its own.
    Surface(
        onClick = onQueryChange,
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { isFocused.value = it.isFocused }
            .semantics { role = Role.Button },
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(18.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = LocalAppColors.current.surface,
            focusedContainerColor = LocalAppColors.current.focusedSurface,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.01f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = LocalFocusBorders.current.stroke(AppSpacing.xxs, 1.0f),
                shape = RoundedCornerShape(18.dp),
            ),
        ),
    ) {
        Row(
            modifier = Modifier.padding(AppSpacing.lg),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Reading isFocused.value here makes this recompose on each focus change. Example:
            // focused gives textPrimary, unfocused gives textSecondary.
            Icon(
                Icons.Default.Search,
                contentDescription = null,
                tint = if (isFocused.value) LocalAppColors.current.textPrimary else LocalAppColors.current.textSecondary,
            )
        }
    }
}

/**
 * Bottom-centered message pill. title takes precedence over message: title "A" with message "B"
 * shows "A" in the error color; a null title with message "B" shows "B" in the primary color. When
 * both are null the pill fades out.
 */
@Composable
fun StatusMessage(title: String?, message: String?) {
    // The box fills its parent so the pill can be aligned to the bottom center over whatever is
    // drawn beneath it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppSpacing.xl),
        contentAlignment = Alignment.BottomCenter,
    ) {
        AnimatedVisibility(
            visible = title != null || message != null,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // orEmpty() only matters when title is null, and the visibility condition then
            // guarantees message is non-null while visible.
            Text(
                text = title ?: message.orEmpty(),
                color = if (title != null) LocalAppColors.current.error else LocalAppColors.current.primary,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier
                    .background(LocalAppColors.current.surfaceElevated, RoundedCornerShape(AppRadius.medium))
                    .padding(horizontal = AppSpacing.lg, vertical = AppSpacing.sm),
            )
        }
    }
}

/**
 * Screen entry point. It gets the view model from Hilt by default, collects its state and routes
 * the Back key to onBackPress while the screen is composed.
 */
@Composable
fun PluginsScreen(
    viewModel: PluginViewModel = hiltViewModel(),
    onBackPress: () -> Unit,
) {
    // collectAsState without an initial value reads the flow's current value, so the first frame
    // already shows the latest state.
    val uiState by viewModel.uiState.collectAsState()
    BackHandler { onBackPress() }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = AppSpacing.xxxl, vertical = AppSpacing.xl),
    ) {
        // The view model is passed down whole so that PluginsContent can call its action methods
        // directly.
        PluginsContent(uiState, viewModel)
    }
}

/**
 * Lays out the plugin list and its overlays from uiState and sends every user action to viewModel.
 * The URL being typed is local, and each message is cleared three seconds after it appears.
 */
@Composable
fun PluginsContent(
    uiState: PluginUiState,
    viewModel: PluginViewModel,
    showBack: Boolean = true,
) {
    // Held with remember, not rememberSaveable, so the typed URL is lost when this content leaves
    // composition or the activity is recreated.
    val repositoryUrl = remember { mutableStateOf("") }
    // Clears both messages when the content is disposed, so a message still pending does not
    // reappear the next time the screen opens.
    DisposableEffect(Unit) {
        onDispose { viewModel.clearMessages() }
    }
    // Keyed on the message value: a different message restarts the wait. Example: error A appears
    // at 0s and error B at 2s, so A's wait is cancelled and B is cleared at 5s. Setting the same
    // string again does not restart the timer.
    LaunchedEffect(uiState.errorMessage) {
        if (uiState.errorMessage != null) {
            delay(3_000)
            viewModel.clearErrorMessage()
        }
    }
    // This timer is independent of the error timer, so both messages can be on screen and each
    // clears three seconds after its own arrival.
    LaunchedEffect(uiState.successMessage) {
        if (uiState.successMessage != null) {
            delay(3_000)
            viewModel.clearSuccessMessage()
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // The bottom content padding leaves room at the end of the list so the last card is not
        // covered by the status pill.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = AppSpacing.xxl),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.lg),
        ) {
            // The entry row is the first item. Its add action reads repositoryUrl before resetting
            // it, so the value passed to addRepository is the typed text, and the field empties
            // afterwards.
            item {
                PluginSettingsSection(
                    title = repositoryUrl.value,
                    onClick = { repositoryUrl.value = it },
                    onBack = {
                        viewModel.addRepository(repositoryUrl.value)
                        repositoryUrl.value = ""
                    },
                    enabled = !uiState.isLoading,
                )
            }
            // Two flags run opposite ways here. The settings row gets !isLoading, but each card
            // gets isLoading itself. RepositoryCard passes !enabled to its buttons, so both paths
            // disable input while loading. The card is handed the repository's own scrapers.
            items(uiState.repositories) { repository ->
                RepositoryCard(
                    repository = repository,
                    list = ArrayList(uiState.scrapers.filter { it.repositoryId == repository.id }),
                    onClick = { viewModel.refreshRepository(repository) },
                    onEdit = { viewModel.removeRepository(repository) },
                    onToggle = { enabled -> viewModel.setRepositoryScrapersEnabled(repository, enabled) },
                    enabled = uiState.isLoading,
                    showDetails = false,
                )
            }
        }
        // Drawn after the LazyColumn in the same Box, so the pill is painted over the list.
        StatusMessage(uiState.errorMessage, uiState.successMessage)
        // Each overlay opens in its own focusable Popup window, which takes key events from the
        // list underneath while it is shown.
        if (uiState.showQrCode) {
            Popup(properties = PopupProperties(focusable = true)) {
                QrCodeDialog(
                    bitmap = uiState.qrBitmap,
                    code = uiState.qrAddress,
                    onDismiss = { viewModel.hideQrCode() },
                    showCode = uiState.showQrCode,
                )
            }
        }
        // The Popup content is a separate composable lambda that re-reads pluginDetails. The ?.let
        // guards against the value being null by the time that lambda runs, instead of relying on
        // the outer check.
        if (uiState.pluginDetails != null) {
            Popup(properties = PopupProperties(focusable = true)) {
                // Check calls confirmDetails; Close and the Back key call dismissDetails. Initial
                // focus is on Check.
                uiState.pluginDetails?.let { details ->
                    PluginDetailsSheet(
                        repository = details,
                        onDismiss = { viewModel.confirmDetails() },
                        onAction = { viewModel.dismissDetails() },
                    )
                }
            }
        }
        // The same double check applies here. In the sheet, the initially focused Close button and
        // the Back key both call cancelAction, and only Check calls confirmAction.
        if (uiState.confirmationMessage != null) {
            Popup(properties = PopupProperties(focusable = true)) {
                uiState.confirmationMessage?.let { message ->
                    PluginActionSheet(
                        subtitle = message,
                        onDismiss = { viewModel.confirmAction() },
                        onAction = { viewModel.cancelAction() },
                    )
                }
            }
        }
    }
}

/**
 * On/Off card. A press only does something when checked is true, and then it passes the inverse of
 * enabled. Example: enabled = true and checked = true calls onToggle(false). With checked = false
 * the card still takes focus but a press is ignored.
 */
@Composable
fun ScraperToggleCard(
    enabled: Boolean,
    checked: Boolean,
    onToggle: (Boolean) -> Unit,
) {
    // selected = enabled exposes the current on state to accessibility services, separately from
    // the On/Off text.
    Surface(
        onClick = { if (checked) onToggle(!enabled) },
        modifier = Modifier
            .fillMaxWidth()
            .semantics { selected = enabled },
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(AppRadius.medium)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = LocalAppColors.current.surface,
            focusedContainerColor = LocalAppColors.current.focusedSurface,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.01f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = LocalFocusBorders.current.stroke(AppSpacing.xxs, 1.0f),
                shape = RoundedCornerShape(AppRadius.medium),
            ),
        ),
    ) {
        Text(
            text = if (enabled) "On" else "Off",
            modifier = Modifier.padding(AppSpacing.lg),
        )
    }
}

/**
 * Same behavior as ScraperToggleCard: the label and semantics follow enabled, and a press calls
 * onToggle(!enabled) only while checked is true.
 */
@Composable
fun RepositoryToggleCard(
    enabled: Boolean,
    checked: Boolean,
    onToggle: (Boolean) -> Unit,
) {
    Surface(
        onClick = { if (checked) onToggle(!enabled) },
        modifier = Modifier
            .fillMaxWidth()
            .semantics { selected = enabled },
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(AppRadius.medium)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = LocalAppColors.current.surface,
            focusedContainerColor = LocalAppColors.current.focusedSurface,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.01f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = LocalFocusBorders.current.stroke(AppSpacing.xxs, 1.0f),
                shape = RoundedCornerShape(AppRadius.medium),
            ),
        ),
    ) {
        Text(
            text = if (enabled) "On" else "Off",
            modifier = Modifier.padding(AppSpacing.lg),
        )
    }
}

/**
 * Full-screen QR overlay with an instruction, an optional image, an optional code line and a round
 * close button. Both the close button and the Back key call onDismiss.
 */
@Composable
fun QrCodeDialog(
    bitmap: Bitmap?,
    code: String?,
    onDismiss: () -> Unit,
    showCode: Boolean,
) {
    val focusRequester = remember { FocusRequester() }
    // Keyed on showCode, so focus moves to the close button each time showCode turns true. It does
    // nothing while showCode is false.
    LaunchedEffect(showCode) {
        if (showCode) {
            focusRequester.requestFocus()
        }
    }
    BackHandler { onDismiss() }
    // The scrim here uses 0.85 alpha, slightly darker than the sheets.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.85f), RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(R.string.plugin_qr_instruction),
                color = LocalAppColors.current.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(AppSpacing.lg))
            // When bitmap is null no image is drawn, but the spacers around it stay, so the gap in
            // the layout remains.
            if (bitmap != null) {
                // The bitmap is converted with asImageBitmap on every recomposition and shown at a
                // fixed 220dp square whatever its pixel size.
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = stringResource(R.string.cd_qr_code),
                    modifier = Modifier.size(220.dp),
                )
            }
            Spacer(modifier = Modifier.height(AppSpacing.md))
            if (code != null) {
                Text(
                    text = code,
                    color = LocalAppColors.current.textTertiary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Spacer(modifier = Modifier.height(AppSpacing.xl))
            // focusedScale is 1.0, so this button does not grow when focused and only its border
            // and color change.
            Surface(
                onClick = onDismiss,
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .semantics { role = Role.Button },
                shape = ClickableSurfaceDefaults.shape(CircleShape),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = LocalAppColors.current.surfaceVariant,
                    focusedContainerColor = LocalAppColors.current.focusedSurface,
                ),
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
                border = ClickableSurfaceDefaults.border(
                    focusedBorder = Border(
                        border = LocalFocusBorders.current.stroke(AppSpacing.xxs, 1.0f),
                        shape = CircleShape,
                    ),
                ),
            ) {
                Icon(
                    Icons.Default.Close,
                    contentDescription = null,
                    modifier = Modifier.padding(AppSpacing.md),
                )
            }
        }
    }
}

/**
 * One repository row. It shows the name, the scraper count and the last update date. Unless
 * showDetails is set, it also shows an enabled-count chip, a refresh button and a remove button.
 * Focus on any of these three controls animates the whole card's border and scale.
 */
@Composable
fun RepositoryCard(
    repository: PluginRepository,
    list: ArrayList<ScraperInfo>,
    onClick: () -> Unit,
    onEdit: () -> Unit,
    onToggle: (Boolean) -> Unit,
    enabled: Boolean,
    showDetails: Boolean,
) {
    // Counts enabled scrapers in list. Example: 5 scrapers with 2 enabled gives enabledCount 2,
    // anyEnabled true and a chip labelled "2/5" in the primary color.
    val enabledCount = list.count { it.enabled }
    val anyEnabled = enabledCount > 0
    val isToggleFocused = remember { mutableStateOf(false) }
    val isRefreshFocused = remember { mutableStateOf(false) }
    val isRemoveFocused = remember { mutableStateOf(false) }
    // Each control writes only its own flag, and the card counts as focused while any one of the
    // three is focused.
    val isFocused = isToggleFocused.value || isRefreshFocused.value || isRemoveFocused.value
    // The border color animates between the focus ring color and transparent. The border width
    // further down switches at once rather than animating.
    val borderColor by animateColorAsState(
        targetValue = if (isFocused) LocalAppColors.current.focusRing else Color.Transparent,
        label = "repositoryCardBorder",
    )
    val scale by animateFloatAsState(
        targetValue = if (isFocused) 1.01f else 1.0f,
        label = "repositoryCardScale",
    )
    // The format is built on each recomposition from the default locale. getBestDateTimePattern
    // orders day, abbreviated month and year as that locale expects.
    val locale = Locale.getDefault()
    // SimpleDateFormat is created per composition, so it is not shared between threads.
    val dateFormat = SimpleDateFormat(
        DateFormat.getBestDateTimePattern(locale, "dMMMy"),
        locale,
    )
    // graphicsLayer comes first, so the scale applies to the background and border drawn after it.
    // The scale changes drawing only, so neighboring items do not move when the card grows by 1%.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
            .background(appColors().surface, RoundedCornerShape(18.dp))
            .border(
                width = if (isFocused) AppSpacing.xxs else AppSpacing.hairline,
                color = borderColor,
                shape = RoundedCornerShape(18.dp),
            ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppSpacing.lg),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = repository.name,
                    color = appColors().textPrimary,
                    style = MaterialTheme.typography.titleMedium,
                )
                Spacer(modifier = Modifier.height(AppSpacing.xs))
                Text(
                    text = stringResource(R.string.plugin_providers_count, repository.scraperCount),
                    color = appColors().textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
                // lastUpdated is passed to Date as milliseconds since the epoch and formatted with
                // the locale pattern above.
                Text(
                    text = stringResource(
                        R.string.plugin_updated_format,
                        dateFormat.format(Date(repository.lastUpdated)),
                    ),
                    color = appColors().textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // With showDetails true the card shows only text, and none of its controls can take
            // focus.
            if (!showDetails) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The chip appears only when the repository has scrapers. A press calls
                    // onToggle(!anyEnabled). Example: "2/5" calls onToggle(false), while "0/5"
                    // calls onToggle(true).
                    if (list.isNotEmpty()) {
                        // This Surface has no enabled parameter, so it stays clickable whatever
                        // enabled is set to.
                        Surface(
                            onClick = { onToggle(!anyEnabled) },
                            modifier = Modifier
                                .onFocusChanged { isToggleFocused.value = it.isFocused }
                                .semantics { selected = anyEnabled },
                            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(AppRadius.medium)),
                            colors = ClickableSurfaceDefaults.colors(
                                containerColor = appColors().surfaceVariant,
                                focusedContainerColor = appColors().focusedSurface,
                            ),
                            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
                            border = ClickableSurfaceDefaults.border(
                                focusedBorder = Border(
                                    border = focusBorders().stroke(AppSpacing.xxs, 1.0f),
                                    shape = RoundedCornerShape(AppRadius.medium),
                                ),
                            ),
                        ) {
                            Text(
                                text = "$enabledCount/${list.size}",
                                color = if (anyEnabled) appColors().primary else appColors().textSecondary,
                                style = MaterialTheme.typography.labelSmall,
                                modifier = Modifier.padding(horizontal = AppSpacing.md, vertical = AppSpacing.xs),
                            )
                        }
                    }
                    // The refresh and remove buttons take !enabled, so they are disabled while
                    // enabled is true. PluginsContent passes isLoading as enabled.
                    Button(
                        onClick = onClick,
                        modifier = Modifier
                            .onFocusChanged { isRefreshFocused.value = it.isFocused }
                            .semantics { role = Role.Button },
                        enabled = !enabled,
                        shape = ButtonDefaults.shape(RoundedCornerShape(AppRadius.medium)),
                        colors = ButtonDefaults.colors(
                            containerColor = appColors().surfaceVariant,
                            contentColor = appColors().textSecondary,
                            focusedContainerColor = appColors().focusedSurface,
                            focusedContentColor = appColors().primary,
                        ),
                    ) {
                        Icon(Icons.Default.Refresh, contentDescription = null)
                    }
                    // Calls onEdit. PluginsContent wires that to removeRepository, and the focused
                    // content color is error, unlike the refresh button.
                    Button(
                        onClick = onEdit,
                        modifier = Modifier
                            .onFocusChanged { isRemoveFocused.value = it.isFocused }
                            .semantics { role = Role.Button },
                        enabled = !enabled,
                        shape = ButtonDefaults.shape(RoundedCornerShape(AppRadius.medium)),
                        colors = ButtonDefaults.colors(
                            containerColor = appColors().surfaceVariant,
                            contentColor = appColors().textSecondary,
                            focusedContainerColor = appColors().focusedSurface,
                            focusedContentColor = appColors().error,
                        ),
                    ) {
                        Icon(Icons.Default.Delete, contentDescription = null)
                    }
                }
            }
        }
    }
}

/**
 * One scraper row with its name, a badge per supported type, the version, a run or refresh button
 * and, unless showDetails is set, an On/Off surface that calls onClick(info). A results panel
 * expands when types or diagnostics arrive.
 */
@Composable
fun ScraperCard(
    info: ScraperInfo,
    onClick: (ScraperInfo) -> Unit,
    onToggle: () -> Unit,
    enabled: Boolean,
    types: List<LocalScraperResult>?,
    diagnostics: TestDiagnostics?,
    showDetails: Boolean,
) {
    // This flag is driven only by the effect below and is not changed by user input in this
    // function.
    val showResults = remember { mutableStateOf(false) }
    val isToggleFocused = remember { mutableStateOf(false) }
    val isTestFocused = remember { mutableStateOf(false) }
    // Same focus pattern as RepositoryCard, but with two controls.
    val isFocused = isToggleFocused.value || isTestFocused.value
    val borderColor by animateColorAsState(
        targetValue = if (isFocused) LocalAppColors.current.focusRing else Color.Transparent,
        label = "scraperCardBorder",
    )
    val scale by animateFloatAsState(
        targetValue = if (isFocused) 1.01f else 1.0f,
        label = "scraperCardScale",
    )
    // Runs after composition, so showResults lags by one frame when results arrive. The visibility
    // condition below also checks the inputs directly, so the panel hides in the same frame when
    // both become null.
    LaunchedEffect(types, diagnostics) {
        showResults.value = types != null || diagnostics != null
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
            .background(LocalAppColors.current.surface, RoundedCornerShape(18.dp))
            .border(
                width = if (isFocused) AppSpacing.xxs else AppSpacing.hairline,
                color = borderColor,
                shape = RoundedCornerShape(18.dp),
            ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppSpacing.lg),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = info.name,
                            color = LocalAppColors.current.textPrimary,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        // One badge per supported type, in list order, next to the name.
                        info.supportedTypes.forEach { type ->
                            SourceTypeBadge(type = type)
                        }
                    }
                    Spacer(modifier = Modifier.height(AppSpacing.xs))
                    Text(
                        text = stringResource(R.string.plugin_version, info.version),
                        color = appColors().textSecondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppSpacing.md),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The button is active only while enabled is false and the scraper itself is
                    // enabled. The Refresh icon appears only when enabled is true, that is, while
                    // the button is disabled.
                    Button(
                        onClick = onToggle,
                        modifier = Modifier
                            .onFocusChanged { isToggleFocused.value = it.isFocused }
                            .semantics { role = Role.Button },
                        enabled = !enabled && info.enabled,
                        shape = ButtonDefaults.shape(RoundedCornerShape(AppRadius.medium)),
                        colors = ButtonDefaults.colors(
                            containerColor = appColors().surfaceVariant,
                            contentColor = appColors().textPrimary,
                            focusedContainerColor = appColors().focusedSurface,
                            focusedContentColor = appColors().primary,
                        ),
                    ) {
                        Icon(
                            if (enabled) Icons.Default.Refresh else Icons.Default.PlayArrow,
                            contentDescription = null,
                        )
                    }
                    if (!showDetails) {
                        // The surface label follows info.enabled, and its content description is
                        // the scraper name, so screen readers announce the name instead of "On" or
                        // "Off".
                        Surface(
                            onClick = { onClick(info) },
                            modifier = Modifier
                                .onFocusChanged { isTestFocused.value = it.isFocused }
                                .semantics { contentDescription = info.name },
                            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(AppRadius.medium)),
                            colors = ClickableSurfaceDefaults.colors(
                                containerColor = appColors().surfaceVariant,
                                focusedContainerColor = appColors().focusedSurface,
                            ),
                            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
                            border = ClickableSurfaceDefaults.border(
                                focusedBorder = Border(
                                    border = focusBorders().stroke(AppSpacing.xxs, 1.0f),
                                    shape = RoundedCornerShape(AppRadius.medium),
                                ),
                            ),
                        ) {
                            Text(
                                text = if (info.enabled) "On" else "Off",
                                modifier = Modifier.padding(horizontal = AppSpacing.md, vertical = AppSpacing.xs),
                            )
                        }
                    }
                }
            }
            // Both the flag and a non-null input are needed, so the panel expands one frame after
            // results arrive and hides as soon as both inputs are null.
            AnimatedVisibility(
                visible = showResults.value && (types != null || diagnostics != null),
            ) {
                Column(
                    modifier = Modifier.padding(top = AppSpacing.md),
                    verticalArrangement = Arrangement.spacedBy(AppSpacing.xs),
                ) {
                    // Only types is rendered. diagnostics only takes part in deciding whether the
                    // panel is visible.
                    types?.forEach { result ->
                        ScraperResultRow(result)
                    }
                }
            }
        }
    }
}

/**
 * Compact result line: the title is cut to one line with an ellipsis, the quality label appears
 * only when non-null, and a fixed-tint success icon sits at the end.
 */
@Composable
fun ScraperResultRow(
    result: LocalScraperResult,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.surfaceVariant, RoundedCornerShape(6.dp))
            .padding(AppSpacing.sm),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = result.title,
                    color = LocalAppColors.current.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
                // A null quality adds no second line, so rows without it are shorter.
                result.quality?.let {
                    Text(
                        text = it,
                        color = LocalAppColors.current.primary,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
            // The icon size reuses the AppSpacing.lg spacing value, and its tint is fixed rather
            // than taken from the theme.
            Icon(
                imageVector = successIcon(),
                contentDescription = null,
                modifier = Modifier.size(AppSpacing.lg),
                tint = Color(0xFF4CAF50),
            )
        }
    }
}

/**
 * Small type label. The match ignores case because type is lowercased first, and the label is
 * shown uppercased. Example: "TV" matches "tv" and shows "TV"; "Anime" falls to else and shows
 * "ANIME".
 */
@Composable
fun SourceTypeBadge(
    type: String,
) {
    // Movies are green, series/tv/shows blue, anything else uses the secondary text color
    val color = when (type.lowercase()) {
        "movie" -> Color(0xFF4CAF50)
        "series", "tv", "show" -> Color(0xFF2196F3)
        else -> LocalAppColors.current.textSecondary
    }
    // The background is the badge color at 0.2 alpha behind text in the full color, so each type
    // gets a tinted chip in its own color.
    Box(
        modifier = Modifier
            .background(color.copy(alpha = 0.2f), RoundedCornerShape(AppRadius.small))
            .padding(horizontal = 6.dp, vertical = AppSpacing.xxs),
    ) {
        Text(
            text = type.uppercase(),
            color = color,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * The repository toggle card ([RepositoryToggleCard]) in compiled form (composer and changed flags last),
 * as its restart lambda (app.launcher.SegmentAction, mode 1) calls it.
 */
@Suppress("FunctionName")
fun ToggleRow(enabled: Boolean, checked: Boolean, onToggle: Function1<*, *>, composer: g1.n_2, changed: Int) =
    compiledToggleCard({ e, c, t -> RepositoryToggleCard(e, c, t) }, 0x4e0b7a21, 1, enabled, checked, onToggle, composer, changed)

/**
 * The scrapers toggle card ([ScraperToggleCard]) in compiled form (composer and changed flags last), as its
 * restart lambda (app.launcher.SegmentAction, mode 2) calls it.
 */
@Suppress("FunctionName")
fun SwitchRow(enabled: Boolean, checked: Boolean, onToggle: Function1<*, *>, composer: g1.n_2, changed: Int) =
    compiledToggleCard({ e, c, t -> ScraperToggleCard(e, c, t) }, 0x4e0b7a22, 2, enabled, checked, onToggle, composer, changed)

/** Runs [card] in a restart group under [key], with app.launcher.SegmentAction [mode] as its restart lambda. */
@Suppress("UNCHECKED_CAST")
internal fun compiledToggleCard(
    card: @Composable (Boolean, Boolean, (Boolean) -> Unit) -> Unit,
    key: Int,
    mode: Int,
    enabled: Boolean,
    checked: Boolean,
    onToggle: Function1<*, *>,
    composer: g1.n_2,
    changed: Int,
) {
    // Opens a restart group with a fixed key per card type; the two toggle cards pass different
    // keys. It must be closed by the endRestartGroup call below, after the card content is
    // emitted.
    composer.startRestartGroup(key)
    // onToggle is cast unchecked to a Boolean function. A function that cannot take a Boolean
    // fails only when the card is pressed, not here.
    androidx.compose.runtime.internal.invokeComposable(
        { card(enabled, checked) { (onToggle as Function1<Boolean, Any?>).invoke(it) } }, composer, changed,
    )
    // A non-null result means the group has a scope to update. It receives a restart lambda built
    // from the same arguments plus mode, so a restart redraws the same card with the same values.
    // Only the Function2 type is checked at runtime; its type arguments are erased.
    composer.endRestartGroup()?.updateScope(
        app.launcher.SegmentAction(enabled, checked, onToggle, changed, mode)
            as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}

/** The search field ([SearchField]) in compiled form, as its restart lambda PluginActionContent (kind 0) calls it. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun SearchField(onQueryChange: Function0<*>, composer: g1.n_2, changed: Int) {
    // Same restart-group pattern as the toggle cards, with its own fixed key.
    composer.startRestartGroup(0x5c1e7a00)
    // The untyped onQueryChange is wrapped in a lambda so the @Composable SearchField gets a plain
    // () -> Unit.
    androidx.compose.runtime.internal.invokeComposable({ SearchField { onQueryChange.invoke() } }, composer, changed)
    // The restart lambda keeps changed and onQueryChange, so a restart re-runs this overload with
    // the same callback.
    composer.endRestartGroup()?.updateScope(
        PluginActionContent(changed, 0, onQueryChange) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}

/** [ScraperCard] in compiled form (DialogActionLambda kind 1 restarts it). */
@Suppress("UNCHECKED_CAST")
fun ScraperItem(info: ScraperInfo, onClick: Function1<*, *>, onToggle: Function0<*>, enabled: Boolean, types: List<*>?, diagnostics: TestDiagnostics?,
                showDetails: Boolean, composer: g1.n_2, changed: Int) =
    androidx.compose.runtime.internal.invokeComposable({
        // types is cast unchecked to a list of LocalScraperResult. Its elements are only checked
        // when ScraperResultRow reads them. This overload opens no restart group of its own.
        ScraperCard(info, { (onClick as Function1<Any?, Any?>).invoke(it) }, { onToggle.invoke() }, enabled, types as List<LocalScraperResult>?, diagnostics, showDetails)
    }, composer, changed)

/** [RepositoryCard] in compiled form (DialogActionLambda kind 2 restarts it). */
@Suppress("UNCHECKED_CAST")
fun RepositoryItem(repository: PluginRepository, list: java.util.ArrayList<*>, onClick: Function0<*>, onEdit: Function0<*>, onToggle: Function1<*, *>,
                   enabled: Boolean, showDetails: Boolean, composer: g1.n_2, changed: Int) =
    androidx.compose.runtime.internal.invokeComposable({
        // list is cast unchecked to an ArrayList of ScraperInfo. The cast fails only when an
        // element is read, for example while counting enabled scrapers.
        RepositoryCard(repository, list as java.util.ArrayList<ScraperInfo>, { onClick.invoke() }, { onEdit.invoke() },
            { (onToggle as Function1<Any?, Any?>).invoke(it) }, enabled, showDetails)
    }, composer, changed)

/** [QrCodeDialog] in compiled form (PluginSectionContent kind 0, ComposableWrapper kind 1). */
@Suppress("FunctionName")
fun QrCodeDialog(bitmap: Bitmap?, code: String?, onDismiss: Function0<*>, showCode: Boolean, composer: g1.n_2, changed: Int) {
    // Forwards to the @Composable QrCodeDialog with no restart group. onDismiss is wrapped so the
    // close button and the Back key call it.
    androidx.compose.runtime.internal.invokeComposable({ QrCodeDialog(bitmap, code, { onDismiss.invoke() }, showCode) }, composer, changed)
}

/** A repository list change to confirm (PluginSectionContent kind 1): the sheet lists the added (+) and removed (−) URLs. */
@Suppress("FunctionName")
fun PluginDetailsSheet(change: PendingRepoChangeInfo, onConfirm: Function0<*>, onDismiss: Function0<*>, composer: g1.n_2, changed: Int) {
    // Added URLs come first, then removed ones, one per line. Example: added [a] and removed [b,
    // c] gives "+ a", "− b" and "− c" on three lines. With no changes the string is empty and the
    // sheet shows only the buttons.
    val summary = (change.addedUrls.map { "+ $it" } + change.removedUrls.map { "− $it" }).joinToString("\n")
    // onConfirm takes the sheet's onDismiss slot, which is the Check button, and onDismiss takes
    // onAction, which is the initially focused Close button and the Back key.
    androidx.compose.runtime.internal.invokeComposable({ PluginActionSheet(summary, { onConfirm.invoke() }, { onDismiss.invoke() }) }, composer, changed)
}

/** [PluginActionSheet] in compiled form (PluginSectionContent's scraper switch): Check confirms, Close and Back dismiss. */
@Suppress("FunctionName")
fun PluginActionSheet(changed: Int, composer: g1.n_2, subtitle: String, onConfirm: Function0<*>, onDismiss: Function0<*>) {
    // The argument order differs from the @Composable version, with changed and composer first.
    // The mapping inside matches the change sheet above, so the Close button, which gets initial
    // focus, calls onDismiss.
    androidx.compose.runtime.internal.invokeComposable({ PluginActionSheet(subtitle, { onConfirm.invoke() }, { onDismiss.invoke() }) }, composer, changed)
}

/** [PluginSettingsSection] in compiled form (ComposableWrapper kind 2). */

@Suppress("UNCHECKED_CAST")
fun PluginSettingsSection(title: String, onClick: Function1<*, *>, onBack: Function0<*>, enabled: Boolean, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int) =
    androidx.compose.runtime.internal.invokeComposable({ PluginSettingsSection(title, onClick as (String) -> Unit, { onBack.invoke() }, enabled) }, composer, changed)

/** [PluginsContent] in compiled form; the sink is the plugins view model. Its restart lambda is [ContentWrapper] 0. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun PluginsContent(uiState: PluginUiState, sink: ActionSink, showBack: Boolean, composer: g1.n_2, changed: Int) {
    // Opens a restart group with its own fixed key, closed after the content call below.
    composer.startRestartGroup(0x5a21c3e7)
    // sink is cast to PluginViewModel, so any other ActionSink causes a ClassCastException here,
    // before any content is emitted.
    androidx.compose.runtime.internal.invokeComposable({ PluginsContent(uiState, sink as PluginViewModel, showBack) }, composer, changed)
    // The restart lambda captures uiState, sink and showBack as they are now, so a restart redraws
    // with those values until this overload is called again with new ones.
    composer.endRestartGroup()?.updateScope(
        ContentWrapper(uiState, sink, showBack, changed, 0) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}
