package app.profile

import android.view.ViewTreeObserver
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import theme.AppDimens
import theme.LocalAppColors

// Remote-control key handling for the PIN overlay.
private fun Modifier.pinKeyInput(
    focusManager: FocusManager,
    onDismiss: () -> Unit,
    busy: Boolean,
    errorMessage: String?,
    onErrorCleared: () -> Unit,
    isVerifyMode: Boolean,
    pinFieldFocused: MutableState<Boolean>,
    pinInput: MutableState<String>,
    localError: MutableState<String?>,
): Modifier = onPreviewKeyEvent { event ->
    if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
    // Order matters: Back is checked before busy so the overlay can still be left during a
    // request, while busy then swallows every other key-down. This runs in the preview pass, so
    // the hidden field never sees those keys. Key-ups always pass through.
    when {
        event.key == Key.Back -> {
            // The first Back only drops focus from the hidden field, closing the keyboard. Back
            // with nothing focused dismisses.
            if (pinFieldFocused.value) {
                pinFieldFocused.value = false
                focusManager.clearFocus()
            } else {
                onDismiss()
            }
            true
        }

        busy -> true

        event.key == Key.Backspace || event.key == Key.Delete -> {
            if (pinInput.value.isNotEmpty()) {
                pinInput.value = pinInput.value.dropLast(1)
                if (errorMessage != null) onErrorCleared()
                // localError is only set in create mode, so it is only cleared there.
                if (!isVerifyMode) localError.value = null
            }
            true
        }

        else -> false
    }
}

private suspend fun Animatable<Float, AnimationVector1D>.shake() {
    // Five 40 ms steps take 200 ms in all. The last target is 0 so the boxes come to rest where
    // they started.
    for (offset in floatArrayOf(16f, -16f, 8f, -8f, 0f)) {
        animateTo(offset, tween(durationMillis = 40))
    }
}

@Composable
fun PinOverlay(
    mode: PinDialogMode,
    busy: Boolean,
    errorMessage: String?,
    onErrorCleared: () -> Unit,
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit,
) {
    val density = LocalDensity.current
    val view = LocalView.current
    // Recreated if the host view changes, because the listener below is tied to that view.
    var keyboardState by remember(view) { mutableStateOf(KeyboardState(false, 0)) }
    // Tracks the on-screen keyboard from the view's window insets.
    DisposableEffect(view) {
        // Runs on every global layout. Missing insets count as a hidden keyboard with a zero
        // bottom inset.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val insets = ViewCompat.getRootWindowInsets(view)
            keyboardState = KeyboardState(
                insets?.isVisible(WindowInsetsCompat.Type.ime()) == true,
                insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0,
            )
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Removed on dispose so the listener does not keep writing state after the overlay leaves
        // composition.
        onDispose { view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }
    val keyboard = keyboardState
    val focusManager = LocalFocusManager.current
    // Keyed on mode, so switching mode resets the entered digits, the create step, errors and
    // focus tracking.
    val focusRequester = remember(mode) { FocusRequester() }
    val isCreateMode = mode is PinDialogMode.Create
    val isVerifyMode = !isCreateMode
    val pinInput = remember(mode) { mutableStateOf("") }
    var firstPin by remember(mode) { mutableStateOf<String?>(null) }
    var step by remember(mode) { mutableStateOf(PinStep.Create) }
    val localError = remember(mode) { mutableStateOf<String?>(null) }
    val pinFieldFocused = remember(mode) { mutableStateOf(false) }
    var keyboardOpenedWhileFocused by remember(mode) { mutableStateOf(false) }
    val shakeOffset = remember(mode) { Animatable(0f) }
    val cursorTransition = rememberInfiniteTransition(label = "pinCursor")
    val cursorAlpha by cursorTransition.animateFloat(
        initialValue = 0.25f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(520), RepeatMode.Reverse),
        label = "pinCursorAlpha",
    )
    // While a new PIN is being set, a local mismatch message takes priority.
    val message = if (isCreateMode) localError.value ?: errorMessage else errorMessage
    // An empty string counts as no message, so no error colouring is shown for it.
    val hasMessage = !message.isNullOrEmpty()
    // Read here because stringResource is composable and cannot be called inside the effect below.
    val mismatchMessage = stringResource(R.string.profile_pin_overlay_mismatch)
    // Compact layout follows keyboard visibility. All sizes below share one 180 ms tween so they
    // change together.
    val compact = keyboard.isVisible
    val headerFontSize by animateFloatAsState(
        targetValue = if (compact) 28f else 42f,
        animationSpec = tween(180),
        label = "pinHeaderFontSize",
    )
    val headerLineHeight by animateFloatAsState(
        targetValue = if (compact) 34f else 48f,
        animationSpec = tween(180),
        label = "pinHeaderLineHeight",
    )
    val supportFontSize by animateFloatAsState(
        targetValue = if (compact) 16f else 18f,
        animationSpec = tween(180),
        label = "pinSupportFontSize",
    )
    val topPadding by animateDpAsState(
        targetValue = if (compact) 40.dp else AppDimens.overlayTopPadding,
        animationSpec = tween(180),
        label = "pinOverlayTopPadding",
    )
    val headingGap by animateDpAsState(
        targetValue = if (compact) 10.dp else PinHeadingGap,
        animationSpec = tween(180),
        label = "pinHeadingGap",
    )
    val boxesGap by animateDpAsState(
        targetValue = if (compact) AppDimens.compactGap else PinBoxesGap,
        animationSpec = tween(180),
        label = "pinBoxesGap",
    )
    val supportGap by animateDpAsState(
        targetValue = if (compact) 18.dp else PinSupportGap,
        animationSpec = tween(180),
        label = "pinSupportGap",
    )
    val backHintGap by animateDpAsState(
        targetValue = if (compact) 10.dp else 14.dp,
        animationSpec = tween(180),
        label = "pinBackHintGap",
    )
    // Not animated. A 600 px inset at density 2 gives 300 dp + 28 dp = 328 dp of space under the
    // content.
    val bottomSpacing = if (keyboard.isVisible) with(density) { keyboard.bottomPx.toDp() } + 28.dp else 28.dp

    // Only active while the hidden field has focus and the keyboard is showing.
    BackHandler(enabled = pinFieldFocused.value && keyboard.isVisible) {
        focusManager.clearFocus()
    }
    BackHandler(onBack = onDismiss)

    // Focuses the hidden field when the overlay opens or the mode changes, so digits can be typed
    // at once.
    LaunchedEffect(mode) {
        focusRequester.requestFocus()
    }
    // keyboardOpenedWhileFocused keeps focus from being cleared just after the initial
    // requestFocus, before the keyboard has ever shown. Once the keyboard has been up and then
    // closes while the field is still focused, focus is dropped so the next Back dismisses.
    LaunchedEffect(keyboard.isVisible, pinFieldFocused.value) {
        if (keyboard.isVisible && pinFieldFocused.value) {
            keyboardOpenedWhileFocused = true
        } else if (!keyboard.isVisible && keyboardOpenedWhileFocused && pinFieldFocused.value) {
            keyboardOpenedWhileFocused = false
            pinFieldFocused.value = false
            focusManager.clearFocus()
        }
    }
    // Keyed on the message value, so the same non-null message twice in a row does not shake
    // again.
    LaunchedEffect(errorMessage) {
        if (errorMessage != null) {
            pinInput.value = ""
            shakeOffset.shake()
        }
    }
    // busy is a key so a full PIN is re-checked when busy turns false. step is a key so the reset
    // at the Confirm step reruns this with the empty input, which returns early.
    LaunchedEffect(pinInput.value, step, busy) {
        val pin = pinInput.value
        // The input never exceeds PinLength because onValueChange caps it, so this is effectively
        // an equality check.
        if (busy || pin.length < PinLength) return@LaunchedEffect
        // Verify modes submit every full PIN and leave clearing the input to the errorMessage
        // effect.
        if (isVerifyMode) {
            onSubmit(pin)
        } else if (step == PinStep.Create) {
            firstPin = pin
            pinInput.value = ""
            step = PinStep.Confirm
        } else if (pin == firstPin) {
            onSubmit(pin)
        } else {
            localError.value = mismatchMessage
            firstPin = null
            pinInput.value = ""
            step = PinStep.Create
            shakeOffset.shake()
        }
    }

    // Any click refocuses the hidden field. No indication is drawn because the whole screen is the
    // target.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { focusRequester.requestFocus() },
            )
            .pinKeyInput(
                focusManager = focusManager,
                onDismiss = onDismiss,
                busy = busy,
                errorMessage = errorMessage,
                onErrorCleared = onErrorCleared,
                isVerifyMode = isVerifyMode,
                pinFieldFocused = pinFieldFocused,
                pinInput = pinInput,
                localError = localError,
            ),
        contentAlignment = Alignment.Center,
    ) {
        val heading = when {
            mode is PinDialogMode.Unlock ->
                stringResource(R.string.profile_pin_overlay_unlock_heading, mode.profile.name)

            mode is PinDialogMode.ChangeVerify ->
                stringResource(R.string.profile_pin_overlay_change_verify_heading, mode.profile.name)

            mode is PinDialogMode.RemoveVerify ->
                stringResource(R.string.profile_pin_overlay_remove_verify_heading, mode.profile.name)

            mode is PinDialogMode.DeleteVerify ->
                stringResource(R.string.profile_pin_overlay_delete_verify_heading, mode.profile.name)

            step == PinStep.Confirm -> stringResource(R.string.profile_pin_overlay_confirm_heading)
            else -> stringResource(R.string.profile_pin_overlay_set_heading, mode.profile.name)
        }
        // A message takes priority over the busy text, and the busy text over the per-mode
        // instructions.
        val supportText = when {
            !message.isNullOrEmpty() -> message
            busy && !isCreateMode -> stringResource(R.string.profile_pin_verifying)
            busy -> stringResource(R.string.action_saving)
            mode is PinDialogMode.Unlock -> stringResource(R.string.profile_pin_overlay_unlock_support)
            mode is PinDialogMode.ChangeVerify -> stringResource(R.string.profile_pin_overlay_change_verify_support)
            mode is PinDialogMode.RemoveVerify -> stringResource(R.string.profile_pin_overlay_remove_verify_support)
            mode is PinDialogMode.DeleteVerify -> stringResource(R.string.profile_pin_overlay_delete_verify_support)
            step == PinStep.Confirm -> stringResource(R.string.profile_pin_overlay_confirm_support)
            else -> stringResource(R.string.profile_pin_overlay_set_support)
        }
        // A fixed colour is used whenever a message is shown, in place of the theme's secondary
        // text colour.
        val supportColor = if (hasMessage) {
            Color(0xFFFF8E8E)
        } else {
            LocalAppColors.current.textSecondary
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = PinOverlayHorizontalPadding),
            verticalArrangement = if (compact) Arrangement.Top else Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(topPadding))
            Spacer(Modifier.height(headingGap))
            Text(
                text = heading,
                color = LocalAppColors.current.textPrimary,
                fontSize = headerFontSize.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = headerLineHeight.sp,
            )
            Spacer(Modifier.height(boxesGap))
            // The shake is applied as a draw-time translation, so the surrounding layout does not
            // move.
            PinEntry(
                value = pinInput.value,
                hasError = hasMessage,
                compact = compact,
                enabled = !busy,
                contentAlpha = 1f,
                fieldFocused = pinFieldFocused.value,
                modifier = Modifier.graphicsLayer { translationX = shakeOffset.value },
            )
            Spacer(Modifier.height(supportGap))
            Text(
                text = supportText,
                modifier = Modifier.widthIn(max = PinTextMaxWidth),
                color = supportColor,
                fontSize = supportFontSize.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
            )
            // The forgot hint appears only when verifying an existing PIN, never while setting
            // one.
            if (mode is PinDialogMode.Unlock || mode is PinDialogMode.ChangeVerify ||
                mode is PinDialogMode.RemoveVerify || mode is PinDialogMode.DeleteVerify
            ) {
                Spacer(Modifier.height(10.dp))
                Text(
                    text = stringResource(R.string.profile_pin_overlay_forgot_hint),
                    modifier = Modifier.widthIn(max = PinTextMaxWidth),
                    color = LocalAppColors.current.textTertiary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                )
            }
            Spacer(Modifier.height(backHintGap))
            Text(
                text = stringResource(R.string.profile_pin_overlay_back_hint),
                color = LocalAppColors.current.textTertiary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            // Keeps the hints above the keyboard in compact mode.
            Spacer(Modifier.height(bottomSpacing))
        }
        // Invisible field that receives the digits from the on-screen keyboard.
        BasicTextField(
            value = pinInput.value,
            onValueChange = { value ->
                if (!busy) {
                    // Non-digits are dropped before capping, so pasting "1a2b" yields "12". Edits
                    // are ignored entirely while busy.
                    pinInput.value = value.filter { it.isDigit() }.take(PinLength)
                    if (errorMessage != null) onErrorCleared()
                    // Any edit clears both the server error and, while creating, the local
                    // mismatch message.
                    if (!isVerifyMode) localError.value = null
                }
            },
            modifier = Modifier
                .size(AppDimens.hairline)
                .graphicsLayer { alpha = 0f }
                .focusRequester(focusRequester)
                .onFocusChanged { pinFieldFocused.value = it.isFocused },
            textStyle = TextStyle(color = Color.Transparent),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done,
            ),
            singleLine = true,
            cursorBrush = SolidColor(Color.Transparent),
        )
    }
}
