/*
 * Draws a library screen and its parts in Compose: a header field, source tabs, filter dropdowns,
 * a poster grid, and the dialogs and overlays laid over the grid. LibraryScreen gets or creates a
 * LibraryViewModel and collects its uiState, watchProgress and watchedIds flows. It keeps local
 * state (picker item, pending action, prompt flag, delete confirmation, focus requesters, item
 * keys) and hands that state both to the grid content and to the overlays that read or change it.
 * Each composable here first folds its arguments into dirty bits, then branches on them between
 * its body and an else path, and finally sets a recompose lambda built from the same arguments on
 * the scope it gets back, if there is one. The filter composables build DropdownEntry lists and
 * send each one through FilterDropdown, and a single expandedKey string marks which menu is open.
 * The helpers at the end turn byte counts and type values into display text.
 */
@file:Suppress("UNCHECKED_CAST")
@file:JvmName("LibraryScreenKt")

package app.library2

import android.content.Context
import androidx.compose.foundation.layout.b_2
import androidx.compose.ui.platform.LocalContext
import pellefen.mapping.CardData
import pellefen.mapping.CatalogItem
import pellefen.mapping.ProviderItemKind2 as ContentType2
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.localizedTitle
import common.ButtonContents
import common.CloudActionHandlers
import common.CloudItemClickHandler
import common.DismissHandlers
import common.DropdownRecompose
import common.FocusEffects
import common.FocusPropertyLambdas
import common.GuardedActions
import common.Outlines
import common.PickerSelectHandlers
import common.RecomposeLambdas
import common.SyncButtonContents
import common.SyncEffects
import common.ToggleActions
import common.ViewModelFunctionRefs
import components.ActionBarRecompose
import components.CardLayout
import components.CardLayouts
import components.CloudFiltersRecompose
import components.Dialogs
import components.Indicators
import components.LayoutLocals
import dialogs.DeleteDialogContent
import dialogs.GridFocusEffect
import filters.ButtonRecompose
import filters.DropdownButtonContent
import filters.DropdownEffects
import app.search.DropdownMenuContent
import filters.SelectActions
import focus.FocusActions
import handlers.ClickActions
import input.KeyboardEffects
import input.PickerContents
import input.SearchFieldContent
import keys.KeyEventHandlers
import navigation.NavigationActions
import options.ItemOptionsOverlay
import options.ItemOptionsState
import options.ViewModelActionRefs
import prompts.ConfirmPrompts
import screens.DialogRecompose
import screens.FilterSectionRecompose
import screens.LibraryGridContent
import search.SearchFieldRecompose
import selection.OptionSelectHandlers
import shared.SharedContent
import shared.StateActions
import shared.StateInitializers
import theme.AppColors
import theme.AppDimens
import theme.AppShapes
import theme.FocusIndicator
import theme.ThemeLocals
import util.UiHelpers
import widgets.IndicatorLambdas
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/** The cloud library grid's placeholders (LazyContentLambda case 2): 4 loading, 5 no debrid account, 6 no provider, 7 no files, 9 the end. */
@JvmField
val composableSlot4: q1.s_2 = q1.s_2(1004, CloudPlaceholderContent(4), false)

@JvmField
val composableSlot5: q1.s_2 = q1.s_2(1005, CloudPlaceholderContent(5), false)

@JvmField
val composableSlot6: q1.s_2 = q1.s_2(1006, CloudPlaceholderContent(6), false)

@JvmField
val composableSlot7: q1.s_2 = q1.s_2(1007, CloudPlaceholderContent(7), false)

@JvmField
val composableSlot9: q1.s_2 = q1.s_2(1009, CloudPlaceholderContent(9), false)

/**
 * These holders pair a fixed key with a SharedContent or IndicatorLambdas instance and are built
 * once, when the file is loaded. Of these, the code below uses composableSlot28 as the content of
 * LibraryHeaderSection's clear button and composableSlot21 as the content of LibraryActionBar's
 * delete button.
 */
@JvmField
val composableSlot22: q1.s_2 = q1.s_2(-1123070404, SharedContent(13), false)

@JvmField
val composableSlot14: q1.s_2 = q1.s_2(-2001404301, SharedContent(14), false)

@JvmField
val composableSlot23: q1.s_2 = q1.s_2(-1333152105, SharedContent(15), false)

@JvmField
val composableSlot15: q1.s_2 = q1.s_2(703974926, SharedContent(16), false)

@JvmField
val composableSlot24: q1.s_2 = q1.s_2(-1538298445, SharedContent(17), false)

@JvmField
val composableSlot16: q1.s_2 = q1.s_2(491383850, SharedContent(18), false)

@JvmField
val composableSlot25: q1.s_2 = q1.s_2(1521954888, IndicatorLambdas(2, 0.toByte()), false)

@JvmField
val composableSlot17: q1.s_2 = q1.s_2(-635622963, IndicatorLambdas(3, 0.toByte()), false)

@JvmField
val composableSlot18: q1.s_2 = q1.s_2(1635218700, SharedContent(19), false)

@JvmField
val composableSlot26: q1.s_2 = q1.s_2(-1802618365, SharedContent(20), false)

@JvmField
val composableSlot19: q1.s_2 = q1.s_2(-292596540, SharedContent(21), false)

@JvmField
val composableSlot27: q1.s_2 = q1.s_2(1217425285, SharedContent(22), false)

@JvmField
val composableSlot20: q1.s_2 = q1.s_2(-278924877, SharedContent(23), false)

@JvmField
val composableSlot28: q1.s_2 = q1.s_2(-1129176586, SharedContent(24), false)

@JvmField
val composableSlot21: q1.s_2 = q1.s_2(-1378474266, SharedContent(25), false)

@JvmField
val composableSlot29: q1.s_2 = q1.s_2(1719538363, SharedContent(26), false)

/**
 * Shows a content dialog titled with cloud_library_file_picker_title and passes item.name as the
 * next text argument. Its body is PickerContents, built from item, selectedKey and onSelect, so
 * choosing a file reaches onSelect with the CardData. onDismiss goes straight to the dialog's
 * first argument and is never compared here, so its bits come only from the caller's changed
 * value.
 */
fun CloudFilePicker(
    item: CatalogItem,
    selectedKey: String?,
    onSelect: (CardData) -> Unit,
    onDismiss: () -> Unit,
    composer: g1.n_2?,
    changed: Int
) {
    val composerImpl = composer as g1.k0_2
    composerImpl.f0(-1207581727)
    // Each argument contributes two bits: changed (higher value) or unchanged.
    val dirty = changed or (if (composerImpl.f(item)) 4 else 2) or (if (composerImpl.f(selectedKey)) 32 else 16) or
        (if (composerImpl.h(onSelect)) 256 else 128)
    // The mask 0x493 keeps bit 0 and the low bit of each of the four slots. If item, selectedKey
    // and onSelect all compare equal and the caller marks onDismiss with 1024, the masked value is
    // 2 + 16 + 128 + 1024 = 1170, and the second condition is false. Any changed argument flips
    // one of those bits and makes the condition true.
    if (composerImpl.U(dirty and 1, (dirty and 0x493) != 1170)) {
        // The picker body is wrapped under a fixed key, and PickerContents is rebuilt from the
        // current item, selectedKey and onSelect each time this branch runs.
        Dialogs.ContentDialog(
            onDismiss, t6.g_2.C(R.string.cloud_library_file_picker_title, composerImpl), item.name, 860, 0, false,
            false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, null,
            q1.x_2.d(1978722874, PickerContents(item, selectedKey, onSelect, 29), composerImpl), composerImpl, 199686,
            24576, 16336
        )
    } else {
        composerImpl.X()
    }
    // The recompose lambda gets the original changed value rather than dirty, so the next pass
    // repeats every comparison from scratch.
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = RecomposeLambdas(item, selectedKey, onSelect, onDismiss, changed, 17)
    }
}

/**
 * Draws a full-width button whose label reports the item's playable files, with GuardedActions as
 * its click handler, built from isResolving and onOpen. ButtonContents gets the label, isResolving
 * and the item, so the button content can change while a resolve is in progress.
 */
fun PlayableFilesButton(
    item: CatalogItem,
    isResolving: Boolean,
    onOpen: () -> Unit,
    composer: g1.n_2?,
    changed: Int
) {
    val composerImpl = composer as g1.k0_2
    composerImpl.f0(2057913866)
    val dirty = changed or (if (composerImpl.f(item)) 4 else 2) or (if (composerImpl.g(isResolving)) 32 else 16) or
        (if (composerImpl.h(onOpen)) 256 else 128)
    if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
        val size = item.playableFiles().size
        val label: String?
        if (size != 0) {
            if (size != 1) {
                composerImpl.d0(-883640512)
                label = t6.g_2.D(R.string.cloud_library_playable_file_count, arrayOf<Any?>(size), composerImpl)
                composerImpl.p(false)
            } else {
                composerImpl.d0(-883641927)
                composerImpl.p(false)
                val fileName = (item.playableFiles().first() as CardData).name
                // A single file named like the item itself needs no extra label.
                label = if (fileName == item.name) null else fileName
            }
        } else {
            label = m0.e1_2.i(composerImpl, -883645161, R.string.cloud_library_no_playable_files, composerImpl, false)
        }
        // Shape, colours and borders follow the same recipe as FilterDropdown's button, with a 10f
        // corner instead of 14f. The unfocused border is a stroke in the theme border colour, and
        // the focused one comes from the theme's FocusIndicator.
        val modifier = b_2.f(w1.n_2.b, 1.0f)
        val cornerSize = 10f
        val shape = x5.m_2.e(l0.g_2.b(cornerSize), 6)
        val colorsLocal = ThemeLocals.LocalAppColors
        val colors = x5.m_2.b(
            (composerImpl.j(colorsLocal) as AppColors).surface,
            (composerImpl.j(colorsLocal) as AppColors).focusedSurface, composerImpl, 0, 58
        )
        // The border widths come from AppDimens.Default rather than from a composition local, so
        // they do not follow any theme override; only the colours and the focus indicator are read
        // through composerImpl.
        val dimens = AppDimens.Default
        val borderWidth = dimens.borderWidth
        val unfocusedStroke = y.l.a((composerImpl.j(colorsLocal) as AppColors).border, borderWidth)
        val unfocusedShape = l0.g_2.b(cornerSize)
        val unfocusedBorder = x5.c_2(unfocusedStroke, unfocusedShape)
        val focusedStroke = (composerImpl.j(ThemeLocals.LocalFocusIndicator) as FocusIndicator)
            .border(dimens.focusBorderWidth, 1.0f)
        val focusedShape = l0.g_2.b(cornerSize)
        val borders = x5.m_2.a(unfocusedBorder, x5.c_2(focusedStroke, focusedShape), composerImpl, 4)
        // The button gets 1.02f here, where FilterDropdown passes 1.0f at the same position.
        val scale = x5.m_2.d(1.02f, 5)
        // The click handler is rebuilt when isResolving's slot reads 32 or onOpen's slot reads
        // 256, that is, when either one compared changed. It is also rebuilt when the value read
        // back is the empty marker. With both at their unchanged values, 16 and 128, invalid is 0
        // and the stored GuardedActions is reused, so it keeps the isResolving value it was built
        // with until that value changes.
        val invalid = (if ((dirty and 0x70) == 32) 1 else 0) or (if ((dirty and 0x380) == 256) 1 else 0)
        var onClick = composerImpl.R()
        if (invalid != 0 || onClick === g1.m_2.a) {
            onClick = GuardedActions(isResolving, onOpen, 15)
            composerImpl.o0(onClick)
        }
        x5.g1_2.c(
            onClick as Function0<*>, modifier, null, shape, colors, scale, borders, null, null,
            q1.x_2.d(-1153793964, ButtonContents(label, isResolving, 9, item), composerImpl), composerImpl, 805306416,
            388
        )
    } else {
        composerImpl.X()
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = ButtonRecompose(item, isResolving, onOpen, changed, 8)
    }
}

/**
 * Draws a column that fills the width and is 260f tall, with a circular indicator above the
 * library_syncing_library text in the theme's textSecondary colour. It takes no arguments besides
 * changed, so the branch depends only on bit 0 of changed and on whether changed is non-zero.
 */
fun SyncingLibraryIndicator(changed: Int, composer: g1.n_2?) {
    val composerImpl = composer as g1.k0_2
    composerImpl.f0(162791312)
    if (composerImpl.U(changed and 1, changed != 0)) {
        val companion = w1.n_2.b
        val modifier = b_2.h(b_2.f(companion, 1.0f), 260f)
        val columnPolicy = e0.y_2.a(e0.i_2.e, w1.b_2.n, composerImpl, 54)
        val compositeKey = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = w1.a_2.c(composerImpl, modifier)
        val nodeFactory = w2.i_2.b
        // This node sequence repeats for every layout in the file: h0, then k with the node
        // factory or r0 depending on S, then the measure policy, local map, composite key and
        // materialized modifier, handed over in that order through g1.h_2. The p(true) call after
        // the children closes the node.
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composerImpl, columnPolicy, w2.i_2.f)
        g1.h_2.H(composerImpl, localMap, w2.i_2.e)
        g1.h_2.H(composerImpl, compositeKey, w2.i_2.g)
        g1.h_2.C(composerImpl, w2.i_2.h)
        g1.h_2.H(composerImpl, materialized, w2.i_2.d)
        Indicators.CircularIndicator(null, 0L, composerImpl, 0, 3)
        val text = m0.e1_2.n(companion, 14f, composerImpl, R.string.library_syncing_library, composerImpl)
        val textStyle = (composerImpl.j(x5.k2_2.a) as x5.j2_2).k
        x5.i2_2.b(
            text, null, (composerImpl.j(ThemeLocals.LocalAppColors) as AppColors).textSecondary, 0L, null, null, 0L,
            null, 0L, 0, false, 0, 0, null, textStyle, composerImpl, 0, 0, 65530
        )
        composerImpl.p(true)
    } else {
        composerImpl.X()
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = IndicatorLambdas(changed)
    }
}

/**
 * Lays out a row with a search-style field that takes the remaining width and, only while title is
 * not empty, a clear button after it. One boolean holder, editing, starts false and is shared by
 * the field click handler, the keyboard effect, the field content and the clear handler, so a
 * change made by one of them is seen by the other three. onClose goes to both the field content
 * and the clear handler.
 */
fun LibraryHeaderSection(
    title: String,
    onClose: (String) -> Unit,
    composer: g1.n_2?,
    changed: Int
) {
    val composerImpl = composer as g1.k0_2
    composerImpl.f0(505610759)
    val dirty = (if (composerImpl.f(title)) 4 else 2) or changed or (if (composerImpl.h(onClose)) 32 else 16)
    if (composerImpl.U(dirty and 1, (dirty and 0x13) != 18)) {
        // The holder is created only when the value read back equals g1.m_2.a, kept here as empty.
        // Any other value is kept as it is, so editing survives later passes.
        var editingHolder = composerImpl.R()
        val empty = g1.m_2.a
        if (editingHolder === empty) {
            editingHolder = g1.h_2.s(false)
            composerImpl.o0(editingHolder)
        }
        val editing = editingHolder as g1.i1_2<*>
        val keyboard = composerImpl.j(x2.l1_2.q) as x2.m2_2?
        val focusManager = composerImpl.j(x2.l1_2.i) as b2.l
        // Two focus requesters are used: fieldFocus goes on the field's modifier, and textFocus
        // goes to the keyboard effect and the field content.
        val fieldFocusHolder = composerImpl.R()
        val fieldFocus = (if (fieldFocusHolder === empty) g1.l1_2.g(composerImpl) else fieldFocusHolder) as b2.z_2
        val textFocusHolder = composerImpl.R()
        val textFocus = (if (textFocusHolder === empty) g1.l1_2.g(composerImpl) else textFocusHolder) as b2.z_2
        val isEditing = editing.getValue() as Boolean
        // The keyboard effect is rebuilt when keyboard compares changed or nothing is held yet. It
        // captures textFocus, keyboard and editing, and is passed to g1.e0_2.d together with
        // isEditing.
        val keyboardChanged = composerImpl.f(keyboard)
        var keyboardEffect = composerImpl.R()
        if (keyboardChanged || keyboardEffect === empty) {
            keyboardEffect = KeyboardEffects(textFocus, keyboard, editing, null, 3)
            composerImpl.o0(keyboardEffect)
        }
        g1.e0_2.d(composerImpl, isEditing, keyboardEffect as Function2<*, *, *>)
        val rowModifier = b_2.f(w1.n_2.b, 1.0f)
        val dimens = AppDimens.Default
        val rowPolicy = e0.u1_2.a(e0.i_2.g(dimens.itemSpacing), w1.b_2.k, composerImpl, 48)
        val compositeKey = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = w1.a_2.c(composerImpl, rowModifier)
        val nodeFactory = w2.i_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composerImpl, rowPolicy, w2.i_2.f)
        g1.h_2.H(composerImpl, localMap, w2.i_2.e)
        g1.h_2.H(composerImpl, compositeKey, w2.i_2.g)
        g1.h_2.C(composerImpl, w2.i_2.h)
        g1.h_2.H(composerImpl, materialized, w2.i_2.d)
        if (!(1.0f > 0.0)) {
            f0.a_2.a("invalid weight; must be greater than zero")
        }
        val weight = 1.0f.coerceAtMost(Float.MAX_VALUE)
        // The field gets weight 1f and fieldFocus, so it stretches over the row's free width and
        // the clear button keeps only its own size.
        val fieldModifier = b2.d_2.d(e0.b1(weight, true), fieldFocus)
        val colorsLocal = ThemeLocals.LocalAppColors
        val colors = x5.u_2.c(
            (composerImpl.j(colorsLocal) as AppColors).surface, 0L,
            (composerImpl.j(colorsLocal) as AppColors).surface, 0L, composerImpl, 0, 250
        )
        val borderWidth = dimens.borderWidth
        val unfocusedStroke = y.l.a((composerImpl.j(colorsLocal) as AppColors).border, borderWidth)
        val cornerRadius = AppShapes.Default.cornerRadius
        val unfocusedShape = l0.g_2.b(cornerRadius)
        val unfocusedBorder = x5.c_2(unfocusedStroke, unfocusedShape)
        val focusedStroke = (composerImpl.j(ThemeLocals.LocalFocusIndicator) as FocusIndicator)
            .border(dimens.focusBorderWidth, 1.0f)
        val focusedShape = l0.g_2.b(cornerRadius)
        val borders = x5.u_2.a(unfocusedBorder, x5.c_2(focusedStroke, focusedShape), composerImpl, 28)
        val shape = x5.u_2.h(l0.g_2.b(cornerRadius), composerImpl, 30)
        val scale = x5.u_2.g(1.0f, 29)
        // onFieldClick is never rebuilt. It only captures editing, which stays the same holder
        // object for as long as this composable is in place.
        var onFieldClick = composerImpl.R()
        if (onFieldClick === empty) {
            onFieldClick = StateActions(16, editing)
            composerImpl.o0(onFieldClick)
        }
        x5.g1_2.h(
            onFieldClick as Function0<*>, fieldModifier, null, false, 0.0f, shape, colors, scale, borders, null, null,
            q1.x_2.d(
                -175301460,
                SearchFieldContent(textFocus, keyboard, focusManager, title, onClose, editing, fieldFocus),
                composerImpl
            ),
            composerImpl, 6, 48, 1564
        )
        // Worked case: a title of "abc" has length 3 and shows the clear button, while an empty
        // title leaves the row with only the field.
        if (title.length > 0) {
            composerImpl.d0(343084237)
            // The clear handler is rebuilt when onClose's slot reads 32. It gets onClose and
            // editing, the same pair the field content receives.
            val invalid = if ((dirty and 0x70) == 32) 1 else 0
            var onClear = composerImpl.R()
            if (invalid != 0 || onClear === empty) {
                onClear = SelectActions(onClose, editing, 6)
                composerImpl.o0(onClear)
            }
            x5.g1_2.a(
                onClear as Function0<*>, null, false, null, null,
                x5.f_2.b(
                    (composerImpl.j(colorsLocal) as AppColors).surface,
                    (composerImpl.j(colorsLocal) as AppColors).textPrimary, 0L, 0L, 0L, 0L, composerImpl, 252
                ),
                null, null, composableSlot28, composerImpl, 0, 384, 3966
            )
            composerImpl.p(false)
        } else {
            composerImpl.d0(343524375)
            composerImpl.p(false)
        }
        composerImpl.p(true)
    } else {
        composerImpl.X()
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = SearchFieldRecompose(title, changed, onClose)
    }
}

/**
 * Shows two equal-width dropdowns in a row, one for the provider and one for the content type,
 * each with an "__all__" entry listed first. Both wrap the shared onExpandedChange in a
 * DropdownExpandHandler with their own index. An expandedKey of "cloud_provider" or "cloud_type"
 * marks the open one, so at most one of the two is shown open. Selections go to onProviderChange
 * or onTypeChange through DropdownSelectHandler.
 */
fun CloudLibraryFilters(
    providers: List<FilterOption>,
    types: List<FilterOption>,
    selectedProvider: String?,
    selectedType: ContentType2?,
    focusRequester: b2.z_2?,
    expandedKey: String?,
    onExpandedChange: (String, Boolean) -> Unit,
    onProviderChange: (String?) -> Unit,
    onTypeChange: (ContentType2?) -> Unit,
    composer: g1.n_2?,
    changed: Int
) {
    val composerImpl = composer as g1.k0_2
    composerImpl.f0(-1117404646)
    // selectedType is compared by ordinal, with null mapped to -1. So two different enum values
    // always compare changed, and null compared with null does not.
    val dirty = changed or (if (composerImpl.f(providers)) 4 else 2) or (if (composerImpl.f(types)) 32 else 16) or
        (if (composerImpl.f(selectedProvider)) 256 else 128) or
        (if (composerImpl.d(if (selectedType == null) -1 else selectedType.ordinal)) 2048 else 1024) or
        (if (composerImpl.f(expandedKey)) 131072 else 65536) or
        (if (composerImpl.h(onProviderChange)) 8388608 else 4194304) or
        (if (composerImpl.h(onTypeChange)) 67108864 else 33554432)
    // The body runs unless every slot reads its unchanged value: 2, 16, 128, 1024, 8192, 65536,
    // 524288, 4194304 and 33554432, which sum to 38347922, with bit 0 clear. focusRequester and
    // onExpandedChange are not compared here, so their bits come only from changed.
    if (composerImpl.U(dirty and 1, (0x2492493 and dirty) != 38347922)) {
        val allProvidersLabel = t6.g_2.C(R.string.cloud_library_provider_all, composerImpl)
        val allTypesLabel = t6.g_2.C(R.string.cloud_library_type_all, composerImpl)
        // Worked case: with providers keyed "a" and "b" and selectedProvider "b", option b's label
        // is shown. With selectedProvider null or "z", no option matches and the all-providers
        // label is shown, while the key still passes through unchanged.
        val provider = providers.firstOrNull { it.key == selectedProvider }
        val providerLabel = provider?.label ?: allProvidersLabel
        val typeLabel: String?
        if (selectedType == null) {
            composerImpl.d0(1690386295)
            typeLabel = null
        } else {
            composerImpl.d0(-84018742)
            // Only a non-null type reaches cloudProviderTypeLabel, which throws for an ordinal
            // outside 0 to 3.
            typeLabel = cloudProviderTypeLabel(selectedType, composerImpl)
        }
        composerImpl.p(false)
        val typeText = typeLabel ?: allTypesLabel
        val companion = w1.n_2.b
        val rowModifier = b_2.f(companion, 1.0f)
        val rowPolicy = e0.u1_2.a(e0.i_2.g(AppDimens.Default.itemSpacing), w1.b_2.j, composerImpl, 0)
        val compositeKey = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = w1.a_2.c(composerImpl, rowModifier)
        val nodeFactory = w2.i_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composerImpl, rowPolicy, w2.i_2.f)
        g1.h_2.H(composerImpl, localMap, w2.i_2.e)
        g1.h_2.H(composerImpl, compositeKey, w2.i_2.g)
        g1.h_2.C(composerImpl, w2.i_2.h)
        g1.h_2.H(composerImpl, materialized, w2.i_2.d)
        val providerModifier = e0.x1_2.a(companion, 1.0f)
        val providerTitle = t6.g_2.C(R.string.cloud_library_select_provider, composerImpl)
        // A null provider becomes "__all__", so the selected key matches the first entry's key.
        val providerKey = selectedProvider ?: "__all__"
        val providerExpanded = expandedKey == "cloud_provider"
        // Worked case: an option with label "Movies", count 4 and key "m" becomes the entry
        // "Movies (4)" with key "m", placed after the all entry, which has no count.
        val providerEntries = listOf(DropdownEntry(allProvidersLabel, "__all__")) +
            providers.map { option -> DropdownEntry("${option.label} (${option.count})", option.key) }
        var onProviderExpanded = composerImpl.R()
        val empty = g1.m_2.a
        // The expand handler is built only on the first pass and never rebuilt, so it keeps the
        // onExpandedChange given then. Each dropdown in this file gets its own index: 0 list, 1
        // watched, 2 type, 3 sort, 4 genre, 5 year, 6 cloud provider, 7 cloud type.
        if (onProviderExpanded === empty) {
            onProviderExpanded = DropdownExpandHandler(6, onExpandedChange)
            composerImpl.o0(onProviderExpanded)
        }
        // The provider select handler is rebuilt when onProviderChange's slot reads 8388608, that
        // is, when onProviderChange compared changed.
        val providerInvalid = if ((dirty and 0x1c00000) == 8388608) 1 else 0
        var onProviderSelected = composerImpl.R()
        if (providerInvalid != 0 || onProviderSelected === empty) {
            onProviderSelected = DropdownSelectHandler(4, onProviderChange)
            composerImpl.o0(onProviderSelected)
        }
        // The changed value 48 sets both bits of FilterDropdown's focus requester slot (16 and
        // 32), so FilterDropdown does not compare focusRequester itself. The defaults value of 0
        // keeps the requester as given.
        FilterDropdown(
            providerModifier, focusRequester, providerTitle, providerLabel, providerKey, providerExpanded,
            providerEntries, onProviderExpanded as (Boolean) -> Unit, onProviderSelected as (String) -> Unit,
            composerImpl, 48, 0
        )
        val typeModifier = e0.x1_2.a(companion, 1.0f)
        val typeTitle = t6.g_2.C(R.string.cloud_library_select_type, composerImpl)
        // The type key is the enum constant's name, or "__all__" when nothing is selected, and it
        // is matched against the keys of the entries built from types.
        val typeKey = selectedType?.name ?: "__all__"
        val typeExpanded = expandedKey == "cloud_type"
        val typeEntries = listOf(DropdownEntry(allTypesLabel, "__all__")) +
            types.map { option -> DropdownEntry("${option.label} (${option.count})", option.key) }
        var onTypeExpanded = composerImpl.R()
        if (onTypeExpanded === empty) {
            onTypeExpanded = DropdownExpandHandler(7, onExpandedChange)
            composerImpl.o0(onTypeExpanded)
        }
        // The type select handler is rebuilt when onTypeChange's slot reads 67108864.
        val typeInvalid = if ((dirty and 0xe000000) == 67108864) 1 else 0
        var onTypeSelected = composerImpl.R()
        if (typeInvalid != 0 || onTypeSelected === empty) {
            onTypeSelected = DropdownSelectHandler(5, onTypeChange)
            composerImpl.o0(onTypeSelected)
        }
        FilterDropdown(
            typeModifier, focusRequester, typeTitle, typeText, typeKey, typeExpanded, typeEntries,
            onTypeExpanded as (Boolean) -> Unit, onTypeSelected as (String) -> Unit, composerImpl, 48, 0
        )
        composerImpl.p(true)
    } else {
        composerImpl.X()
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = CloudFiltersRecompose(
            providers, types, selectedProvider, selectedType, focusRequester, expandedKey, onExpandedChange,
            onProviderChange, onTypeChange, changed
        )
    }
}

/**
 * Shows a content dialog titled library_delete_title with library_delete_subtitle as the next
 * text, and DeleteDialogContent(enabled, onRemove) as its body. onOpen fills the dialog's first
 * argument, the same position CloudFilePicker fills with onDismiss, and LibraryScreen passes its
 * dismiss handler here.
 */
fun DeleteLibraryDialog(
    enabled: Boolean,
    onRemove: () -> Unit,
    onOpen: () -> Unit,
    composer: g1.n_2?,
    changed: Int
) {
    val composerImpl = composer as g1.k0_2
    composerImpl.f0(1982497810)
    val dirty = changed or (if (composerImpl.g(enabled)) 4 else 2) or (if (composerImpl.h(onRemove)) 32 else 16) or
        (if (composerImpl.h(onOpen)) 256 else 128)
    if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
        Dialogs.ContentDialog(
            onOpen, t6.g_2.C(R.string.library_delete_title, composerImpl),
            t6.g_2.C(R.string.library_delete_subtitle, composerImpl), 420, 0, false, false, null, null, 0.0f, 0.0f,
            0.0f, 0.0f, null, q1.x_2.d(-1185169749, DeleteDialogContent(enabled, onRemove, 2), composerImpl),
            composerImpl, ((dirty shr 6) and 0xe) or 0xc00, 24576, 16368
        )
    } else {
        composerImpl.X()
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = DialogRecompose(enabled, onRemove, onOpen, changed, 1)
    }
}

/**
 * Draws a full-width row with a delete button, present only while isSyncing is true, followed by a
 * sync button that is always shown. Both buttons are enabled only when canSyncThisList and
 * showSyncAction are both false, so showSyncAction = true disables both. The sync button's content
 * is SyncButtonContents(showSyncAction).
 */
fun LibraryActionBar(
    canSyncThisList: Boolean,
    showSyncAction: Boolean,
    isSyncing: Boolean,
    onDeleteLibrary: () -> Unit,
    onSyncList: () -> Unit,
    composer: g1.n_2?,
    changed: Int
) {
    val composerImpl = composer as g1.k0_2
    composerImpl.f0(-947665995)
    val dirty = changed or (if (composerImpl.g(canSyncThisList)) 4 else 2) or
        (if (composerImpl.g(showSyncAction)) 32 else 16) or (if (composerImpl.g(isSyncing)) 256 else 128) or
        (if (composerImpl.h(onDeleteLibrary)) 2048 else 1024) or (if (composerImpl.h(onSyncList)) 16384 else 8192)
    // The mask 0x2493 covers five slots. With all of them unchanged the masked value is 2 + 16 +
    // 128 + 1024 + 8192 = 9362, and the condition is false.
    if (composerImpl.U(dirty and 1, (dirty and 0x2493) != 9362)) {
        val rowModifier = b_2.f(w1.n_2.b, 1.0f)
        val rowPolicy = e0.u1_2.a(e0.i_2.g(AppDimens.Default.itemSpacing), w1.b_2.j, composerImpl, 0)
        val compositeKey = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = w1.a_2.c(composerImpl, rowModifier)
        val nodeFactory = w2.i_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composerImpl, rowPolicy, w2.i_2.f)
        g1.h_2.H(composerImpl, localMap, w2.i_2.e)
        g1.h_2.H(composerImpl, compositeKey, w2.i_2.g)
        g1.h_2.C(composerImpl, w2.i_2.h)
        g1.h_2.H(composerImpl, materialized, w2.i_2.d)
        if (isSyncing) {
            composerImpl.d0(108239563)
            // This expression is the same as syncEnabled below, so the two buttons are always
            // enabled or disabled together.
            val deleteEnabled = !canSyncThisList && !showSyncAction
            val colorsLocal = ThemeLocals.LocalAppColors
            val container = (composerImpl.j(colorsLocal) as AppColors).surface
            val contentColor = (composerImpl.j(colorsLocal) as AppColors).textPrimary
            // The expression (dirty shr 9) and 0xe brings onDeleteLibrary's pair, 2048/1024, down
            // to 4/2 in the button's first flag slot: 2048 shr 9 = 4.
            x5.g1_2.a(
                onDeleteLibrary, null, deleteEnabled, null, null,
                x5.f_2.b(container, contentColor, 0L, 0L, 0L, 0L, composerImpl, 252), null, null, composableSlot21,
                composerImpl, (dirty shr 9) and 0xe, 384, 3958
            )
            composerImpl.p(false)
        } else {
            composerImpl.d0(108645105)
            composerImpl.p(false)
        }
        val syncEnabled = !canSyncThisList && !showSyncAction
        val colorsLocal = ThemeLocals.LocalAppColors
        // Here (dirty shr 12) and 0xe moves onSyncList's pair, 16384/8192, to 4/2 in the same way:
        // 16384 shr 12 = 4.
        x5.g1_2.a(
            onSyncList, null, syncEnabled, null, null,
            x5.f_2.b(
                (composerImpl.j(colorsLocal) as AppColors).surface,
                (composerImpl.j(colorsLocal) as AppColors).textPrimary, 0L, 0L, 0L, 0L, composerImpl, 252
            ),
            null, null, q1.x_2.d(-67083551, SyncButtonContents(showSyncAction, 25), composerImpl), composerImpl,
            (dirty shr 12) and 0xe, 384, 3958
        )
        composerImpl.p(true)
    } else {
        composerImpl.X()
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = ActionBarRecompose(canSyncThisList, showSyncAction, isSyncing, onDeleteLibrary, onSyncList, changed)
    }
}

/**
 * Draws a full-width button showing label and selectedValue that toggles a dropdown menu listing
 * options. Besides the caller's expanded flag, it keeps a focused flag, the button's measured
 * size, a highlighted key, a menu focus requester and a j0.c_2 requester. The measured width sets
 * the menu's width and the focused flag goes to the button content. A slot whose bits the caller
 * already set in changed is taken as given; only slots left at 0 are compared here.
 */
fun FilterDropdown(
    modifier: w1.q_2,
    focusRequester: b2.z_2?,
    label: String,
    selectedValue: String,
    selectedKey: String?,
    expanded: Boolean,
    options: List<DropdownEntry>,
    onExpandedChange: (Boolean) -> Unit,
    onSelect: (String) -> Unit,
    composer: g1.n_2?,
    changed: Int,
    defaults: Int
) {
    val composerImpl = composer as g1.k0_2
    composerImpl.f0(193515815)
    // Worked case: if the caller set any of the bits in 6 for modifier, dirty starts as changed.
    // If those bits are 0, modifier is compared and 4 or 2 is added.
    var dirty = if ((changed and 6) == 0) (if (composerImpl.f(modifier)) 4 else 2) or changed else changed
    // Bit 2 of defaults: the focus requester falls back to none.
    val focusDefault = defaults and 2
    var requester = focusRequester
    if (focusDefault != 0) {
        // When defaults asks for no requester, the slot is marked with 0x30 without comparing
        // focusRequester, and the body below replaces requester with null.
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(focusRequester)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.f(label)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.f(selectedValue)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.f(selectedKey)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.g(expanded)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.f(options)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composerImpl.h(onExpandedChange)) 8388608 else 4194304)
    }
    val fullDirty = if ((changed and 0x6000000) == 0) {
        dirty or (if (composerImpl.h(onSelect)) 67108864 else 33554432)
    } else {
        dirty
    }
    // The same nine-slot test as CloudLibraryFilters: the body runs unless every slot holds its
    // unchanged value (these sum to 38347922) and bit 0 is clear.
    if (composerImpl.U(fullDirty and 1, (fullDirty and 0x2492493) != 38347922)) {
        if (focusDefault != 0) {
            requester = null
        }
        var focusedHolder = composerImpl.R()
        val empty = g1.m_2.a
        if (focusedHolder === empty) {
            focusedHolder = g1.h_2.s(false)
            composerImpl.o0(focusedHolder)
        }
        val focused = focusedHolder as g1.i1_2<*>
        var sizeHolder = composerImpl.R()
        if (sizeHolder === empty) {
            // The size holder starts at t3.m_2(0L), so before the first size callback its upper
            // half is 0 and the menu width below is built from 0.
            sizeHolder = g1.h_2.s(t3.m_2(0L))
            composerImpl.o0(sizeHolder)
        }
        val buttonSize = sizeHolder as g1.i1_2<*>
        val expandedBits = fullDirty and 0x70000
        // The highlight holder is recreated whenever expanded's slot reads 131072, that is,
        // whenever expanded changed. Opening starts it at selectedKey and closing resets it to
        // null, so a highlight from an earlier opening is not carried over.
        val expandedChanged = if (expandedBits == 131072) 1 else 0
        var highlightedHolder = composerImpl.R()
        if (expandedChanged != 0 || highlightedHolder === empty) {
            highlightedHolder = g1.h_2.s(if (expanded) selectedKey else null)
            composerImpl.o0(highlightedHolder)
        }
        val highlightedKey = highlightedHolder as g1.i1_2<*>
        val menuFocusHolder = composerImpl.R()
        val menuFocus = (if (menuFocusHolder === empty) g1.l1_2.g(composerImpl) else menuFocusHolder) as b2.z_2
        var menuRequesterHolder = composerImpl.R()
        if (menuRequesterHolder === empty) {
            menuRequesterHolder = j0.c_2()
            composerImpl.o0(menuRequesterHolder)
        }
        val menuRequester = menuRequesterHolder as j0.c_2
        // The menu effect is rebuilt when expanded or selectedKey changed (131072 and 16384) or
        // when menuRequester compares changed. It captures expanded, selectedKey, menuFocus and
        // menuRequester and is passed along with expanded and selectedKey.
        val effectInvalid = (expandedBits == 131072) or ((fullDirty and 0xe000) == 16384) or
            composerImpl.h(menuRequester)
        var menuEffect = composerImpl.R()
        if (effectInvalid || menuEffect === empty) {
            menuEffect = DropdownEffects(expanded, selectedKey, menuFocus, menuRequester, null, 1)
            composerImpl.o0(menuEffect)
        }
        val menuFlags = (fullDirty shr 15) and 0xe
        g1.e0_2.f(expanded, selectedKey, menuEffect as Function2<*, *, *>, composerImpl)
        val boxPolicy = e0.q_2.d(w1.b_2.a, false)
        val compositeKey = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = w1.a_2.c(composerImpl, modifier)
        val nodeFactory = w2.i_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composerImpl, boxPolicy, w2.i_2.f)
        g1.h_2.H(composerImpl, localMap, w2.i_2.e)
        g1.h_2.H(composerImpl, compositeKey, w2.i_2.g)
        g1.h_2.C(composerImpl, w2.i_2.h)
        g1.h_2.H(composerImpl, materialized, w2.i_2.d)
        val companion = w1.n_2.b
        val fillWidth = b_2.f(companion, 1.0f)
        val focusModifier: w1.q_2
        // With a requester, a FocusPropertyLambdas built around it (rebuilt when the requester
        // slot reads 32) is applied through b2.d_2.b. Without one, the plain companion modifier is
        // used and the button has no custom focus properties.
        if (requester != null) {
            composerImpl.d0(784530527)
            val invalid = if ((fullDirty and 0x70) == 32) 1 else 0
            var focusProperties = composerImpl.R()
            if (invalid != 0 || focusProperties === empty) {
                focusProperties = FocusPropertyLambdas(requester, 24)
                composerImpl.o0(focusProperties)
            }
            focusModifier = b2.d_2.b(companion, focusProperties as Function1<*, *>)
            composerImpl.p(false)
        } else {
            composerImpl.d0(784632393)
            composerImpl.p(false)
            focusModifier = companion
        }
        // The modifiers chain in this order: full width, then the focus properties, then a size
        // callback that writes buttonSize, then a focus callback that writes focused.
        val combined = fillWidth.d(focusModifier)
        var onSized = composerImpl.R()
        if (onSized === empty) {
            onSized = StateSetter(3, buttonSize)
            composerImpl.o0(onSized)
        }
        val sized = u2.d0_2.n(combined, onSized as Function1<*, *>)
        var onFocusChanged = composerImpl.R()
        if (onFocusChanged === empty) {
            onFocusChanged = StateSetter(4, focused)
            composerImpl.o0(onFocusChanged)
        }
        val focusTracked = b2.d_2.i(sized, onFocusChanged as Function1<*, *>)
        val cornerSize = 14f
        val shape = x5.m_2.e(l0.g_2.b(cornerSize), 6)
        val colorsLocal = ThemeLocals.LocalAppColors
        val colors = x5.m_2.b(
            (composerImpl.j(colorsLocal) as AppColors).surface,
            (composerImpl.j(colorsLocal) as AppColors).focusedSurface, composerImpl, 0, 58
        )
        val dimens = AppDimens.Default
        val borderWidth = dimens.borderWidth
        val unfocusedStroke = y.l.a((composerImpl.j(colorsLocal) as AppColors).border, borderWidth)
        val unfocusedShape = l0.g_2.b(cornerSize)
        val unfocusedBorder = x5.c_2(unfocusedStroke, unfocusedShape)
        val focusedStroke = (composerImpl.j(ThemeLocals.LocalFocusIndicator) as FocusIndicator)
            .border(dimens.focusBorderWidth, 1.0f)
        val focusedShape = l0.g_2.b(cornerSize)
        val borders = x5.m_2.a(unfocusedBorder, x5.c_2(focusedStroke, focusedShape), composerImpl, 4)
        val scale = x5.m_2.d(1.0f, 1)
        val onExpandBits = fullDirty and 0x1c00000
        // The toggle handler captures expanded, so it is rebuilt whenever expanded or
        // onExpandedChange changes. If it were kept, it would toggle from the value it captured.
        val clickInvalid = (if (expandedBits == 131072) 1 else 0) or (if (onExpandBits == 8388608) 1 else 0)
        var onClick = composerImpl.R()
        if (clickInvalid != 0 || onClick === empty) {
            onClick = ToggleActions(7, onExpandedChange, expanded)
            composerImpl.o0(onClick)
        }
        val toggle = onClick as Function0<*>
        val buttonContent = q1.x_2.d(
            -528766293, DropdownButtonContent(label, selectedValue, expanded, focused, 1), composerImpl
        )
        val sizeState: g1.d3_2<*> = buttonSize
        x5.g1_2.c(
            toggle, focusTracked, null, shape, colors, scale, borders, null, null, buttonContent, composerImpl,
            805306368, 388
        )
        // The dismiss handler gets onExpandedChange and highlightedKey. It is rebuilt when the
        // highlight holder compares changed, which follows its recreation above, or when
        // onExpandedChange's slot reads 8388608.
        val dismissInvalid = composerImpl.f(highlightedKey) or (onExpandBits == 8388608)
        var onDismiss = composerImpl.R()
        if (dismissInvalid || onDismiss === empty) {
            onDismiss = SelectActions(onExpandedChange, highlightedKey, 7)
            composerImpl.o0(onDismiss)
        }
        val dismiss = onDismiss as Function0<*>
        // The menu is as wide as the button (width is the upper half of the packed IntSize).
        val menuModifier = b_2.i(
            b_2.q(
                companion,
                (composerImpl.j(x2.l1_2.h) as t3.c_2).b0(((sizeState.getValue() as t3.m_2).a shr 32).toInt())
            ),
            0.0f, 320f, 1
        )
        val menuShape = l0.g_2.b(cornerSize)
        val menuColor = (composerImpl.j(colorsLocal) as AppColors).surface
        val tonalElevation = dimens.tonalElevation
        val shadowElevation = dimens.shadowElevation
        val menuBorderWidth = dimens.borderWidth
        // The menu gets expanded, the dismiss handler, the width-bound modifier, a 14f shape, the
        // surface colour, the tonal and shadow elevations from AppDimens, and a border stroke. Its
        // content is DropdownMenuContent over options, selectedKey, both menu requesters,
        // highlightedKey and onSelect.
        d1.e_2.a(
            expanded, dismiss, menuModifier, 0L, null, null, menuShape, menuColor, tonalElevation, shadowElevation,
            y.l.a((composerImpl.j(colorsLocal) as AppColors).border, menuBorderWidth),
            q1.x_2.d(
                -1902298212,
                DropdownMenuContent(options, selectedKey, menuFocus, menuRequester, highlightedKey, onSelect, 1),
                composerImpl
            ),
            composerImpl, menuFlags, 56
        )
        composerImpl.p(true)
    } else {
        composerImpl.X()
    }
    val scope = composerImpl.u()
    if (scope != null) {
        // The recompose lambda gets requester as it stands after the body, so when defaults bit 2
        // is set and the body ran, it carries null.
        scope.d = DropdownRecompose(
            modifier, requester, label, selectedValue, selectedKey, expanded, options, onExpandedChange, onSelect,
            changed, defaults
        )
    }
}

/**
 * Builds the whole library screen from LibraryViewModel's state. While isSyncing is true it shows
 * only a focusable loading view and returns early. Otherwise it shows the poster grid and then, in
 * a fixed order, the manage-lists sheet, the delete confirmation, the list editor, the cloud file
 * picker, the cloud action prompt, the status message and the item options overlay. Local holders
 * tie these parts together: CloudItemClickHandler fills pendingAction and showActionPrompt, which
 * the prompt reads, and pickerItem, which the grid content receives, controls the file picker.
 */
fun LibraryScreen(
    viewModel: LibraryViewModel,
    alignEnd: Boolean,
    onNavigateToDetail: (String, String, String?) -> Unit,
    onItemResolve: (Any?) -> Unit,
    composer: g1.n_2?,
    changed: Int
) {
    val composerImpl = composer as g1.k0_2
    composerImpl.f0(-10908321)
    // viewModel's slot is always 2 here, so the view model passed in never makes dirty report a
    // change by itself.
    val dirty = changed or 2 or (if (composerImpl.g(alignEnd)) 32 else 16) or
        (if (composerImpl.h(onNavigateToDetail)) 256 else 128) or (if (composerImpl.h(onItemResolve)) 2048 else 1024)
    val currentViewModel: LibraryViewModel
    if (composerImpl.U(dirty and 1, (dirty and 0x493) != 1170)) {
        composerImpl.Z()
        val dirtyAfterDefaults: Int
        // When bit 0 of changed is set and composerImpl.D() returns false, the passed viewModel is
        // kept. Otherwise a LibraryViewModel is obtained through the view model store owner, and
        // the viewModel argument is not used at all.
        if ((changed and 1) != 0 && !composerImpl.D()) {
            composerImpl.X()
            dirtyAfterDefaults = dirty and 0xe.inv()
            currentViewModel = viewModel
        } else {
            composerImpl.e0(1890788296)
            val owner = h5.a_2.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = t6.g_2.v(owner, composerImpl)
            composerImpl.e0(1729797275)
            // Creation extras come from the owner when it is an androidx.lifecycle.j_2. Otherwise
            // g5.a_2.b is used.
            val extras = if (owner is androidx.lifecycle.j_2) {
                owner.defaultViewModelCreationExtras
            } else {
                g5.a_2.b
            }
            val created = UiHelpers.createViewModel(LibraryViewModel::class.java, owner, factory, extras, composerImpl)
            composerImpl.p(false)
            composerImpl.p(false)
            currentViewModel = created as LibraryViewModel
            dirtyAfterDefaults = dirty and 0xe.inv()
        }
        composerImpl.q()
        val uiStateFlow: StateFlow<*> = currentViewModel.uiState
        val itemOptions = currentViewModel.itemOptions
        val state = g1.h_2.d(uiStateFlow, composerImpl)
        val watchProgress = g1.h_2.d(currentViewModel.watchProgress, composerImpl)
        val watchedIds = g1.h_2.d(currentViewModel.watchedIds, composerImpl)
        val context = composerImpl.j(LocalContext) as Context
        var scopeHolder = composerImpl.R()
        val empty = g1.m_2.a
        if (scopeHolder === empty) {
            scopeHolder = g1.e0_2.i(EmptyCoroutineContext, composerImpl)
            composerImpl.o0(scopeHolder)
        }
        val coroutineScope = scopeHolder as CoroutineScope
        // The delete-confirm flag is recreated as false whenever showManageLists compares changed,
        // so closing and reopening the sheet starts without the confirmation dialog.
        val manageListsChanged = composerImpl.g(libraryState(state).showManageLists)
        var deleteConfirmHolder = composerImpl.R()
        if (manageListsChanged || deleteConfirmHolder === empty) {
            deleteConfirmHolder = g1.h_2.s(false)
            composerImpl.o0(deleteConfirmHolder)
        }
        val showDeleteConfirm = deleteConfirmHolder as g1.i1_2<*>
        var lastClickedHolder = composerImpl.R()
        if (lastClickedHolder === empty) {
            lastClickedHolder = g1.h_2.s(null)
            composerImpl.o0(lastClickedHolder)
        }
        val lastClickedKey = lastClickedHolder as g1.i1_2<*>
        var sectionInit = composerImpl.R()
        if (sectionInit === empty) {
            sectionInit = StateInitializers(24)
            composerImpl.o0(sectionInit)
        }
        // selectedSection comes from t1.j_2.c with no input keys and StateInitializers(24) as its
        // initial value. Its value is read below as a LibrarySection.
        val selectedSection = t1.j_2.c(arrayOfNulls<Any>(0), sectionInit as Function0<*>, composerImpl, 48) as g1.i1_2<*>
        var pickerHolder = composerImpl.R()
        if (pickerHolder === empty) {
            pickerHolder = g1.h_2.s(null)
            composerImpl.o0(pickerHolder)
        }
        val pickerItem = pickerHolder as g1.i1_2<*>
        var pendingHolder = composerImpl.R()
        if (pendingHolder === empty) {
            pendingHolder = g1.h_2.s(null)
            composerImpl.o0(pendingHolder)
        }
        val pendingAction = pendingHolder as g1.i1_2<*>
        var promptHolder = composerImpl.R()
        if (promptHolder === empty) {
            promptHolder = g1.h_2.s(false)
            composerImpl.o0(promptHolder)
        }
        val showActionPrompt = promptHolder as g1.i1_2<*>
        val gridFocusHolder = composerImpl.R()
        val gridFocusRequester = (if (gridFocusHolder === empty) g1.l1_2.g(composerImpl) else gridFocusHolder) as b2.z_2
        val headerFocusHolder = composerImpl.R()
        val headerFocusRequester =
            (if (headerFocusHolder === empty) g1.l1_2.g(composerImpl) else headerFocusHolder) as b2.z_2
        // The grid state is made with 0 and 0, so a fresh screen starts at the first item.
        val gridState = h0.d0_2.a(0, 0, composerImpl, 3)
        var initialFocusHolder = composerImpl.R()
        if (initialFocusHolder === empty) {
            initialFocusHolder = g1.h_2.s(true)
            composerImpl.o0(initialFocusHolder)
        }
        val needsInitialFocus = initialFocusHolder as g1.i1_2<*>
        var focusedKeyInit = composerImpl.R()
        if (focusedKeyInit === empty) {
            focusedKeyInit = StateInitializers(25)
            composerImpl.o0(focusedKeyInit)
        }
        val focusedKey = t1.j_2.c(arrayOfNulls<Any>(0), focusedKeyInit as Function0<*>, composerImpl, 48) as g1.i1_2<*>
        val itemsChanged = composerImpl.f(libraryState(state).items)
        var keysHolder = composerImpl.R()
        if (itemsChanged || keysHolder === empty) {
            // Worked case: items with type "movie", id "1" and type "show", id "2" give the keys
            // "movie:1" and "show:2". The list is rebuilt only when items compares changed.
            keysHolder = libraryState(state).items.map { entry -> "${entry.type}:${entry.id}" }
            composerImpl.o0(keysHolder)
        }
        val itemKeys = keysHolder as List<String>
        val keysChanged = composerImpl.f(itemKeys)
        var indexHolder = composerImpl.R()
        if (keysChanged || indexHolder === empty) {
            // Worked case: ["movie:1", "show:2"] maps to movie:1 → 0 and show:2 → 1. If two items
            // share a key, associate keeps the later index.
            indexHolder = itemKeys.withIndex().associate { indexed -> indexed.value to indexed.index }
            composerImpl.o0(indexHolder)
        }
        val keyIndex = indexHolder as Map<String, Int>
        val keysChangedForFocus = composerImpl.f(itemKeys)
        var requestersHolder = composerImpl.R()
        if (keysChangedForFocus || requestersHolder === empty) {
            // Each key gets a new b2.z_2. A changed key list replaces every requester, including
            // those for keys that were already present.
            requestersHolder = itemKeys.associateWith { b2.z_2() }
            composerImpl.o0(requestersHolder)
        }
        val itemFocusRequesters = requestersHolder as Map<String, b2.z_2>
        val layoutDirection = composerImpl.j(x2.l1_2.n) as t3.n_2
        val firstKey = itemKeys.firstOrNull()
        // The grid mirrors in a right-to-left layout, so the first item is the visual start in
        // either layout direction.
        val startKey = itemKeys.firstOrNull()
        // The poster height is posterWidth * 3 / 2, so a posterWidth of 200 gives a height of 300.
        val cardLayout = CardLayout.create(
            CardLayouts.Poster, libraryState(state).posterWidth, libraryState(state).posterWidth * 3 / 2,
            libraryState(state).posterCornerRadius, 24
        )
        // CloudItemClickHandler is rebuilt when the coroutine scope, the view model, onItemResolve
        // (slot 2048) or context changes. It receives pendingAction and showActionPrompt, the
        // holders that decide whether the cloud action prompt below is shown.
        val clickInvalid = composerImpl.h(coroutineScope) or composerImpl.h(currentViewModel)
        val resolveBits = dirtyAfterDefaults and 0x1c00
        val clickInvalidAll = clickInvalid or (resolveBits == 2048) or composerImpl.h(context)
        var cloudClickHolder = composerImpl.R()
        if (clickInvalidAll || cloudClickHolder === empty) {
            cloudClickHolder = CloudItemClickHandler(
                coroutineScope, currentViewModel, onItemResolve, context, pendingAction, showActionPrompt
            )
            composerImpl.o0(cloudClickHolder)
        }
        val onCloudItemClick = cloudClickHolder as Function1<*, *>
        // The four values in loadKeys (section, cloud type, cloud provider and cloud query) are
        // passed with the load effect. The effect itself is rebuilt only when the section holder
        // or the view model compares changed.
        val loadKeys = arrayOfNulls<Any>(4)
        loadKeys[0] = selectedSection.getValue() as LibrarySection
        loadKeys[1] = libraryState(state).cloudFilter.type
        loadKeys[2] = libraryState(state).cloudFilter.provider
        loadKeys[3] = libraryState(state).cloudQuery
        val loadInvalid = composerImpl.f(selectedSection) or composerImpl.h(currentViewModel)
        var loadEffect = composerImpl.R()
        if (loadInvalid || loadEffect === empty) {
            loadEffect = SectionLoadEffect(currentViewModel, selectedSection, null, 0)
            composerImpl.o0(loadEffect)
        }
        g1.e0_2.g(loadKeys, loadEffect as Function2<*, *, *>, composerImpl)
        val syncingKey = libraryState(state).isSyncing
        val syncInvalid = composerImpl.f(state)
        var syncEffect = composerImpl.R()
        if (syncInvalid || syncEffect === empty) {
            // SyncEffects gets the state and needsInitialFocus and is passed together with
            // isSyncing.
            syncEffect = SyncEffects(state, needsInitialFocus, null, 8)
            composerImpl.o0(syncEffect)
        }
        g1.e0_2.d(composerImpl, syncingKey, syncEffect as Function2<*, *, *>)
        val focusSyncingKey = libraryState(state).isSyncing
        val sourceMode = libraryState(state).sourceMode
        val listCount = libraryState(state).listTabs.size
        val focusInvalid = composerImpl.f(state) or composerImpl.f(focusedKey) or composerImpl.f(keyIndex) or
            composerImpl.f(itemFocusRequesters) or composerImpl.f(gridState)
        var focusEffect = composerImpl.R()
        if (focusInvalid || focusEffect === empty) {
            // GridFocusEffect gets the grid state, the screen state, needsInitialFocus,
            // focusedKey, the key index, the item requesters and the grid requester. It is passed
            // with isSyncing, sourceMode and the list tab count.
            focusEffect = GridFocusEffect(
                gridState, state, needsInitialFocus, focusedKey, keyIndex, itemFocusRequesters, gridFocusRequester,
                null
            )
            composerImpl.o0(focusEffect)
        }
        g1.e0_2.e(focusSyncingKey, sourceMode, listCount, focusEffect as Function2<*, *, *>, composerImpl)
        val scrollKey = libraryState(state).scrollResetKey
        val scrollInvalid = composerImpl.f(state) or composerImpl.f(firstKey) or composerImpl.f(gridState) or
            composerImpl.f(itemFocusRequesters)
        var scrollEffect = composerImpl.R()
        if (scrollInvalid || scrollEffect === empty) {
            // ScrollResetEffect gets firstKey, the state, the grid state and the item requesters,
            // and is passed with scrollResetKey and firstKey.
            scrollEffect = ScrollResetEffect(firstKey, state, gridState, itemFocusRequesters, null)
            composerImpl.o0(scrollEffect)
        }
        g1.e0_2.f(scrollKey, firstKey, scrollEffect as Function2<*, *, *>, composerImpl)
        val isSyncing = libraryState(state).isSyncing
        val companion = w1.n_2.b
        // The syncing branch draws a full-size box with a focusable background and a centred
        // column holding a spinner and the syncing text. It then returns early, so the grid and
        // every overlay below are left out until isSyncing is false again.
        if (isSyncing) {
            composerImpl.d0(1452852537)
            val loadingFocusHolder = composerImpl.R()
            val loadingFocus =
                (if (loadingFocusHolder === empty) g1.l1_2.g(composerImpl) else loadingFocusHolder) as b2.z_2
            val loadingKey = libraryState(state).isSyncing
            var loadingFocusEffect = composerImpl.R()
            if (loadingFocusEffect === empty) {
                // The loading focus effect is built once with loadingFocus and passed along with
                // isSyncing, and its requester is the one attached to the background box below.
                loadingFocusEffect = FocusEffects(27, loadingFocus, null)
                composerImpl.o0(loadingFocusEffect)
            }
            g1.e0_2.d(composerImpl, loadingKey, loadingFocusEffect as Function2<*, *, *>)
            val fill: w1.q_2 = b_2.c
            val boxPolicy = e0.q_2.d(w1.b_2.e, false)
            val compositeKey = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materialized = w1.a_2.c(composerImpl, fill)
            val nodeFactory = w2.i_2.b
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            val setMeasurePolicy = w2.i_2.f
            g1.h_2.H(composerImpl, boxPolicy, setMeasurePolicy)
            val setLocalMap = w2.i_2.e
            g1.h_2.H(composerImpl, localMap, setLocalMap)
            val setCompositeKey = w2.i_2.g
            g1.h_2.H(composerImpl, compositeKey, setCompositeKey)
            val applyCompositeKey = w2.i_2.h
            g1.h_2.C(composerImpl, applyCompositeKey)
            val setModifier = w2.i_2.d
            g1.h_2.H(composerImpl, materialized, setModifier)
            // Focusable background that keeps focus while the library syncs.
            e0.q_2.a(y.l.o(b2.d_2.d(fill, loadingFocus), false, null, 3), composerImpl, 0)
            // The column spaces the spinner and the text 14f apart.
            val columnPolicy = e0.y_2.a(e0.i_2.g(14f), w1.b_2.n, composerImpl, 54)
            val columnKey = composerImpl.T.hashCode()
            val columnLocalMap = composerImpl.l()
            val columnModifier = w1.a_2.c(composerImpl, companion)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            g1.h_2.H(composerImpl, columnPolicy, setMeasurePolicy)
            g1.h_2.H(composerImpl, columnLocalMap, setLocalMap)
            z.f_2.c(columnKey, composerImpl, setCompositeKey, composerImpl, applyCompositeKey)
            g1.h_2.H(composerImpl, columnModifier, setModifier)
            Indicators.CircularIndicator(null, 0L, composerImpl, 0, 3)
            val text = t6.g_2.C(R.string.library_syncing_library, composerImpl)
            val textStyle = (composerImpl.j(x5.k2_2.a) as x5.j2_2).k
            x5.i2_2.b(
                text, null, (composerImpl.j(ThemeLocals.LocalAppColors) as AppColors).textSecondary, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, textStyle, composerImpl, 0, 0, 65530
            )
            composerImpl.p(true)
            composerImpl.p(true)
            composerImpl.p(false)
            // This early return sets the recompose lambda with kind 0 directly, because the shared
            // scope step at the end of the function is not reached on this path.
            val scope = composerImpl.u()
            if (scope != null) {
                scope.d = LibraryScreenRecompose(currentViewModel, alignEnd, onNavigateToDetail, onItemResolve, changed, 0)
                return
            }
            return
        }
        composerImpl.d0(1453846211)
        composerImpl.p(false)
        var keyTimeHolder = composerImpl.R()
        if (keyTimeHolder === empty) {
            // A one-element LongArray, created once and passed by reference to KeyEventHandlers.
            // The handler is rebuilt only if the array compares changed, which it does not after
            // it is created.
            keyTimeHolder = longArrayOf(0L)
            composerImpl.o0(keyTimeHolder)
        }
        val lastKeyTime = keyTimeHolder as LongArray
        // Compact cards take the card height as the minimum cell size; otherwise the card width is
        // used. With the 200 by 300 example, compact cells need at least 300.
        val minCellSize = if (composerImpl.j(LayoutLocals.LocalUseCompactCards) as Boolean) {
            cardLayout.height
        } else {
            cardLayout.width
        }
        val columns = h0.b_2(minCellSize)
        val fill: w1.q_2 = b_2.c
        val colorsLocal = ThemeLocals.LocalAppColors
        val background = y.l.g(fill, (composerImpl.j(colorsLocal) as AppColors).background, d2.h0_2.b)
        val enterInvalid = composerImpl.f(focusedKey) or composerImpl.f(itemFocusRequesters) or composerImpl.f(startKey)
        var onEnter = composerImpl.R()
        if (enterInvalid || onEnter === empty) {
            // The enter handler gets the item requesters, startKey and focusedKey, and is rebuilt
            // when any of them compares changed.
            onEnter = FocusActions(itemFocusRequesters, startKey, focusedKey, 20)
            composerImpl.o0(onEnter)
        }
        val withEnter = b2.d_2.f(background, onEnter as Function0<*>)
        val keyInvalid = composerImpl.h(lastKeyTime)
        var onKey = composerImpl.R()
        if (keyInvalid || onKey === empty) {
            onKey = KeyEventHandlers(lastKeyTime, 5)
            composerImpl.o0(onKey)
        }
        val gridModifier = o2.d_2.e(withEnter, onKey as Function1<*, *>)
        val dimens = AppDimens.Default
        val horizontalPadding = dimens.paddingHorizontal
        val topPadding = dimens.paddingTop
        val bottomPadding = dimens.paddingBottom
        // The horizontal padding is applied to both sides, and the top and bottom padding come
        // from AppDimens.Default.
        val contentPadding = e0.n1_2(horizontalPadding, topPadding, horizontalPadding, bottomPadding)
        val itemArrangement = e0.i_2.g(dimens.itemSpacing)
        val rowArrangement = e0.i_2.g(dimens.rowSpacing)
        // The grid content is rebuilt when alignEnd (slot 32), the section, the state, the view
        // model, the watched ids, the watch progress, the requesters, focusedKey,
        // onNavigateToDetail (slot 256), the card layout or the cloud click handler changes. It
        // receives pickerItem and lastClickedKey, which it shares with the picker and later
        // passes.
        val gridInvalid = ((dirtyAfterDefaults and 0x70) == 32) or composerImpl.f(selectedSection) or
            composerImpl.f(state) or composerImpl.h(currentViewModel) or composerImpl.f(watchedIds) or
            composerImpl.f(watchProgress) or composerImpl.f(itemFocusRequesters) or composerImpl.f(focusedKey)
        val navigateBits = dirtyAfterDefaults and 0x380
        val gridInvalidAll = gridInvalid or (navigateBits == 256) or composerImpl.f(cardLayout) or
            composerImpl.f(onCloudItemClick)
        var gridContent = composerImpl.R()
        if (gridInvalidAll || gridContent === empty) {
            gridContent = LibraryGridContent(
                alignEnd, selectedSection, state, gridFocusRequester, lastClickedKey, currentViewModel,
                headerFocusRequester, itemFocusRequesters, focusedKey, onNavigateToDetail, cardLayout, watchedIds,
                watchProgress, onCloudItemClick, pickerItem
            )
            composerImpl.o0(gridContent)
        }
        h0.i_2.J(
            columns, gridModifier, gridState, contentPadding, rowArrangement, itemArrangement, null, false, null,
            gridContent as Function1<*, *>, composerImpl, 0, 912
        )
        // The sheet needs both showManageLists and a non-null listAccount. If either is missing,
        // nothing is drawn and the list actions are not offered.
        if (libraryState(state).showManageLists && libraryState(state).listAccount != null) {
            composerImpl.d0(1468934314)
            val account = requireNotNull(libraryState(state).listAccount)
            val listTabs = libraryState(state).listTabs
            val selectedListKey = libraryState(state).selectedManageListKey
            val message = libraryState(state).manageListsMessage
            val isPending = libraryState(state).isListActionPending
            // Each view model function reference is rebuilt only when currentViewModel compares
            // changed. The name and signature strings give the LibraryViewModel method each one
            // targets.
            val selectInvalid = composerImpl.h(currentViewModel)
            var selectRef = composerImpl.R()
            if (selectInvalid || selectRef === empty) {
                selectRef = ViewModelFunctionRefs(
                    1, currentViewModel, LibraryViewModel::class.java, "onSelectManageList",
                    "onSelectManageList(Ljava/lang/String;)V", 0, 28
                )
                composerImpl.o0(selectRef)
            }
            val onSelectManageList = selectRef as KFunction<*>
            val createInvalid = composerImpl.h(currentViewModel)
            var createRef = composerImpl.R()
            if (createInvalid || createRef === empty) {
                createRef = ViewModelActionRefs(
                    0, currentViewModel, LibraryViewModel::class.java, "onStartCreateList", "onStartCreateList()V", 0,
                    16
                )
                composerImpl.o0(createRef)
            }
            val onStartCreateList = createRef as KFunction<*>
            val editInvalid = composerImpl.h(currentViewModel)
            var editRef = composerImpl.R()
            if (editInvalid || editRef === empty) {
                editRef = ViewModelActionRefs(
                    0, currentViewModel, LibraryViewModel::class.java, "onStartEditList", "onStartEditList()V", 0, 17
                )
                composerImpl.o0(editRef)
            }
            val onStartEditList = editRef as KFunction<*>
            val upInvalid = composerImpl.h(currentViewModel)
            var upRef = composerImpl.R()
            if (upInvalid || upRef === empty) {
                upRef = ViewModelActionRefs(
                    0, currentViewModel, LibraryViewModel::class.java, "onMoveSelectedListUp",
                    "onMoveSelectedListUp()V", 0, 18
                )
                composerImpl.o0(upRef)
            }
            val onMoveSelectedListUp = upRef as KFunction<*>
            val downInvalid = composerImpl.h(currentViewModel)
            var downRef = composerImpl.R()
            if (downInvalid || downRef === empty) {
                downRef = ViewModelActionRefs(
                    0, currentViewModel, LibraryViewModel::class.java, "onMoveSelectedListDown",
                    "onMoveSelectedListDown()V", 0, 19
                )
                composerImpl.o0(downRef)
            }
            val onMoveSelectedListDown = downRef as KFunction<*>
            val closeInvalid = composerImpl.h(currentViewModel)
            var closeRef = composerImpl.R()
            if (closeInvalid || closeRef === empty) {
                closeRef = ViewModelActionRefs(
                    0, currentViewModel, LibraryViewModel::class.java, "onCloseManageLists", "onCloseManageLists()V",
                    0, 20
                )
                composerImpl.o0(closeRef)
            }
            val onCloseManageLists = closeRef as KFunction<*>
            val deleteRequestInvalid = composerImpl.f(showDeleteConfirm)
            var onDeleteRequest = composerImpl.R()
            if (deleteRequestInvalid || onDeleteRequest === empty) {
                // The delete request only sets showDeleteConfirm through StateActions(13); the
                // actual removal happens in the confirmation handler below.
                onDeleteRequest = StateActions(13, showDeleteConfirm)
                composerImpl.o0(onDeleteRequest)
            }
            LibraryListComponents.LibraryTabPickerSheet(
                listTabs, account, selectedListKey, message, isPending, onSelectManageList as (String) -> Unit,
                onStartCreateList as () -> Unit, onStartEditList as () -> Unit, onMoveSelectedListUp as () -> Unit,
                onMoveSelectedListDown as () -> Unit, onDeleteRequest as () -> Unit, onCloseManageLists as () -> Unit,
                composerImpl, 0
            )
            composerImpl.p(false)
        } else {
            composerImpl.d0(1469579331)
            composerImpl.p(false)
        }
        // The confirmation needs the flag and an open manage-lists sheet. Because the flag is
        // recreated when showManageLists changes, closing the sheet also drops a pending
        // confirmation.
        if ((showDeleteConfirm.getValue() as Boolean) && libraryState(state).showManageLists) {
            composerImpl.d0(1469644524)
            val isPending = libraryState(state).isListActionPending
            val confirmInvalid = composerImpl.f(showDeleteConfirm) or composerImpl.h(currentViewModel)
            var onConfirm = composerImpl.R()
            if (confirmInvalid || onConfirm === empty) {
                // ClickActions gets the view model and the confirm flag, so confirming can both
                // act on the view model and clear the flag. The dialog's buttons are disabled
                // while isListActionPending is true.
                onConfirm = ClickActions(currentViewModel, showDeleteConfirm, 23)
                composerImpl.o0(onConfirm)
            }
            val confirm = onConfirm as () -> Unit
            val dismissInvalid = composerImpl.f(showDeleteConfirm)
            var onDismiss = composerImpl.R()
            if (dismissInvalid || onDismiss === empty) {
                onDismiss = StateActions(14, showDeleteConfirm)
                composerImpl.o0(onDismiss)
            }
            DeleteLibraryDialog(!isPending, confirm, onDismiss as () -> Unit, composerImpl, 0)
            composerImpl.s()
        } else {
            composerImpl.d0(1469912643)
            composerImpl.s()
        }
        val listEditor = libraryState(state).listEditor
        // The editor shows only when there is an editor value, an open sheet and an account, the
        // same account check as the sheet itself.
        if (listEditor != null && libraryState(state).showManageLists && libraryState(state).listAccount != null) {
            composerImpl.d0(1470072975)
            val account = requireNotNull(libraryState(state).listAccount)
            val isPending = libraryState(state).isListActionPending
            val nameInvalid = composerImpl.h(currentViewModel)
            var nameRef = composerImpl.R()
            if (nameInvalid || nameRef === empty) {
                // The first commit's editor references: onUpdateEditorName, onUpdateEditorDescription, onUpdateEditorPrivacy.
                nameRef = app.player.CallbackFunctionAdapter(currentViewModel)
                composerImpl.o0(nameRef)
            }
            val onNameChange = nameRef as KFunction<*>
            val firstFieldInvalid = composerImpl.h(currentViewModel)
            var firstFieldRef = composerImpl.R()
            if (firstFieldInvalid || firstFieldRef === empty) {
                firstFieldRef = LibraryEditorReference(0, currentViewModel)
                composerImpl.o0(firstFieldRef)
            }
            val onFirstFieldChange = firstFieldRef as Function1<*, *>
            val secondFieldInvalid = composerImpl.h(currentViewModel)
            var secondFieldRef = composerImpl.R()
            if (secondFieldInvalid || secondFieldRef === empty) {
                secondFieldRef = LibraryEditorReference(1, currentViewModel)
                composerImpl.o0(secondFieldRef)
            }
            val onSecondFieldChange = secondFieldRef as Function1<*, *>
            val saveInvalid = composerImpl.h(currentViewModel)
            var saveRef = composerImpl.R()
            if (saveInvalid || saveRef === empty) {
                // ViewModelActionRefs with indexes 21 and 22 become the editor's save and cancel
                // actions.
                saveRef = ViewModelActionRefs(currentViewModel, 21)
                composerImpl.o0(saveRef)
            }
            val onSave = saveRef as KFunction<*>
            val cancelInvalid = composerImpl.h(currentViewModel)
            var cancelRef = composerImpl.R()
            if (cancelInvalid || cancelRef === empty) {
                cancelRef = ViewModelActionRefs(currentViewModel, 22)
                composerImpl.o0(cancelRef)
            }
            val onCancel = cancelRef as KFunction<*>
            LibraryListComponents.LibraryListEditorDialog(
                listEditor, account, !isPending, onNameChange as (String) -> Unit,
                onFirstFieldChange as (String) -> Unit, onSecondFieldChange as (LibraryListPrivacy) -> Unit,
                onSave as () -> Unit, onCancel as () -> Unit, composerImpl, 0
            )
            composerImpl.s()
        } else {
            composerImpl.d0(1470528675)
            composerImpl.s()
        }
        // The picker is shown only while pickerItem holds a CatalogItem.
        val pickerValue = pickerItem.getValue() as CatalogItem?
        if (pickerValue == null) {
            composerImpl.d0(1470564479)
            composerImpl.s()
        } else {
            composerImpl.d0(1470564480)
            val selectedFileKey = libraryState(state).selectedCloudFileKey
            val pickInvalid = composerImpl.h(currentViewModel) or composerImpl.f(pickerValue) or
                composerImpl.f(onCloudItemClick)
            var onPick = composerImpl.R()
            if (pickInvalid || onPick === empty) {
                // PickerSelectHandlers gets the view model, the shown item, the cloud click
                // handler and the picker holder, so a chosen file can go on to the same click path
                // the grid uses.
                onPick = PickerSelectHandlers(currentViewModel, pickerValue, onCloudItemClick, pickerItem, 29)
                composerImpl.o0(onPick)
            }
            val pick = onPick as (CardData) -> Unit
            var onPickerDismiss = composerImpl.R()
            if (onPickerDismiss === empty) {
                // Dismissing goes through StateActions(15) with the picker holder only.
                onPickerDismiss = StateActions(15, pickerItem)
                composerImpl.o0(onPickerDismiss)
            }
            CloudFilePicker(pickerValue, selectedFileKey, pick, onPickerDismiss as () -> Unit, composerImpl, 3072)
            composerImpl.s()
        }
        // The prompt needs both the flag and a pending action, so a set flag with no action shows
        // nothing.
        if ((showActionPrompt.getValue() as Boolean) && pendingAction.getValue() != null) {
            composerImpl.d0(1471054063)
            val resolveInvalid = if (resolveBits == 2048) 1 else 0
            var onPromptResolve = composerImpl.R()
            if (resolveInvalid != 0 || onPromptResolve === empty) {
                // Resolving uses onItemResolve together with the two prompt holders and is rebuilt
                // when onItemResolve's slot reads 2048. The action handler is rebuilt when the
                // scope, the view model or context changes, and the dismiss handler is built once.
                onPromptResolve = FocusActions(onItemResolve, showActionPrompt, pendingAction, 21)
                composerImpl.o0(onPromptResolve)
            }
            val resolve = onPromptResolve as Function0<*>
            val actionInvalid = composerImpl.h(coroutineScope) or composerImpl.h(currentViewModel) or
                composerImpl.h(context)
            var onPromptAction = composerImpl.R()
            if (actionInvalid || onPromptAction === empty) {
                onPromptAction = CloudActionHandlers(
                    13, showActionPrompt, pendingAction, coroutineScope, currentViewModel, context
                )
                composerImpl.o0(onPromptAction)
            }
            val action = onPromptAction as Function0<*>
            var onPromptDismiss = composerImpl.R()
            if (onPromptDismiss === empty) {
                onPromptDismiss = DismissHandlers(showActionPrompt, pendingAction, 18)
                composerImpl.o0(onPromptDismiss)
            }
            ConfirmPrompts.CloudActionPrompt(resolve, action, onPromptDismiss as Function0<*>, composerImpl, 384)
            composerImpl.s()
        } else {
            composerImpl.d0(1471749827)
            composerImpl.s()
        }
        val statusMessage = libraryState(state).statusMessage
        // Worked case: null and "   " show nothing. "Saved" is drawn in a box below, on a
        // surface-coloured rounded background.
        if (statusMessage != null && !statusMessage.isBlank()) {
            composerImpl.d0(1471865395)
            val boxModifier = b_2.e(companion)
            val boxPolicy = e0.q_2.d(w1.b_2.b, false)
            val compositeKey = g1.h_2.n(composerImpl).hashCode()
            val localMap = composerImpl.B()
            val materialized = w1.a_2.c(composerImpl, boxModifier)
            val nodeFactory = g1.l1_2.u(w2.j_2.b, composerImpl)
            if (composerImpl.F()) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            m0.e1_2.A(
                composerImpl, m0.e1_2.d(composerImpl, boxPolicy, composerImpl, localMap, compositeKey), composerImpl,
                composerImpl, materialized
            )
            val textStyle = (composerImpl.j(x5.k2_2.a) as x5.j2_2).a()
            val textColor = (composerImpl.j(colorsLocal) as AppColors).onSurface
            val padded = e0.b_2.y(companion, 0.0f, dimens.itemSpacing, 0.0f, 0.0f, 13)
            val messageBackground = (composerImpl.j(colorsLocal) as AppColors).surface
            val radius = 10f
            x5.i2_2.b(
                statusMessage, e0.b_2.v(y.l.g(padded, messageBackground, l0.g_2.b(radius)), 18f, radius), textColor,
                0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composerImpl, 0, 0, 65528
            )
            composerImpl.r()
            composerImpl.s()
        } else {
            composerImpl.d0(1472465059)
            composerImpl.s()
        }
        // The options state is collected from itemOptions.state on every pass, and the overlay is
        // always composed last, above the grid and the other overlays.
        val optionsState = g1.h_2.d(itemOptions.state, composerImpl).getValue() as ItemOptionsState
        val navigateInvalid = if (navigateBits == 256) 1 else 0
        var onOptionsNavigate = composerImpl.R()
        if (navigateInvalid != 0 || onOptionsNavigate === empty) {
            // The navigate handler is rebuilt when onNavigateToDetail's slot reads 256.
            onOptionsNavigate = NavigationActions(5, onNavigateToDetail)
            composerImpl.o0(onOptionsNavigate)
        }
        ItemOptionsOverlay.Content(optionsState, itemOptions, onOptionsNavigate as Function3<*, *, *, *>, composerImpl, 0)
    } else {
        composerImpl.X()
        currentViewModel = viewModel
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.g(LibraryScreenRecompose(currentViewModel, alignEnd, onNavigateToDetail, onItemResolve, changed, 1))
    }
}

/**
 * Every state read in LibraryScreen goes through this cast, and a value of any type other than
 * LibraryUiState throws ClassCastException.
 */
fun libraryState(state: g1.i1_2<*>): LibraryUiState {
    return state.getValue() as LibraryUiState
}

/**
 * Shows the library's filters in two rows. The first row holds the list dropdown (not shown in
 * LOCAL mode), the type dropdown and, if there are any sort options, the sort dropdown. The second
 * row holds genre and year (each only when it has options) and watched, which is always shown. All
 * of them share onExpandedChange and expandedKey, whose values "list", "type", "sort", "genre",
 * "year" and "watched" pick the open menu. focusRequester goes to the first dropdown in the row,
 * and menuFocusRequester to the list, type and sort menus.
 */
fun LibraryFilters(
    source: LibrarySourceMode,
    items: List<LibraryListTab>,
    typeOptions: List<LibraryTypeTab>,
    sortOptions: List<LibraryListSortOption>,
    genres: List<FilterOption>,
    years: List<FilterOption>,
    selectedListKey: String?,
    selectedType: LibraryTypeTab?,
    sortOption: LibraryListSortOption,
    selectedGenre: String?,
    selectedYear: String?,
    watchedFilter: WatchedFilter,
    focusRequester: b2.z_2?,
    menuFocusRequester: b2.z_2?,
    expandedKey: String?,
    onExpandedChange: (String, Boolean) -> Unit,
    onListSelect: (String) -> Unit,
    onTypeSelect: (LibraryTypeTab?) -> Unit,
    onSortSelect: (LibraryListSortOption) -> Unit,
    onGenreSelect: (String?) -> Unit,
    onYearSelect: (String?) -> Unit,
    onWatchedSelect: (WatchedFilter) -> Unit,
    composer: g1.n_2?,
    changed: Int
) {
    val composerImpl = composer as g1.k0_2
    composerImpl.f0(-1061848106)
    // Twenty-two arguments do not fit into one word, so the dirty bits are split across dirty,
    // dirtyCallbacks and dirtyLast. dirtyCallbacks starts from the fixed value 0x30d80, and its
    // remaining slots come from the comparisons after it.
    val dirtyLists = changed or (if (composerImpl.d(source.ordinal)) 4 else 2) or
        (if (composerImpl.f(items)) 32 else 16) or (if (composerImpl.f(typeOptions)) 256 else 128) or
        (if (composerImpl.f(sortOptions)) 2048 else 1024) or (if (composerImpl.f(genres)) 16384 else 8192) or
        (if (composerImpl.f(years)) 131072 else 65536) or (if (composerImpl.f(selectedListKey)) 1048576 else 524288)
    val dirtyType = dirtyLists or (if (composerImpl.f(selectedType)) 8388608 else 4194304)
    val dirtySort = dirtyType or (if (composerImpl.d(sortOption.ordinal)) 67108864 else 33554432)
    val dirty = dirtySort or (if (composerImpl.f(selectedGenre)) 536870912 else 268435456)
    val dirtyCallbacks = 0x30d80 or (if (composerImpl.f(selectedYear)) 4 else 2) or
        (if (composerImpl.d(watchedFilter.ordinal)) 32 else 16) or (if (composerImpl.f(expandedKey)) 16384 else 8192) or
        (if (composerImpl.h(onListSelect)) 1048576 else 524288) or
        (if (composerImpl.h(onTypeSelect)) 8388608 else 4194304) or
        (if (composerImpl.h(onSortSelect)) 67108864 else 33554432) or
        (if (composerImpl.h(onGenreSelect)) 536870912 else 268435456)
    val dirtyLast = (if (composerImpl.h(onYearSelect)) 4 else 2) or (if (composerImpl.h(onWatchedSelect)) 32 else 16)
    // The body runs unless all three words show their unchanged pattern. For the two long words
    // that pattern is the mask without bit 0, 306783378, and for dirtyLast it is 18.
    if (composerImpl.U(
            dirty and 1,
            (dirty and 0x12492493) != 306783378 || (dirtyCallbacks and 0x12492493) != 306783378 ||
                (dirtyLast and 0x13) != 18
        )
    ) {
        // Worked case: if no tab's key equals selectedListKey, including when it is null, the
        // label falls back to the action_select text.
        val selectedTab = items.firstOrNull { tab -> tab.key == selectedListKey }
        var listLabel: String?
        if (selectedTab == null) {
            composerImpl.d0(-1081842949)
            composerImpl.p(false)
            listLabel = null
        } else {
            composerImpl.d0(1766217158)
            listLabel = localizedTitle(selectedTab, composerImpl, 0)
            composerImpl.p(false)
        }
        if (listLabel == null) {
            listLabel = m0.e1_2.i(composerImpl, 1766218076, R.string.action_select, composerImpl, false)
        } else {
            composerImpl.d0(1766215596)
            composerImpl.p(false)
        }
        // Type label: null and "__all__" both end up with the library_type_all text, and any other
        // key goes through libraryTypeLabel.
        var typeLabel: String?
        if (selectedType == null) {
            composerImpl.d0(-1081728280)
            composerImpl.p(false)
            typeLabel = null
        } else {
            val selectedTypeKey = selectedType.key
            composerImpl.d0(-1081728279)
            if (selectedTypeKey == "__all__") {
                typeLabel = m0.e1_2.i(composerImpl, -311103702, R.string.library_type_all, composerImpl, false)
            } else {
                composerImpl.d0(-311102213)
                typeLabel = libraryTypeLabel(selectedTypeKey, composerImpl)
                composerImpl.p(false)
            }
            composerImpl.p(false)
        }
        if (typeLabel == null) {
            typeLabel = m0.e1_2.i(composerImpl, 1766225087, R.string.library_type_all, composerImpl, false)
        } else {
            composerImpl.d0(1766220375)
            composerImpl.p(false)
        }
        val sortLabel = t6.g_2.C(sortOption.labelRes, composerImpl)
        val allLabel = t6.g_2.C(R.string.library_type_all, composerImpl)
        val genreLabel: String?
        if (selectedGenre == null) {
            composerImpl.d0(-1081378228)
            composerImpl.p(false)
            genreLabel = null
        } else {
            composerImpl.d0(-1081378227)
            genreLabel = UiHelpers.localizedGenre(selectedGenre, composerImpl)
            composerImpl.p(false)
        }
        // The year is shown as given, while the genre goes through UiHelpers.localizedGenre. Both
        // fall back to the all label.
        val yearText = selectedYear ?: allLabel
        val genreText = genreLabel ?: allLabel
        val companion = w1.n_2.b
        val columnModifier = b_2.f(companion, 1.0f)
        val columnPolicy = e0.y_2.a(e0.i_2.g(10f), w1.b_2.m, composerImpl, 6)
        val compositeKey = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = w1.a_2.c(composerImpl, columnModifier)
        val nodeFactory = w2.i_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        val setMeasurePolicy = w2.i_2.f
        g1.h_2.H(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocalMap = w2.i_2.e
        g1.h_2.H(composerImpl, localMap, setLocalMap)
        val setCompositeKey = w2.i_2.g
        g1.h_2.H(composerImpl, compositeKey, setCompositeKey)
        val applyCompositeKey = w2.i_2.h
        g1.h_2.C(composerImpl, applyCompositeKey)
        val setModifier = w2.i_2.d
        g1.h_2.H(composerImpl, materialized, setModifier)
        val firstRowModifier = b_2.f(companion, 1.0f)
        val firstRowArrangement = e0.i_2.g(AppDimens.Default.itemSpacing)
        val rowAlignment = w1.b_2.j
        val firstRowPolicy = e0.u1_2.a(firstRowArrangement, rowAlignment, composerImpl, 0)
        val firstRowKey = composerImpl.T.hashCode()
        val firstRowLocalMap = composerImpl.l()
        val firstRowMaterialized = w1.a_2.c(composerImpl, firstRowModifier)
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composerImpl, firstRowPolicy, setMeasurePolicy)
        g1.h_2.H(composerImpl, firstRowLocalMap, setLocalMap)
        z.f_2.c(firstRowKey, composerImpl, setCompositeKey, composerImpl, applyCompositeKey)
        g1.h_2.H(composerImpl, firstRowMaterialized, setModifier)
        val empty = g1.m_2.a
        // Only non-LOCAL sources get the list dropdown, and it takes focusRequester.
        if (source != LibrarySourceMode.LOCAL) {
            composerImpl.d0(-602829792)
            val listModifier = b2.d_2.d(e0.x1_2.a(companion, 1.0f), focusRequester)
            val listTitle = t6.g_2.C(R.string.library_filter_list, composerImpl)
            val listExpanded = expandedKey == "list"
            composerImpl.d0(396211458)
            val listEntries = items.map { tab -> DropdownEntry(localizedTitle(tab, composerImpl, 0), tab.key) }
            composerImpl.p(false)
            var onListExpanded = composerImpl.R()
            if (onListExpanded === empty) {
                onListExpanded = DropdownExpandHandler(0, onExpandedChange)
                composerImpl.o0(onListExpanded)
            }
            val listInvalid = if ((dirtyCallbacks and 0x380000) == 1048576) 1 else 0
            var onListSelected = composerImpl.R()
            if (listInvalid != 0 || onListSelected === empty) {
                onListSelected = DropdownSelectHandler(1, onListSelect)
                composerImpl.o0(onListSelected)
            }
            FilterDropdown(
                listModifier, menuFocusRequester, listTitle, listLabel, selectedListKey, listExpanded, listEntries,
                onListExpanded as (Boolean) -> Unit, onListSelected as (String) -> Unit, composerImpl,
                ((dirty shr 6) and 0xe000) or 0x30, 0
            )
            composerImpl.p(false)
        } else {
            composerImpl.d0(-602135950)
            composerImpl.p(false)
        }
        // Without the list filter, the type filter is the first to take focus.
        val typeModifier = if (source != LibrarySourceMode.LOCAL) {
            e0.x1_2.a(companion, 1.0f)
        } else {
            b2.d_2.d(e0.x1_2.a(companion, 1.0f), focusRequester)
        }
        val typeTitle = t6.g_2.C(R.string.library_filter_type, composerImpl)
        val typeKey = selectedType?.key
        val typeExpanded = expandedKey == "type"
        composerImpl.d0(396238831)
        // Every type option except "__all__" is relabelled through libraryTypeLabel, keeping its
        // key.
        val typeEntries = typeOptions.map { option ->
            val optionKey = option.key
            var optionLabel = option.label
            if (optionKey == "__all__") {
                composerImpl.d0(-1003460992)
                composerImpl.p(false)
            } else {
                composerImpl.d0(-1042499931)
                // The raw label ends with the item count in parentheses.
                val count = optionLabel.substringAfterLast("(").removeSuffix(")")
                optionLabel = libraryTypeLabel(optionKey, composerImpl)
                if (!count.isBlank()) {
                    optionLabel = a0.i_2.B(optionLabel, " (", count, ")")
                }
                composerImpl.p(false)
            }
            DropdownEntry(optionLabel, optionKey)
        }
        composerImpl.p(false)
        var onTypeExpanded = composerImpl.R()
        if (onTypeExpanded === empty) {
            onTypeExpanded = DropdownExpandHandler(2, onExpandedChange)
            composerImpl.o0(onTypeExpanded)
        }
        // The type select handler is rebuilt when onTypeSelect's slot reads 8388608 or
        // typeOptions' slot reads 256, since OptionSelectHandlers holds both.
        val typeInvalid = (if ((dirtyCallbacks and 0x1c00000) == 8388608) 1 else 0) or
            (if ((dirty and 0x380) == 256) 1 else 0)
        var onTypeSelected = composerImpl.R()
        if (typeInvalid != 0 || onTypeSelected === empty) {
            onTypeSelected = OptionSelectHandlers(typeOptions, 2, onTypeSelect)
            composerImpl.o0(onTypeSelected)
        }
        FilterDropdown(
            typeModifier, menuFocusRequester, typeTitle, typeLabel, typeKey, typeExpanded, typeEntries,
            onTypeExpanded as (Boolean) -> Unit, onTypeSelected as (String) -> Unit, composerImpl, 48, 0
        )
        // An empty sort list drops the sort dropdown, though sortLabel is still computed above
        // from sortOption.
        if (!sortOptions.isEmpty()) {
            composerImpl.d0(-600775329)
            val sortModifier = e0.x1_2.a(companion, 1.0f)
            val sortTitle = t6.g_2.C(R.string.library_filter_sort, composerImpl)
            val sortKey = sortOption.key
            val sortExpanded = expandedKey == "sort"
            composerImpl.d0(396275212)
            val sortEntries = sortOptions.map { option ->
                DropdownEntry(t6.g_2.C(option.labelRes, composerImpl), option.key)
            }
            composerImpl.p(false)
            var onSortExpanded = composerImpl.R()
            if (onSortExpanded === empty) {
                onSortExpanded = DropdownExpandHandler(3, onExpandedChange)
                composerImpl.o0(onSortExpanded)
            }
            // The sort handler is rebuilt when sortOptions' slot reads 2048 or onSortSelect's slot
            // reads 67108864.
            val sortInvalid = (if ((dirty and 0x1c00) == 2048) 1 else 0) or
                (if ((dirtyCallbacks and 0xe000000) == 67108864) 1 else 0)
            var onSortSelected = composerImpl.R()
            if (sortInvalid != 0 || onSortSelected === empty) {
                onSortSelected = OptionSelectHandlers(sortOptions, 3, onSortSelect)
                composerImpl.o0(onSortSelected)
            }
            FilterDropdown(
                sortModifier, menuFocusRequester, sortTitle, sortLabel, sortKey, sortExpanded, sortEntries,
                onSortExpanded as (Boolean) -> Unit, onSortSelected as (String) -> Unit, composerImpl, 48, 0
            )
            composerImpl.p(false)
        } else {
            composerImpl.d0(-600049774)
            composerImpl.p(false)
        }
        composerImpl.p(true)
        val secondRowModifier = b_2.f(companion, 1.0f)
        val secondRowPolicy = e0.u1_2.a(e0.i_2.g(AppDimens.Default.itemSpacing), rowAlignment, composerImpl, 0)
        val secondRowKey = composerImpl.T.hashCode()
        val secondRowLocalMap = composerImpl.l()
        val secondRowMaterialized = w1.a_2.c(composerImpl, secondRowModifier)
        val secondRowFactory = w2.i_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(secondRowFactory)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composerImpl, secondRowPolicy, w2.i_2.f)
        g1.h_2.H(composerImpl, secondRowLocalMap, w2.i_2.e)
        g1.h_2.H(composerImpl, secondRowKey, w2.i_2.g)
        g1.h_2.C(composerImpl, w2.i_2.h)
        g1.h_2.H(composerImpl, secondRowMaterialized, w2.i_2.d)
        if (!genres.isEmpty()) {
            composerImpl.d0(-2085029953)
            // Genre entries start with the all entry keyed "__all__", followed by each genre
            // localized with its count in parentheses.
            val allEntry = DropdownEntry(allLabel, "__all__")
            val genreModifier = e0.x1_2.a(companion, 1.0f)
            val genreTitle = t6.g_2.C(R.string.library_filter_genre, composerImpl)
            val genreKey = selectedGenre ?: "__all__"
            val genreExpanded = expandedKey == "genre"
            val allEntries = listOf(allEntry)
            composerImpl.d0(1872417986)
            val genreOptions = genres.map { option ->
                DropdownEntry(UiHelpers.localizedGenre(option.label, composerImpl) + " (" + option.count + ")", option.key)
            }
            composerImpl.p(false)
            val genreEntries = allEntries + genreOptions
            var onGenreExpanded = composerImpl.R()
            if (onGenreExpanded === empty) {
                onGenreExpanded = DropdownExpandHandler(4, onExpandedChange)
                composerImpl.o0(onGenreExpanded)
            }
            val genreInvalid = if ((dirtyCallbacks and 0x70000000) == 536870912) 1 else 0
            var onGenreSelected = composerImpl.R()
            if (genreInvalid != 0 || onGenreSelected === empty) {
                onGenreSelected = DropdownSelectHandler(2, onGenreSelect)
                composerImpl.o0(onGenreSelected)
            }
            // The values 0 and 2 leave every slot to FilterDropdown's own comparisons, and
            // defaults bit 2 drops the focus requester, so the second-row dropdowns take no
            // requester.
            FilterDropdown(
                genreModifier, null, genreTitle, genreText, genreKey, genreExpanded, genreEntries,
                onGenreExpanded as (Boolean) -> Unit, onGenreSelected as (String) -> Unit, composerImpl, 0, 2
            )
            composerImpl.p(false)
        } else {
            composerImpl.d0(-2084203493)
            composerImpl.p(false)
        }
        if (!years.isEmpty()) {
            composerImpl.d0(-2084140067)
            val allEntry = DropdownEntry(allLabel, "__all__")
            val yearModifier = e0.x1_2.a(companion, 1.0f)
            val yearTitle = t6.g_2.C(R.string.library_filter_year, composerImpl)
            val yearKey = selectedYear ?: "__all__"
            val yearExpanded = expandedKey == "year"
            val yearEntries = listOf(allEntry) +
                years.map { option -> DropdownEntry("${option.label} (${option.count})", option.key) }
            var onYearExpanded = composerImpl.R()
            if (onYearExpanded === empty) {
                onYearExpanded = DropdownExpandHandler(5, onExpandedChange)
                composerImpl.o0(onYearExpanded)
            }
            // The year handler is rebuilt when onYearSelect's slot in dirtyLast reads 4, and the
            // watched handler further down when onWatchedSelect's slot reads 32.
            val yearInvalid = if ((dirtyLast and 0xe) == 4) 1 else 0
            var onYearSelected = composerImpl.R()
            if (yearInvalid != 0 || onYearSelected === empty) {
                onYearSelected = DropdownSelectHandler(3, onYearSelect)
                composerImpl.o0(onYearSelected)
            }
            FilterDropdown(
                yearModifier, null, yearTitle, yearText, yearKey, yearExpanded, yearEntries,
                onYearExpanded as (Boolean) -> Unit, onYearSelected as (String) -> Unit, composerImpl, 0, 2
            )
            composerImpl.p(false)
        } else {
            composerImpl.d0(-2083342437)
            composerImpl.p(false)
        }
        val watchedLabel = t6.g_2.C(watchedFilter.labelRes, composerImpl)
        val watchedModifier = e0.x1_2.a(companion, 1.0f)
        val watchedTitle = t6.g_2.C(R.string.library_filter_watched, composerImpl)
        val watchedKey = watchedFilter.key
        val watchedExpanded = expandedKey == "watched"
        composerImpl.d0(1872472807)
        // The watched entries list every WatchedFilter value, with no all entry, so one value is
        // always selected.
        val watchedEntries = WatchedFilter.entries.map { option ->
            DropdownEntry(t6.g_2.C(option.labelRes, composerImpl), option.key)
        }
        composerImpl.p(false)
        var onWatchedExpanded = composerImpl.R()
        if (onWatchedExpanded === empty) {
            onWatchedExpanded = DropdownExpandHandler(1, onExpandedChange)
            composerImpl.o0(onWatchedExpanded)
        }
        val watchedInvalid = if ((dirtyLast and 0x70) == 32) 1 else 0
        var onWatchedSelected = composerImpl.R()
        if (watchedInvalid != 0 || onWatchedSelected === empty) {
            onWatchedSelected = DropdownSelectHandler(0, onWatchedSelect)
            composerImpl.o0(onWatchedSelected)
        }
        FilterDropdown(
            watchedModifier, null, watchedTitle, watchedLabel, watchedKey, watchedExpanded, watchedEntries,
            onWatchedExpanded as (Boolean) -> Unit, onWatchedSelected as (String) -> Unit, composerImpl, 0, 2
        )
        // The two p(true) calls close the second row and the outer column, in that order.
        composerImpl.p(true)
        composerImpl.p(true)
    } else {
        composerImpl.X()
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = FilterSectionRecompose(
            source, items, typeOptions, sortOptions, genres, years, selectedListKey, selectedType, sortOption,
            selectedGenre, selectedYear, watchedFilter, focusRequester, menuFocusRequester, expandedKey,
            onExpandedChange, onListSelect, onTypeSelect, onSortSelect, onGenreSelect, onYearSelect, onWatchedSelect,
            changed
        )
    }
}

/**
 * Draws a row with one button per LibrarySection, followed by optional trailing content. The
 * selected tab gets the focusedSurface colour and the focus requester, and the others use surface
 * and no requester. Each click passes its section to onTabSelected.
 */
fun LibrarySourceTabs(
    selectedTab: LibrarySection,
    focusRequester: b2.z_2?,
    onTabSelected: (LibrarySection) -> Unit,
    trailingContent: ((g1.n_2, Int) -> Unit)?,
    composer: g1.n_2?,
    changed: Int
) {
    val composerImpl = composer as g1.k0_2
    composerImpl.f0(1972168915)
    // focusRequester has no comparison here, so its slot bits come only from changed.
    val dirty = changed or (if (composerImpl.d(selectedTab.ordinal)) 4 else 2) or
        (if (composerImpl.h(onTabSelected)) 256 else 128) or (if (composerImpl.h(trailingContent)) 2048 else 1024)
    if (composerImpl.U(dirty and 1, (dirty and 0x493) != 1170)) {
        val companion = w1.n_2.b
        val rowModifier = b_2.f(companion, 1.0f)
        // The outer row uses e0.i_2.g as given. The inner row of tabs uses the theme's
        // itemSpacing.
        val rowPolicy = e0.u1_2.a(e0.i_2.g, w1.b_2.k, composerImpl, 54)
        val compositeKey = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = w1.a_2.c(composerImpl, rowModifier)
        val nodeFactory = w2.i_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        val setMeasurePolicy = w2.i_2.f
        g1.h_2.H(composerImpl, rowPolicy, setMeasurePolicy)
        val setLocalMap = w2.i_2.e
        g1.h_2.H(composerImpl, localMap, setLocalMap)
        val setCompositeKey = w2.i_2.g
        g1.h_2.H(composerImpl, compositeKey, setCompositeKey)
        val applyCompositeKey = w2.i_2.h
        g1.h_2.C(composerImpl, applyCompositeKey)
        val setModifier = w2.i_2.d
        g1.h_2.H(composerImpl, materialized, setModifier)
        val tabsPolicy = e0.u1_2.a(e0.i_2.g(AppDimens.Default.itemSpacing), w1.b_2.j, composerImpl, 0)
        val tabsKey = composerImpl.T.hashCode()
        val tabsLocalMap = composerImpl.l()
        val tabsMaterialized = w1.a_2.c(composerImpl, companion)
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composerImpl, tabsPolicy, setMeasurePolicy)
        g1.h_2.H(composerImpl, tabsLocalMap, setLocalMap)
        z.f_2.c(tabsKey, composerImpl, setCompositeKey, composerImpl, applyCompositeKey)
        g1.h_2.H(composerImpl, tabsMaterialized, setModifier)
        composerImpl.d0(1618692527)
        for (section in LibrarySection.entries) {
            val isSelected = section == selectedTab
            // Each tab's click handler is rebuilt when onTabSelected's slot reads 256 or the
            // section's ordinal compares changed.
            val invalid = ((dirty and 0x380) == 256) or composerImpl.d(section.ordinal)
            var onClick = composerImpl.R()
            if (invalid || onClick === g1.m_2.a) {
                onClick = ClickActions(onTabSelected, section, 24)
                composerImpl.o0(onClick)
            }
            val click = onClick as Function0<*>
            // Only the selected tab takes the focus requester.
            val tabModifier = if (isSelected) b2.d_2.d(companion, focusRequester) else companion
            val container: Any
            if (isSelected) {
                composerImpl.d0(-1920127826)
                container = (composerImpl.j(ThemeLocals.LocalAppColors) as AppColors).focusedSurface
            } else {
                composerImpl.d0(-1920126579)
                container = (composerImpl.j(ThemeLocals.LocalAppColors) as AppColors).surface
            }
            composerImpl.p(false)
            x5.g1_2.a(
                click, tabModifier, false, null, null,
                x5.f_2.b(
                    container, (composerImpl.j(ThemeLocals.LocalAppColors) as AppColors).textPrimary, 0L, 0L, 0L, 0L,
                    composerImpl, 252
                ),
                null, null, q1.x_2.d(-854629073, SectionLabelContent(section, 0), composerImpl), composerImpl, 0, 384,
                3964
            )
        }
        composerImpl.p(false)
        composerImpl.p(true)
        if (trailingContent == null) {
            composerImpl.d0(1747656298)
            composerImpl.p(false)
        } else {
            composerImpl.d0(1580396663)
            // The expression (dirty shr 9) and 0xe moves trailingContent's pair, 2048/1024, down
            // to 4/2 for the content's own first slot.
            trailingContent.invoke(composerImpl, (dirty shr 9) and 0xe)
            composerImpl.p(false)
        }
        composerImpl.p(true)
    } else {
        composerImpl.X()
    }
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = RecomposeLambdas(selectedTab, focusRequester, onTabSelected, trailingContent, changed, 18)
    }
}

/**
 * Formats a byte count with decimal units and Locale.US, so the decimal separator is always a dot.
 * Null, zero and negative counts give null. Worked cases: 1_500_000_000 gives "1.5 GB" and
 * 250_000_000 gives "250 MB". 999_999_999 stays under one GB and rounds to "1000 MB".
 */
fun formatFileSize(
    bytes: Long?
): String? {
    return when {
        bytes == null -> null
        bytes <= 0L -> null
        else -> {
            val bytesDouble = bytes.toDouble()
            val gb = bytesDouble / 1_000_000_000.0
            if (gb >= 1.0) {
                String.format(Locale.US, "%.1f GB", gb)
            } else {
                val mb = bytesDouble / 1_000_000.0
                String.format(Locale.US, "%.0f MB", mb)
            }
        }
    }
}

/**
 * Maps the type's ordinal to a string resource: 0 torrents, 1 usenet, 2 web, 3 files. Any other
 * ordinal throws the error returned by Outlines.unexpectedBranch.
 */
fun cloudProviderTypeLabel(
    providerType: ContentType2,
    composer: g1.n_2?
): String {
    val ordinal = providerType.ordinal
    val composerImpl: g1.k0_2
    val resId: Int
    val groupKey: Int
    when (ordinal) {
        0 -> {
            composerImpl = composer as g1.k0_2
            resId = R.string.cloud_library_type_torrents
            groupKey = 1757973134
        }
        1 -> {
            composerImpl = composer as g1.k0_2
            resId = R.string.cloud_library_type_usenet
            groupKey = 1757976076
        }
        2 -> {
            composerImpl = composer as g1.k0_2
            resId = R.string.cloud_library_type_web
            groupKey = 1757979113
        }
        3 -> {
            composerImpl = composer as g1.k0_2
            resId = R.string.cloud_library_type_files
            groupKey = 1757981835
        }
        else -> throw Outlines.unexpectedBranch(composer as g1.k0_2, 1757971735, false)
    }
    return m0.e1_2.h(composerImpl, groupKey, resId, composer, false)
}

/**
 * Returns the library_type_all text for the "__all__" case. Any other type name goes through
 * UiHelpers.localizedTypeName with the Context from LocalContext.
 */
fun libraryTypeLabel(
    type: String,
    composer: g1.n_2?
): String {
    if (g1.l1_2.C(type, Locale.ROOT, "toLowerCase(...)", "__all__")) {
        return m0.e1_2.h(composer as g1.k0_2, 1033729977, R.string.library_type_all, composer, false)
    }
    val composerImpl = composer as g1.k0_2
    composerImpl.d0(1033731689)
    val label = UiHelpers.localizedTypeName(composerImpl.j(LocalContext) as Context, type)
    composerImpl.p(false)
    return label
}

/** The library's list content without lists (restart lambda: app.home3.LibraryListLambdas kind 5): the "no lists" text. */
fun LibraryListContent(changed: Int, composer: g1.n_2?) {
    // The no-lists text is drawn with the default Text styling, and changed is passed on
    // unchanged.
    androidx.compose.runtime.internal.invokeComposable({
        androidx.tv.material3.Text(androidx.compose.ui.res.stringResource(R.string.library_no_lists))
    }, composer as androidx.compose.runtime.internal.SlotComposer, changed)
}
