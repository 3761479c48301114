/*
 * Composes the update UI: a banner with metadata, a status line, a progress-drawn background and
 * round action buttons, plus a release-notes dialog and an unknown-sources dialog. UpdateBanner
 * reads UpdateUiState to choose text, colors and buttons, builds a ProgressBackgroundDrawer from
 * an animated progress value, and delegates each round button to UpdateActionButton. Each
 * composable folds its inputs into a dirty bit set with three bits per parameter. That set selects
 * either full composition or the X branch, and each function finally stores a restart lambda built
 * from its original arguments.
 */
@file:Suppress("UNCHECKED_CAST")
@file:JvmName("UpdateUiKt")

package app.update.ui

import app.shadow.j_2
import app.player.ActionButtonRestartLambda
import app.player.IconLabelContent
import app.player.MultiArgRestartLambda
import app.player.StateContentLambda
import app.player.TwoArgRestartLambda
import android.content.Context
import android.text.format.Formatter
import androidx.compose.ui.platform.LocalContext
import b2.z_2
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import app.timeline.b1
import app.timeline.n1_2
import app.timeline.u1_2
import app.timeline.y_2
import app.ui.ComposableContentLambda
import app.ui.DialogActionsContent
import app.ui.FocusRequestEffect
import g1.e0_2
import g1.i1_2
import g1.k0_2
import g1.l1_2
import g1.m_2
import g1.n_2
import app.text.t0_2
import app.design.tokens.AppColors
import app.design.tokens.AppDimens
import app.design.tokens.LocalAppColors
import app.design.tokens.LocalAppTheme
import app.design.tokens.themeAccentColors
import app.recording.StateActionLambda
import update.UpdateUiState
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import l3.t_2
import update.model.DownloadRequest
import m0.e1_2
import app.ui4.AppDialog
import q1.s_2
import q1.x_2
import app.ui.theme2.g1_2
import app.ui.theme2.h0_2
import app.ui.theme2.i2_2
import app.ui.theme2.j2_2
import app.ui.theme2.k2_2
import app.ui.theme2.l0_2
import y.l
import androidx.compose.ui.graphics.drawscope.DrawScope

@JvmField
val enterTransition = s_2(1330595045, ComposableContentLambda(27), false)

@JvmField
val exitTransition = s_2(1618432156, ComposableContentLambda(28), false)

/**
 * Status text precedence is errorMessage first, then a percentage while downloading with known
 * progress, then a preparing text while downloading, then download-complete once
 * downloadedFilePath is set, and otherwise update-available.
 */
fun UpdateBanner(
    state: UpdateUiState,
    update: DownloadRequest,
    onDownload: () -> Unit,
    onInstall: () -> Unit,
    onShowReleaseNotes: () -> Unit,
    onDismiss: () -> Unit,
    composer: n_2,
    changed: Int
) {
    val composerImpl = composer as k0_2
    composerImpl.f0(1047453057)
    // Slot values are 2 or 4 for state, 16 or 32 for update, 128 or 256 for onDownload, 1024 or
    // 2048 for onInstall and 65536 or 131072 for onDismiss; the higher value is used when f or h
    // returns true. onShowReleaseNotes is never tested, and its slot comes from the caller's
    // changed, e.g. 24576 is 0x6000.
    val dirty = changed or (if (composerImpl.f(state)) 4 else 2) or (if (composerImpl.f(update)) 32 else 16) or
        (if (composerImpl.h(onDownload)) 256 else 128) or (if (composerImpl.h(onInstall)) 2048 else 1024) or
        (if (composerImpl.h(onDismiss)) 131072 else 65536)
    // 0x12493 is 74899, covering the values 1, 2, 16, 128, 1024, 8192 and 65536. The second
    // argument is false only when all of these except 1 are set, giving 74898, and that case goes
    // to X.
    if (composerImpl.U(dirty and 1, (dirty and 0x12493) != 74898)) {
        val context = composerImpl.j(LocalContext) as Context
        val isDownloadingUpdate = state.isDownloading
        val downloadedApkPath = state.downloadedFilePath
        val downloadErrorMessage = state.errorMessage
        val overallDownloadProgress = state.downloadProgress
        // The target is downloadProgress clamped to 0..1, used only while downloading with a
        // non-null progress and 0 otherwise. For example, 1.3 becomes 1.0, and an idle state
        // passes 0.
        val animatedProgress = w.e_2.b(
            (if (isDownloadingUpdate && overallDownloadProgress != null) overallDownloadProgress else 0.0f)
                .coerceIn(0.0f, 1.0f),
            w.d_2.n(180, 6, null),
            "updateBannerProgress",
            null,
            composerImpl,
            3120,
            20
        )
        val bannerBackgroundColor = gd.n_2.g0(composerImpl).b
        val activeThemeEntry = LocalAppTheme
        val isWhiteTheme = (composerImpl.j(activeThemeEntry) as AppTheme) == AppTheme.WHITE
        val progressBrush = b6.a_2.n(
            themeAccentColors(composerImpl.j(activeThemeEntry) as AppTheme, CustomThemeColors.Default)
        )
        // This is the alpha for ProgressBackgroundDrawer's brush call: 0.18 on AppTheme.WHITE and
        // 1.0 on every other theme.
        val progressAlpha = if (isWhiteTheme) 0.18f else 1.0f
        val highlightColor = gd.n_2.g0(composerImpl).y
        val statusMessageText: String
        // Each branch pairs d0 with its own constant and p(false), including the error branch,
        // which only copies errorMessage.
        if (downloadErrorMessage != null) {
            composerImpl.d0(1580069677)
            composerImpl.p(false)
            statusMessageText = downloadErrorMessage
        } else if (isDownloadingUpdate && overallDownloadProgress != null) {
            composerImpl.d0(1580072304)
            // A progress of 0.456 gives 45, while out-of-range values are clamped, so -0.1 gives 0
            // and 1.2 gives 100.
            val progressPercentage = (100 * overallDownloadProgress).toInt().coerceIn(0, 100)
            statusMessageText = t6.g_2.D(
                R.string.update_downloading_progress,
                arrayOf<Any>(progressPercentage),
                composerImpl
            )
            composerImpl.p(false)
        } else {
            // Here either progress is null or no download is running. Downloading with unknown
            // progress shows the preparing text, a set downloadedFilePath shows the complete text,
            // and anything else shows the available text.
            statusMessageText = if (isDownloadingUpdate) {
                e1_2.i(composerImpl, 1580077811, R.string.update_preparing_download, composerImpl, false)
            } else if (downloadedApkPath != null) {
                e1_2.i(composerImpl, 1580080818, R.string.update_download_complete, composerImpl, false)
            } else {
                e1_2.i(composerImpl, 1580082922, R.string.update_available, composerImpl, false)
            }
        }
        val versionName = update.versionName
        val sizeBytes = update.sizeBytes
        // Joins whichever of versionName and the Formatter short size is non-null with a spaced
        // bullet; when both are null the text is empty.
        val updateMetadataText = listOfNotNull(
            versionName,
            if (sizeBytes != null) Formatter.formatShortFileSize(context, sizeBytes.toLong()) else null
        ).joinToString(" \u2022 ")
        val modifierCompanion = w1.n_2.b
        val fullWidthModifier = androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f)
        // Uses the non-short-circuit or, so all five checks run on every pass. The drawer is
        // rebuilt when any check returns true or when R returns m_2.a, and it is then given to o0.
        val drawerInvalid = composerImpl.e(bannerBackgroundColor) or composerImpl.f(animatedProgress) or
            composerImpl.f(progressBrush) or composerImpl.c(progressAlpha) or composerImpl.e(highlightColor)
        var drawer = composerImpl.R()
        val empty = m_2.a
        if (drawerInvalid || drawer === empty) {
            drawer = ProgressBackgroundDrawer(
                bannerBackgroundColor,
                progressBrush,
                progressAlpha,
                highlightColor,
                animatedProgress
            )
            composerImpl.o0(drawer)
        }
        // ProgressBackgroundDrawer is a (DrawScope) -> Unit, which matches this receiver-lambda
        // type at runtime, so the cast succeeds.
        val bannerModifier = j_2.d(fullWidthModifier, drawer as DrawScope.() -> Unit)

        // Outer box holding the banner background
        val boxMeasurePolicy = e0.q_2.d(w1.b_2.a, false)
        val boxKeyHash = composerImpl.T.hashCode()
        val boxLocals = composerImpl.l()
        val boxModifier = w1.a_2.c(composerImpl, bannerModifier)
        val nodeFactory = w2.i_2.b
        // This order is repeated for the row and the column: gather the key hash, locals and
        // modifier, call h0, then call k with nodeFactory when S is true or r0 otherwise. Only
        // after that are the measure policy, locals, key hash and modifier handed to their w2.i_2
        // setters.
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        val setMeasurePolicy = w2.i_2.f
        g1.h_2.H(composerImpl, boxMeasurePolicy, setMeasurePolicy)
        val setLocals = w2.i_2.e
        g1.h_2.H(composerImpl, boxLocals, setLocals)
        val setKeyHash = w2.i_2.g
        g1.h_2.H(composerImpl, boxKeyHash, setKeyHash)
        val applyKeyHash = w2.i_2.h
        g1.h_2.C(composerImpl, applyKeyHash)
        val setModifier = w2.i_2.d
        g1.h_2.H(composerImpl, boxModifier, setModifier)

        // Row with icon, texts and action buttons
        val rowPaddedModifier = androidx.compose.foundation.layout.b_2.i(
            androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f),
            76f,
            0.0f,
            2
        )
        // The same 10 is reused vertically in the main action button's padding below.
        val verticalPadding = 10f
        val rowModifier = e0.b_2.v(rowPaddedModifier, 32f, verticalPadding)
        val rowMeasurePolicy = u1_2.a(e0.i_2.g(12f), w1.b_2.k, composerImpl, 54)
        val rowKeyHash = composerImpl.T.hashCode()
        val rowLocals = composerImpl.l()
        val rowContentModifier = w1.a_2.c(composerImpl, rowModifier)
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composerImpl, rowMeasurePolicy, setMeasurePolicy)
        g1.h_2.H(composerImpl, rowLocals, setLocals)
        // z.f_2.c receives the same key hash, setKeyHash and applyKeyHash that the outer box
        // passed to H and C separately.
        z.f_2.c(rowKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
        g1.h_2.H(composerImpl, rowContentModifier, setModifier)
        val updateIcon = l8.f_2.u()
        val iconTint = gd.n_2.g0(composerImpl).m
        l0_2.b(updateIcon, null, androidx.compose.foundation.layout.b_2.n(modifierCompanion, 28f), iconTint, composerImpl, 432, 0)
        if (!(1.0f > 0.0)) {
            f0.a_2.a("invalid weight; must be greater than zero")
        }
        val weightModifier = b1(1.0f.coerceAtMost(Float.MAX_VALUE), true)

        // Column with the metadata and status texts
        val columnMeasurePolicy = y_2.a(e0.i_2.g(2f), w1.b_2.m, composerImpl, 6)
        val columnKeyHash = composerImpl.T.hashCode()
        val columnLocals = composerImpl.l()
        val columnModifier = w1.a_2.c(composerImpl, weightModifier)
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composerImpl, columnMeasurePolicy, setMeasurePolicy)
        g1.h_2.H(composerImpl, columnLocals, setLocals)
        z.f_2.c(columnKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash)
        g1.h_2.H(composerImpl, columnModifier, setModifier)
        val typographyLocal = k2_2.a
        val metadataStyle = t0_2.a(
            (composerImpl.j(typographyLocal) as j2_2).h,
            0L, 0L, null, null, 0L, 0L, null, 0, 1, 0L, null, null, 16711679
        )
        i2_2.b(
            updateMetadataText, null, gd.n_2.g0(composerImpl).m, 0L, t_2.o, null, 0L, null, 0L, 2, false, 1, 0,
            null, metadataStyle, composerImpl, 196608, 3120, 55258
        )
        val statusStyle = (composerImpl.j(typographyLocal) as j2_2).l_2
        val statusTextColor: Long
        // Status color precedence is u for an error, m when downloading on the WHITE theme, k when
        // downloading on other themes, and n otherwise.
        if (downloadErrorMessage != null) {
            composerImpl.d0(997135718)
            statusTextColor = gd.n_2.g0(composerImpl).u
            composerImpl.p(false)
        } else if (isDownloadingUpdate && isWhiteTheme) {
            composerImpl.d0(997138508)
            statusTextColor = gd.n_2.g0(composerImpl).m
            composerImpl.p(false)
        } else if (isDownloadingUpdate) {
            composerImpl.d0(997140972)
            statusTextColor = gd.n_2.g0(composerImpl).k
            composerImpl.p(false)
        } else {
            composerImpl.d0(997142958)
            statusTextColor = gd.n_2.g0(composerImpl).n
            composerImpl.p(false)
        }
        i2_2.b(
            statusMessageText, null, statusTextColor, 0L, null, null, 0L, null, 0L, 2, false, 2, 0, null,
            statusStyle, composerImpl, 0, 3120, 55290
        )
        // This is one p(true) per h0, closed in reverse order: this one follows the column's two
        // texts, and the last two come after the buttons.
        composerImpl.p(true)
        // Here changed is 384, which is 0x180 and fills the onClick slot, so UpdateActionButton
        // skips h(onClick). With defaults 0, enabled stays as given, which is true only for
        // non-blank releaseNotes.
        UpdateActionButton(
            m7.f_2.v(),
            t6.g_2.C(R.string.update_release_notes, composerImpl),
            onShowReleaseNotes,
            !update.releaseNotes.isNullOrBlank(),
            composerImpl,
            384,
            0
        )
        // This is true while downloading, once downloadedFilePath is set, or while installing; it
        // is passed as the third argument of g1_2.a.
        val actionInProgress = isDownloadingUpdate || downloadedApkPath != null || state.isInstalling
        val containerColor = gd.n_2.g0(composerImpl).i
        val focusedContainerColor = gd.n_2.g0(composerImpl).j
        val buttonColors = x5.f_2.b(
            containerColor,
            gd.n_2.g0(composerImpl).k,
            focusedContainerColor,
            gd.n_2.g0(composerImpl).l,
            0L,
            0L,
            composerImpl,
            240
        )
        val buttonShape = x5.f_2.d(l0.g_2.a(), 30)
        val horizontalPadding = 18f
        val buttonPadding = n1_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        // StateActionLambda is rebuilt when the state slot is 4, onDownload's slot is 256,
        // onInstall's slot is 2048, or R returns m_2.a.
        val actionInvalid = ((dirty and 0x1c00) == 2048) or ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256)
        var updateAction = composerImpl.R()
        if (actionInvalid || updateAction === empty) {
            updateAction = StateActionLambda(state, onInstall, onDownload, 1)
            composerImpl.o0(updateAction)
        }
        g1_2.a(
            updateAction as () -> Unit, null, actionInProgress, null, buttonShape, buttonColors, null, buttonPadding,
            x_2.d(1318482791, StateContentLambda(state, 14), composerImpl), composerImpl, 0, 390, 2870
        )
        // While downloading, no close button is composed; the else branch still calls d0 with its
        // own key and then p(false).
        if (!isDownloadingUpdate) {
            composerImpl.d0(-1228209734)
            // (dirty shr 9) and 0x380 moves onDismiss's bits into the onClick slot, so 65536
            // becomes 128 and 131072 becomes 256. defaults 8 makes enabled true despite the false
            // passed.
            UpdateActionButton(
                m7.g_2.k(),
                t6.g_2.C(R.string.update_close, composerImpl),
                onDismiss,
                false,
                composerImpl,
                (dirty shr 9) and 0x380,
                8
            )
            composerImpl.p(false)
        } else {
            composerImpl.d0(-1227978133)
            composerImpl.p(false)
        }
        composerImpl.p(true)
        composerImpl.p(true)
    } else {
        composerImpl.X()
    }
    // Lets the composer re-run this function on recomposition
    val restartScope = composerImpl.u()
    if (restartScope != null) {
        restartScope.d = MultiArgRestartLambda(
            state,
            update,
            onDownload,
            onInstall,
            onShowReleaseNotes,
            onDismiss,
            changed,
            8
        )
    }
}

/**
 * Passes colors and a border built from LocalAppColors fields, the circle shape l0.g_2.a and
 * IconLabelContent to g1_2.e. Slot values are 2 or 4 for icon, 16 or 32 for label, 128 or 256 for
 * onClick and 1024 or 2048 for enabled. A slot already non-zero in changed is kept without being
 * checked.
 */
fun UpdateActionButton(
    icon: j2.e_2,
    label: String?,
    onClick: () -> Unit,
    enabled: Boolean,
    composer: n_2,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as k0_2
    composerImpl.f0(-649014363)
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.f(icon)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(label)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(onClick)) 256 else 128)
    }
    var isEnabled = enabled
    // The value 8 in defaults marks enabled as defaulted. Its slot is then forced to 0xc00, and
    // isEnabled becomes true below whatever enabled held.
    val enabledDefaulted = defaults and 8
    if (enabledDefaulted != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.g(enabled)) 2048 else 1024)
    }
    // 0x493 is 1171, and the body runs unless the masked bits equal 1170, meaning 1 is clear and
    // 2, 16, 128 and 1024 are all set.
    if (composerImpl.U(dirty and 1, (dirty and 0x493) != 1170)) {
        isEnabled = if (enabledDefaulted != 0) true else isEnabled
        val buttonSize = 44f
        val sizeModifier = androidx.compose.foundation.layout.b_2.n(w1.n_2.b, buttonSize)
        val colorsLocal = LocalAppColors
        val surfaceColor = (composerImpl.j(colorsLocal) as AppColors).surface
        val focusedSurfaceColor = (composerImpl.j(colorsLocal) as AppColors).focusedSurface
        val buttonColors = h0_2.b(
            surfaceColor,
            (composerImpl.j(colorsLocal) as AppColors).textPrimary,
            focusedSurfaceColor,
            (composerImpl.j(colorsLocal) as AppColors).focusedText,
            composerImpl,
            240
        )
        val borderStroke = l.a((composerImpl.j(colorsLocal) as AppColors).border, 2)
        val circleShape = l0.g_2.a
        val buttonBorder = h0_2.a(x5.c_2(borderStroke, circleShape), composerImpl, 29)
        // (dirty shr 6) and 0xe moves onClick's 128 or 256 to 2 or 4, the first slot, because
        // onClick is passed first; enabled's 0x1c00 slot is passed unshifted.
        g1_2.e(
            onClick, sizeModifier, isEnabled, null, h0_2.d(circleShape, 30), buttonColors, buttonBorder,
            x_2.d(-962748131, IconLabelContent(icon, label, 1), composerImpl), composerImpl,
            ((dirty shr 6) and 0xe) or 0x30 or (dirty and 0x1c00), 564
        )
    } else {
        composerImpl.X()
    }
    val restartScope = composerImpl.u()
    if (restartScope != null) {
        // The restart lambda receives isEnabled, which is already true when defaulted, together
        // with the original changed and defaults.
        restartScope.d = ActionButtonRestartLambda(icon, label, onClick, isEnabled, changed, defaults)
    }
}

/**
 * Shows update.releaseName in an AppDialog titled update_release_notes. ReleaseNotesContent
 * receives the shape, scroll state, a coroutine scope, the requester, the border color, a flag
 * starting at false, and the update. The dirty set adds only update's slot, and 0x13 is 19, so the
 * body is skipped only when 2 and 16 are set and 1 is clear.
 */
fun ReleaseNotesDialog(
    update: DownloadRequest,
    onDismiss: () -> Unit,
    composer: n_2,
    changed: Int
) {
    val composerImpl = composer as k0_2
    composerImpl.f0(1025204844)
    val dirty = changed or (if (composerImpl.f(update)) 4 else 2)
    if (composerImpl.U(dirty and 1, (dirty and 0x13) != 18)) {
        val rememberedRequester = composerImpl.R()
        val empty = m_2.a
        val focusRequester = (if (rememberedRequester === empty) l1_2.g(composerImpl) else rememberedRequester) as z_2
        val releaseNotesVerticalScrollState = l.r(composerImpl)
        // The scope from e0_2.i over EmptyCoroutineContext, the flag from g1.h_2.s(false) and the
        // FocusRequestEffect are each created only when R returns m_2.a, and each is then given to
        // o0.
        var rememberedScope = composerImpl.R()
        if (rememberedScope === empty) {
            rememberedScope = e0_2.i(EmptyCoroutineContext, composerImpl)
            composerImpl.o0(rememberedScope)
        }
        val coroutineScope = rememberedScope as CoroutineScope
        var rememberedFlag = composerImpl.R()
        if (rememberedFlag === empty) {
            rememberedFlag = g1.h_2.s(false)
            composerImpl.o0(rememberedFlag)
        }
        val focusedState = rememberedFlag as i1_2<Boolean>
        val dialogShape = l0.g_2.b(AppDimens.dialogCornerRadius)
        val releaseNotesColors = (composerImpl.j(LocalAppColors) as AppColors).border
        val versionName = update.versionName
        var focusEffect = composerImpl.R()
        if (focusEffect === empty) {
            focusEffect = FocusRequestEffect(10, focusRequester, null)
            composerImpl.o0(focusEffect)
        }
        e0_2.d(composerImpl, versionName, focusEffect as suspend CoroutineScope.() -> Unit)
        AppDialog(
            onDismiss, t6.g_2.C(R.string.update_release_notes, composerImpl), update.releaseName, 680, 0, false,
            false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, null,
            x_2.d(
                -1941648013,
                ReleaseNotesContent(
                    dialogShape,
                    releaseNotesVerticalScrollState,
                    coroutineScope,
                    focusRequester,
                    releaseNotesColors,
                    focusedState,
                    update
                ),
                composerImpl
            ),
            composerImpl, 199686, 24576, 16336
        )
    } else {
        composerImpl.X()
    }
    val restartScope = composerImpl.u()
    if (restartScope != null) {
        restartScope.d = TwoArgRestartLambda(update, onDismiss, changed, 10)
    }
}

/**
 * Shows update_unknown_sources in an AppDialog titled update_title, with DialogActionsContent
 * receiving the requester and both callbacks. Slot values are 2 or 4 for onOpenSettings and 16 or
 * 32 for onDismiss, and each is checked only when changed left it zero.
 */
fun UnknownSourcesDialog(
    onOpenSettings: () -> Unit,
    onDismiss: () -> Unit,
    composer: n_2,
    changed: Int
) {
    val composerImpl = composer as k0_2
    composerImpl.f0(1274007114)
    var dirty = if ((changed and 6) == 0) {
        changed or (if (composerImpl.h(onOpenSettings)) 4 else 2)
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.h(onDismiss)) 32 else 16)
    }
    if (composerImpl.U(dirty and 1, (dirty and 0x13) != 18)) {
        val rememberedRequester = composerImpl.R()
        val empty = m_2.a
        val focusRequester = (if (rememberedRequester === empty) l1_2.g(composerImpl) else rememberedRequester) as z_2
        // The effect here gets the constant Unit, whereas ReleaseNotesDialog passes versionName.
        val effectKey = Unit
        var focusEffect = composerImpl.R()
        if (focusEffect === empty) {
            focusEffect = FocusRequestEffect(11, focusRequester, null)
            composerImpl.o0(focusEffect)
        }
        e0_2.d(composerImpl, effectKey, focusEffect as suspend CoroutineScope.() -> Unit)
        // (dirty shr 3) and 0xe moves onDismiss's 16 or 32 to 2 or 4 in AppDialog's first slot,
        // where onDismiss is passed; 0x30c00 is OR'ed in as given.
        AppDialog(
            onDismiss, t6.g_2.C(R.string.update_title, composerImpl),
            t6.g_2.C(R.string.update_unknown_sources, composerImpl), 560, 0, false, false, null, null,
            0.0f, 0.0f, 0.0f, 0.0f, null,
            x_2.d(1986696081, DialogActionsContent(focusRequester, onOpenSettings, onDismiss), composerImpl),
            composerImpl, ((dirty shr 3) and 0xe) or 0x30c00, 24576, 16336
        )
    } else {
        composerImpl.X()
    }
    val restartScope = composerImpl.u()
    if (restartScope != null) {
        restartScope.d = DialogRestartLambda(changed, 0, onOpenSettings, onDismiss)
    }
}
