/*
 * Draws one entry of a lazy list, and kind picks the row type: a profile chip, a settings toggle
 * row, a label-and-value option surface, a library catalog row with toggle, sort, rename and move
 * controls, a text-button option, or an addon catalog surface. Each branch follows the same path.
 * It folds scope and index changes into dirty bits and asks the composer whether to run. If so, it
 * opens a replace group with a fixed key, reads items[index], and either reuses a click handler
 * kept in the composer's remembered slots or rebuilds it. It then emits the row and closes the
 * group. The fields items, context, callback and selection carry a different type in each kind and
 * are cast back per branch.
 */
package app.profile

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor as CatalogEntry
import androidx.compose.foundation.layout.SizeKt
import cards.EntryLabel
import com.sysalin.tv.domain.model.ContentType
import catalogs.FocusTarget
import catalogs.LibraryComposables
import catalogs.LibraryEntry
import catalogs.Option
import catalogs.RowControl
import catalogs.RowFocus
import catalogs.SortOption
import catalogs.SortOptions
import checks.Checks
import com.sysalin.tv.domain.model.UserProfile
import common.InvokeAction
import common.StateSetter
import components.Buttons
import components.Labels
import composable.ComposableLambdas
import draw.ClipModifiers
import focus.FocusModifiers
import focus.FocusRequester
import foundation.Backgrounds
import graphics.Color
import graphics.GraphicsShapes
import helpers.NodeUpdates
import icons.Icons
import icons.MoreIcons
import layout.Arrangements
import layout.Columns
import layout.LayoutWeight
import layout.Layouts
import layout.Rows
import androidx.compose.foundation.lazy.LazyItemScope
import node.ComposeUiNodes
import runtime.Composer
import runtime.ComposerImpl
import runtime.Composers
import runtime.MutableState
import runtime.RuntimeHelpers
import settings.ApplyAction
import settings.OptionLabel
import settings.SelectAction
import settings.SettingsComposables
import settings.SettingsState
import settings.ToggleOption
import shape.Shapes
import shared.Units
import text.Strings
import theme.AppColors
import theme.BorderStyle
import theme.Palettes
import theme.ThemeLocals
import tv.Border
import tv.SurfaceComposables
import tv.SurfaceDefaults
import ui.Alignments
import ui.ComposedModifiers
import ui.Modifiers

/**
 * Item content for lazy lists and grids; [kind] selects which row is drawn.
 */
class RowItemContent private constructor(
    val kind: Int,
    val items: List<*>,
    val context: Any?,
    val callback: Any?,
    val selection: Any?,
) : Function4<Any?, Any?, Any?, Any?, Unit> {

    /**
     * Fixes kind 2. Items are label/value pairs, callback is the current selection state,
     * selection is the applied state, and context focuses the first row.
     */
    constructor(
        items: List<*>,
        context: FocusRequester,
        callback: MutableState<*>,
        selection: MutableState<*>,
    ) : this(2, items, context, callback, selection)

    /**
     * Fixes kind 1. Items are toggle options, and selection supplies the set of checked ids.
     */
    constructor(
        items: List<*>,
        selection: SettingsState,
        callback: Function1<*, *>,
        context: FocusRequester,
    ) : this(1, items, context, callback, selection)

    /**
     * Fixes kind 3. Items are library entries, callback holds the current focus target, selection
     * is the list used to bound moves, and context supplies text colors.
     */
    constructor(
        items: List<*>,
        callback: MutableState<*>,
        selection: SnapshotStateList<*>,
        context: AppColors,
    ) : this(3, items, context, callback, selection)

    /**
     * Takes the kind from the caller; branches 0, 4 and the fallback are reached only through this
     * constructor.
     */
    constructor(
        items: List<*>,
        selection: Any?,
        context: Any?,
        callback: Any?,
        kind: Int,
    ) : this(kind, items, context, callback, selection)

    /**
     * p1 is the item scope, p2 the index, p3 the composer and p4 the caller's changed flags; every
     * branch casts them the same way.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        // Any slot that has never been written returns this sentinel, so comparing rememberedValue
        // with it detects the first composition.
        val empty = Composers.empty
        val modifier = Modifiers.empty
        when (kind) {
            0 -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val selectedState = callback as MutableState<*>
                val impl = composer as ComposerImpl
                // When the caller left the scope bits (mask 6) unset, the composer compares the
                // scope and sets 4 if it changed or 2 if it did not.
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (!impl.changed(scope)) 2 else 4)
                } else {
                    changed
                }
                // The index bits (mask 0x30) are filled the same way, with 32 for changed and 16
                // for unchanged.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (impl.changed(index)) 32 else 16)
                }
                // Skipping needs dirty and 0x93 to equal 146, which means bits 1, 4 and 7 set and
                // bit 0 clear. For example, with changed 0 and nothing changed, dirty is 2 or 16,
                // which is 18. Then 18 and 0x93 is 18, so proceed stays true.
                val proceed = (dirty and 0x93) != 146
                if (impl.shouldExecute(dirty and 1, proceed)) {
                    val profile = items[index] as UserProfile
                    impl.startReplaceGroup(-1880883567)
                    val name = ProfileComposables.displayName(profile, composer)
                    val id = profile.id
                    val selectedId = selectedState.value as Int?
                    val selected = selectedId != null && id == selectedId
                    // Only the profile whose id matches this focus id gets the focus requester; if
                    // it is null, no chip does.
                    val focusId = selection as Int?
                    val itemModifier = if (focusId == null || profile.id != focusId) {
                        modifier
                    } else {
                        FocusModifiers.focusRequester(modifier, context as FocusRequester)
                    }
                    // The handler is rebuilt whenever the state object or the profile changes.
                    // Otherwise the same instance is reused across recompositions.
                    val invalid = impl.changed(selectedState) or impl.changed(profile)
                    var onClick = impl.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = SelectProfile(profile, selectedState, 1)
                        impl.updateRememberedValue(onClick)
                    }
                    ProfileComposables.ProfileChip(
                        0, 8, composer, name, onClick as Function0<*>, itemModifier, selected, false,
                    )
                    // Closes the replace group opened above; every started group must be ended
                    // before the next item is drawn.
                    impl.end(false)
                } else {
                    impl.skipToGroupEnd()
                }
            }

            1 -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val function = callback as Function1<*, *>
                val impl = composer as ComposerImpl
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (!impl.changed(scope)) 2 else 4)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (impl.changed(index)) 32 else 16)
                }
                val proceed = (dirty and 0x93) != 146
                if (impl.shouldExecute(dirty and 1, proceed)) {
                    val entry = items[index] as ToggleOption
                    impl.startReplaceGroup(-944624095)
                    // The row shows as checked when its id is in the settings state's selected
                    // ids.
                    val contains = (selection as SettingsState).selectedIds.contains(entry.id)
                    val invalid = impl.changed(function) or impl.changed(entry)
                    var onClick = impl.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = InvokeAction(function, entry, 3)
                        impl.updateRememberedValue(onClick)
                    }
                    // Only index 0 gets the focus requester, so initial focus lands on the top
                    // option.
                    SettingsComposables.OptionRow(
                        entry,
                        contains,
                        onClick as Function0<*>,
                        if (index == 0) FocusModifiers.focusRequester(modifier, context as FocusRequester) else modifier,
                        composer,
                        0,
                    )
                    impl.end(false)
                } else {
                    impl.skipToGroupEnd()
                }
            }

            2 -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val selectedState = callback as MutableState<*>
                val impl = composer as ComposerImpl
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (!impl.changed(scope)) 2 else 4)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (impl.changed(index)) 32 else 16)
                }
                val proceed = (dirty and 0x93) != 146
                if (impl.shouldExecute(dirty and 1, proceed)) {
                    val pair = items[index] as Pair<*, *>
                    impl.startReplaceGroup(933142732)
                    val label = pair.component1() as String
                    val value = pair.component2() as String
                    // A per-item focus flag is created once, starting false, and survives
                    // recomposition in the slot table.
                    var focusedState = impl.rememberedValue()
                    if (focusedState === empty) {
                        focusedState = RuntimeHelpers.mutableStateOf(false)
                        impl.updateRememberedValue(focusedState)
                    }
                    val focused = focusedState as MutableState<*>
                    // The focus callback is created once and wraps the focus flag; it is given to
                    // onFocusChanged, and the flag itself goes to the label below.
                    var onFocus = impl.rememberedValue()
                    if (onFocus === empty) {
                        onFocus = StateSetter(2, focused)
                        impl.updateRememberedValue(onFocus)
                    }
                    val itemModifier = FocusModifiers.onFocusChanged(modifier, onFocus as Function1<*, *>)
                        .then(if (index == 0) FocusModifiers.focusRequester(modifier, context as FocusRequester) else modifier)
                    val defaultShape = SurfaceDefaults.defaultShape
                    val colorsLocal = ThemeLocals.localColors
                    val colors = SurfaceDefaults.colors(
                        (impl.consume(colorsLocal) as AppColors).surface,
                        (impl.consume(colorsLocal) as AppColors).focused,
                        composer,
                        0,
                        58,
                    )
                    val noBorder = Border.none
                    val bordersLocal = ThemeLocals.localBorders
                    // The focused border is a 1.0 stroke in the current palette's accent color,
                    // drawn on a 20-radius rounded shape.
                    val stroke = (impl.consume(bordersLocal) as BorderStyle).stroke(Palettes.current.accent, 1.0f)
                    val radius = 20f
                    val roundedShape = Shapes.rounded(radius)
                    val border = SurfaceDefaults.border(null, Border(stroke, roundedShape), composer, 5)
                    val surfaceShape = SurfaceDefaults.shape(Shapes.rounded(radius), 6)
                    // Focused options scale to 1.02.
                    val scale = SurfaceDefaults.scale(1.02f, 5)
                    // The applied state is captured only when the click is rebuilt, which happens
                    // when the selection state or this row's value changes.
                    val invalid = impl.changed(selectedState) or impl.changed(value)
                    var onClick = impl.rememberedValue()
                    if (invalid || onClick === empty) {
                        val appliedState = selection as MutableState<*>
                        onClick = ApplyAction(value, selectedState, appliedState, 0)
                        impl.updateRememberedValue(onClick)
                    }
                    SurfaceComposables.Surface(
                        onClick as Function0<*>,
                        itemModifier,
                        null,
                        surfaceShape,
                        colors,
                        scale,
                        border,
                        null,
                        null,
                        ComposableLambdas.remember(1080033412, OptionLabel(focused, label), composer),
                        composer,
                        805306368,
                        388,
                    )
                    impl.end(false)
                } else {
                    impl.skipToGroupEnd()
                }
            }

            3 -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val colors = context as AppColors
                val impl = composer as ComposerImpl
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (!impl.changed(scope)) 2 else 4)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (impl.changed(index)) 32 else 16)
                }
                val proceed = (dirty and 0x93) != 146
                val applier = impl.applier
                if (impl.shouldExecute(dirty and 1, proceed)) {
                    val entry = items[index] as LibraryEntry
                    impl.startReplaceGroup(-1212530899)
                    // The row is highlighted only when the focus target is a RowFocus with this
                    // row's index; any other target type counts as no focus.
                    val target = (callback as MutableState<*>).value as FocusTarget?
                    val rowFocus = if (target is RowFocus) target else null
                    val focusedRow = rowFocus != null && rowFocus.index == index
                    // The focused row gets a white fill at 0.06 alpha over a 10-radius clip; other
                    // rows are transparent.
                    val background = Backgrounds.background(
                        ClipModifiers.clip(SizeKt.fillMaxWidth(modifier, 1.0f), Shapes.rounded(10f)),
                        if (focusedRow) Color.withAlpha(Color.white, 0.06f) else Color.transparent,
                        GraphicsShapes.rectangle,
                    )
                    val spacing = 6f
                    val padded = Layouts.padding(background, 8f, spacing)
                    val alignment = Alignments.centerVertically
                    val rowPolicy = Rows.measurePolicy(Arrangements.start, alignment, composer, 48)
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap
                    val rowModifier = ComposedModifiers.materialize(composer, padded)
                    val factory = ComposeUiNodes.nodeFactory
                    // Opens the row node: a new node is created while inserting, otherwise the
                    // existing one is reused. Then the measure policy, local map, key hash, attach
                    // block and modifier are applied in that order.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNodes.setMeasurePolicy
                    RuntimeHelpers.set(composer, rowPolicy, setMeasurePolicy)
                    val setLocalMap = ComposeUiNodes.setLocalMap
                    RuntimeHelpers.set(composer, localMap, setLocalMap)
                    val setKeyHash = ComposeUiNodes.setKeyHash
                    RuntimeHelpers.set(composer, keyHash, setKeyHash)
                    val onAttach = ComposeUiNodes.onAttach
                    RuntimeHelpers.applyBlock(composer, onAttach)
                    val setModifier = ComposeUiNodes.setModifier
                    RuntimeHelpers.set(composer, rowModifier, setModifier)
                    val enabled = entry.enabled
                    val sortKey = entry.sortKey
                    // Each control is marked focused only when this row is focused and the
                    // RowFocus control names it.
                    val toggleFocused = focusedRow && rowFocus?.control == RowControl.TOGGLE
                    LibraryComposables.ToggleIndicator(enabled, toggleFocused, composer, 0)
                    Layouts.Spacer(composer, SizeKt.width(modifier, 12f))
                    if (!(1.0f > 0.0)) {
                        Checks.fail("invalid weight; must be greater than zero")
                    }
                    // The title column gets weight 1.0 with fill set to true, and it sits between
                    // the toggle and the buttons.
                    val weight = 1.0f.coerceAtMost(Float.MAX_VALUE)
                    val weightModifier = LayoutWeight(weight, true)
                    val columnPolicy = Columns.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val columnKeyHash = impl.compoundKeyHash.hashCode()
                    val columnLocalMap = impl.currentCompositionLocalMap
                    val columnModifier = ComposedModifiers.materialize(composer, weightModifier)
                    // Opens the inner column node, nested inside the row node, using the same
                    // create-or-reuse rule.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    RuntimeHelpers.set(composer, columnPolicy, setMeasurePolicy)
                    RuntimeHelpers.set(composer, columnLocalMap, setLocalMap)
                    NodeUpdates.setKeyHash(columnKeyHash, composer, setKeyHash, composer, onAttach)
                    RuntimeHelpers.set(composer, columnModifier, setModifier)
                    val title = entry.title
                    val titleSize = Units.sp(15)
                    // Titles of disabled entries use the secondary text color instead of the
                    // primary one.
                    val titleColor = if (entry.enabled) colors.textPrimary else colors.textSecondary
                    Labels.Text(title, null, titleColor, titleSize, null, 1, null, false, composer, 199680, 210)
                    // Any type other than SERIES is labelled "Movies".
                    val typeLabel = if (entry.type == ContentType.SERIES) "Series" else "Movies"
                    val typeSize = Units.sp(11)
                    Labels.Text(typeLabel, null, colors.textTertiary, typeSize, null, 0, null, false, composer, 3072, 242)
                    // Closes the column node; the row node stays open for the buttons.
                    impl.end(true)
                    // The button shows "Default" when parsing gives null or no option. Its second
                    // argument is true whenever a sort key exists, even if it has no label.
                    val parsed = SortOptions.parse(sortKey)
                    val option = parsed?.first as SortOption?
                    val sortLabel = option?.label
                    LibraryComposables.SortButton(
                        sortLabel ?: "Default",
                        sortKey != null,
                        focusedRow && rowFocus?.control == RowControl.SORT,
                        composer,
                        0,
                    )
                    Layouts.Spacer(composer, SizeKt.width(modifier, spacing))
                    LibraryComposables.IconButton(
                        Icons.edit(),
                        focusedRow && rowFocus?.control == RowControl.RENAME,
                        false,
                        composer,
                        0,
                        4,
                    )
                    Layouts.Spacer(composer, SizeKt.width(modifier, spacing))
                    // Move up is enabled only for rows after the first.
                    LibraryComposables.IconButton(
                        Icons.arrowUp(),
                        focusedRow && rowFocus?.control == RowControl.UP,
                        index > 0,
                        composer,
                        0,
                        0,
                    )
                    Layouts.Spacer(composer, SizeKt.width(modifier, spacing))
                    // Move down is enabled only before the last index of the selection list. For
                    // example, with 3 entries the row at index 2 has a lastIndex of 2, so its
                    // button is disabled.
                    LibraryComposables.IconButton(
                        MoreIcons.arrowDown(),
                        focusedRow && rowFocus?.control == RowControl.DOWN,
                        index < (selection as SnapshotStateList<*>).lastIndex,
                        composer,
                        0,
                        0,
                    )
                    // Closes the row node, and the next call closes the replace group, in the
                    // reverse order of opening.
                    impl.end(true)
                    impl.end(false)
                } else {
                    impl.skipToGroupEnd()
                }
            }

            4 -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val function = callback as Function1<*, *>
                val impl = composer as ComposerImpl
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (!impl.changed(scope)) 2 else 4)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (impl.changed(index)) 32 else 16)
                }
                val proceed = (dirty and 0x93) != 146
                if (impl.shouldExecute(dirty and 1, proceed)) {
                    val option = items[index] as Option
                    impl.startReplaceGroup(-606681440)
                    val name = option.name
                    val detail = option.detail
                    // The detail is appended after a spaced dash only when it is not blank;
                    // otherwise only the name is shown.
                    val label = Strings.concat(name, if (!detail.isBlank()) Strings.join("  \u2014  ", detail) else "")
                    // Focus goes to the option equal to the selection list's first element, so
                    // that list must not be empty, because first() throws on an empty list.
                    val itemModifier = if (option == (selection as List<*>).first()) {
                        FocusModifiers.focusRequester(modifier, context as FocusRequester)
                    } else {
                        modifier
                    }
                    val invalid = impl.changed(function) or impl.changed(option)
                    var onClick = impl.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = InvokeAction(function, option, 9)
                        impl.updateRememberedValue(onClick)
                    }
                    Buttons.TextButton(label, itemModifier, onClick as Function0<*>, composer, 0, 0)
                    impl.end(false)
                } else {
                    impl.skipToGroupEnd()
                }
            }

            else -> {
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val function = callback as Function1<*, *>
                val impl = composer as ComposerImpl
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (impl.changed(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (impl.changed(index)) 32 else 16)
                }
                val proceed = (dirty and 0x93) != 146
                if (impl.shouldExecute(dirty and 1, proceed)) {
                    // Items must be an ArrayList here, because the cast fails for other list
                    // types.
                    val entry = (items as ArrayList<*>)[index] as CatalogEntry
                    impl.startReplaceGroup(-1487165036)
                    // Selection is matched against the addon id, a colon and the entry id; for
                    // example addon "a1" and entry "top" must equal "a1:top".
                    val selected = (selection as String?) == (context as Addon).id + ":" + entry.id
                    val itemModifier = SizeKt.fillMaxWidth(modifier, 1.0f)
                    val defaultShape = SurfaceDefaults.defaultShape
                    val colorsLocal = ThemeLocals.localColors
                    val colors = SurfaceDefaults.colors(
                        (impl.consume(colorsLocal) as AppColors).card,
                        (impl.consume(colorsLocal) as AppColors).focused,
                        composer,
                        0,
                        58,
                    )
                    val surfaceShape = SurfaceDefaults.shape(Shapes.rounded(10f), 6)
                    val scale = SurfaceDefaults.scale(1.0f, 5)
                    // The selected flag is part of the key, so the handler built with it is
                    // replaced whenever selection moves to or from this entry.
                    val invalid = impl.changed(selected) or impl.changed(function) or impl.changed(entry)
                    var onClick = impl.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = SelectAction(4, function, entry, selected)
                        impl.updateRememberedValue(onClick)
                    }
                    // The surface fills the full width, uses the card color with the focused
                    // color, has no border and keeps scale 1.0.
                    SurfaceComposables.Surface(
                        onClick as Function0<*>,
                        itemModifier,
                        null,
                        surfaceShape,
                        colors,
                        scale,
                        null,
                        null,
                        null,
                        ComposableLambdas.remember(2143421575, EntryLabel(entry, 8), composer),
                        composer,
                        805306416,
                        452,
                    )
                    impl.end(false)
                } else {
                    impl.skipToGroupEnd()
                }
            }
        }
    }
}
