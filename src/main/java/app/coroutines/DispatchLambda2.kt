/*
 * Bundles fifteen behaviours in one two-argument function object: the constructor captures two
 * values and a variant number, and invoke casts the captures and its arguments p1 and p2 to the
 * types that variant expects, so a mismatch throws ClassCastException only when invoked. Variants
 * 0 to 13 have their own branches and any other number takes the last one. Variant 4 creates a
 * variant 3 instance as its subcomposed content, and FloatAnimationLambda hands a variant 0
 * instance to the animation runner as its per-value callback. The composable variants 3, 7, 9, 11,
 * 12 and 13 share one skip check on the changed flags in p2.
 */
@file:Suppress("UNCHECKED_CAST")

package app.coroutines

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.viewModelScope
import app.player.PlayerComposables
import app.player.ScopedTaskLambda
import catalog.BrowseViewModel
import catalog.CatalogIds
import catalog.FocusedItem
import checks.Preconditions
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaPreview
import composable.ChangeRecorder
import composable.ComposableLambda
import gridcells.SlotSizesCalculator
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import layout.Arrangements
import layout.ConstraintsScope
import layout.HorizontalArrangement
import layout.LayoutModifiers
import app.timeline.RowLayout
import layout.RowMeasurePolicy
import layout.RowScopeHolder
import lazygrid.GridSlots
import lazylayout.CachedItemContent
import lazylayout.ItemContentFactory
import lazylayout.ItemContentRenderer
import lazylayout.ItemProvider
import lazylayout.LayoutMeasureBlock
import lazylayout.LazyMeasureScope
import material.TextStyleProvider
import measure.MeasureBlock
import measure.SubcomposeScope
import modifier.Alignments
import modifier.BaseModifier
import modifier.ModifierMaterializer
import modifier.UiModifier
import runtime.Composer
import runtime.ComposerHelpers
import runtime.ComposerMarkers
import runtime.EffectHelpers
import runtime.LocalValuesMap
import runtime.NodeLifecycleCallback
import runtime.RecomposeScopeHolder
import runtime.RememberObserverHolder
import runtime.ReusableObserver
import runtime.SlotHelpers
import slots.SlotList
import app.text.TextStyle
import tvui.Dimens
import tvui.FocusState
import tvui.SectionContent
import tvui.SectionState
import uinode.NodeConstructor
import uinode.NodeSetters
import units.PackedConstraints
import units.PixelDensity
import widgets.ContentBoxes
import androidx.compose.foundation.gestures.ScrollScope

/** Two-argument lambda whose behaviour is selected by [variant]; [first] and [second] are its captured values. */
class DispatchLambda2(first: Any?, second: Any?, variant: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction; invoke reads it on every call to pick a branch.
     */
    @JvmField val variant: Int = variant
    @JvmField val first: Any? = first
    @JvmField val second: Any? = second

    /**
     * flags is accepted and dropped, and function becomes second.
     */
    constructor(first: Any?, function: Function<*>?, flags: Int, variant: Int) : this(first, function, variant)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (variant) {
            0 -> {
                // consumed.element holds the part of the animated value already turned into
                // scroll, so only the gap is requested, and p2 is ignored. Example: previous 10
                // and new value 25 ask for 15; if scrollBy consumes only 5 the stored value
                // becomes 15, so the next call asks again for the 10 not consumed.
                val consumed = first as Ref.FloatRef
                val consumer = second as ScrollScope
                val value = p1 as Float
                val previous = consumed.element
                consumed.element = consumer.scrollBy(value - previous) + previous
                return Unit
            }

            1 -> {
                val member = first as MetaCastMember
                val onClick = second as Function0<Unit>
                val composer = p1 as Composer
                // p2 is not read, and fixed changed flags are passed instead of the caller's.
                PlayerComposables.castMemberItem(member, onClick, composer, ComposerHelpers.updateChangedFlags(1))
                return Unit
            }

            // Ignores p2 and passes fixed changed flags to the provider.
            2 -> {
                val style = first as TextStyle
                val content = second as ComposableLambda
                val composer = p1 as Composer
                TextStyleProvider.provide(style, content, composer, ComposerHelpers.updateChangedFlags(49))
                return Unit
            }

            3 -> {
                val content = first as ComposableLambda
                val scope = second as ConstraintsScope
                val composer = p1 as Composer
                val changed = p2 as Int
                // Example: changed 2 or 6 has low bits 2 and counts as not significant, while
                // changed 1 is significant with flag 1. When shouldExecute declines,
                // skipToGroupEnd is called instead of the body.
                val changedSignificantly = (changed and 3) != 2
                val flag = changed and 1
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(flag, changedSignificantly)) {
                    content.invoke(scope, composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                val measureBlock = first as MeasureBlock
                val content = second as ComposableLambda
                val subcomposeScope = p1 as SubcomposeScope
                val constraints = p2 as PackedConstraints
                // Builds the scope the content receives from the subcompose scope and the packed
                // constraints.
                val scope = ConstraintsScope(subcomposeScope, constraints.value)
                val unit = Unit
                // The subcomposed slot is keyed by Unit and its content is a variant 3
                // DispatchLambda2, which invokes content with this scope; measureBlock then
                // measures what subcompose returned under the same constraints.
                val inner = DispatchLambda2(content, scope, 3)
                return measureBlock.measure(
                    subcomposeScope,
                    subcomposeScope.subcompose(unit, ComposableLambda(-431986394, inner, true)),
                    constraints.value
                )
            }

            5 -> {
                val recorder = first as ChangeRecorder
                val slots = second as SlotList
                val index = p1 as Int
                // p2 is the slot value at index p1. Lifecycle callbacks are queued in
                // recorder.nodeCallbacks and ReusableObserver values are left alone. Remember
                // holders and recompose scopes are cleared from the slot, then forgotten or
                // released. Any other value is ignored.
                if (p2 is NodeLifecycleCallback) {
                    recorder.nodeCallbacks.add(p2)
                } else if (p2 !is ReusableObserver) {
                    if (p2 is RememberObserverHolder) {
                        SlotHelpers.clearSlot(slots, index, p2)
                        recorder.forget(p2)
                    } else if (p2 is RecomposeScopeHolder) {
                        SlotHelpers.clearSlot(slots, index, p2)
                        p2.release()
                    }
                }
                return Unit
            }

            6 -> {
                val sizesCalculator = first as SlotSizesCalculator
                val arrangement = second as HorizontalArrangement
                val density = p1 as PixelDensity
                val constraints = p2 as PackedConstraints
                // Column sizes are computed from maxWidth, so an unbounded maxWidth, marked by
                // Int.MAX_VALUE, is reported before use.
                if (PackedConstraints.maxWidth(constraints.value) == Int.MAX_VALUE) {
                    Preconditions.fail("LazyVerticalGrid's width should be bound by parent.")
                }
                val width = PackedConstraints.maxWidth(constraints.value)
                // Spacing is converted to whole pixels with the density before sizing, and the
                // calculator's list is copied into an IntArray for arrange.
                val sizes = (sizesCalculator.calculate(
                    density,
                    width,
                    density.roundToPx(arrangement.spacing())
                ) as List<Int>).toIntArray()
                // positions has one slot per size and is filled in place by arrange, here
                // left-to-right whatever the surrounding layout direction.
                val positions = IntArray(sizes.size)
                arrangement.arrange(density, width, sizes, LayoutDirection.Ltr, positions)
                return GridSlots(sizes, positions)
            }

            7 -> {
                val factory = first as ItemContentFactory
                val cachedItem = second as CachedItemContent
                val composer = p1 as Composer
                val changed = p2 as Int
                val changedSignificantly = (changed and 3) != 2
                val flag = changed and 1
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(flag, changedSignificantly)) {
                    // The provider is read again on every execution, so item count and keys come
                    // from the current list.
                    val provider = factory.itemProvider.invoke() as ItemProvider
                    var index = cachedItem.index
                    val key = cachedItem.key
                    // The cached index is stale when it is out of range or points at another key.
                    if (index >= provider.itemCount() || provider.keyAt(index) != key) {
                        // Example: a cached index of 5 with only 3 items, or with a different key
                        // at 5, triggers a search by key. The || short-circuit keeps keyAt from
                        // being called with an out-of-range index. A result of -1 leaves
                        // cachedItem.index as it was.
                        index = provider.indexOf(key)
                        if (index != -1) {
                            cachedItem.index = index
                        }
                    }
                    // A key that is no longer present still emits an empty replace group, under a
                    // group key different from the rendering branch.
                    if (index != -1) {
                        composerImpl.startReplaceGroup(-1664741271)
                        ItemContentRenderer.render(provider, factory.stateHolder, index, cachedItem.key, composer, 0)
                        composerImpl.endGroup(false)
                    } else {
                        composerImpl.startReplaceGroup(-1664505826)
                        composerImpl.endGroup(false)
                    }
                    val itemChanged = composerImpl.changedInstance(cachedItem)
                    var disposer = composerImpl.rememberedValue()
                    // The disposer is rebuilt when cachedItem is a different instance from last
                    // time or nothing is remembered yet, and the new one is stored for later
                    // compositions.
                    if (itemChanged || disposer == ComposerMarkers.EMPTY) {
                        disposer = CachedItemDisposeLambda(cachedItem, 17)
                        composerImpl.updateRememberedValue(disposer)
                    }
                    EffectHelpers.disposableEffect(key, disposer as Function1<Any?, Any?>, composer)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            8 -> {
                val factory = first as ItemContentFactory
                val measureBlock = second as LayoutMeasureBlock
                val subcomposeScope = p1 as SubcomposeScope
                val constraints = p2 as PackedConstraints
                // Wraps the subcompose scope in a LazyMeasureScope tied to factory and returns the
                // block's result unchanged.
                return measureBlock.measure(LazyMeasureScope(factory, subcomposeScope), constraints.value)
            }

            // Invokes content with the captured LazyItemScope as receiver.
            9 -> {
                val content = first as ComposableLambda
                val itemScope = second as LazyItemScope
                val composer = p1 as Composer
                val changed = p2 as Int
                val changedSignificantly = (changed and 3) != 2
                val flag = changed and 1
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(flag, changedSignificantly)) {
                    content.invoke(itemScope, composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            // Same pattern as variant 2: p2 is ignored and fixed changed flags are passed while
            // content is wrapped in a box with modifier.
            10 -> {
                val modifier = first as UiModifier
                val content = second as ComposableLambda
                val composer = p1 as Composer
                ContentBoxes.contentBox(
                    modifier,
                    content,
                    composer,
                    ComposerHelpers.updateChangedFlags(49)
                )
                return Unit
            }

            11 -> {
                val padding = first as PaddingValues
                val content = second as Function3<Any?, Any?, Any?, Any?>
                val composer = p1 as Composer
                val changed = p2 as Int
                val changedSignificantly = (changed and 3) != 2
                val flag = changed and 1
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(flag, changedSignificantly)) {
                    // Starts from the empty modifier, applies the fixed horizontal and vertical
                    // spacing, then the padding passed in.
                    val horizontal = Dimens.horizontalSpacing
                    val vertical = Dimens.verticalSpacing
                    val modifier: UiModifier = LayoutModifiers.withPadding(
                        androidx.compose.foundation.layout.b_2.a(BaseModifier.EMPTY, horizontal, vertical),
                        padding
                    )
                    val rowPolicy: RowMeasurePolicy =
                        RowLayout.measurePolicy(Arrangements.horizontal, Alignments.vertical, composer, 54)
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val localMap: LocalValuesMap = composerImpl.currentLocalMap()
                    val materialized: UiModifier = ModifierMaterializer.materialize(composer, modifier)
                    val constructor: NodeConstructor = NodeSetters.create
                    // The node group order matters. startReusableNode opens the group, a new node
                    // is created while inserting and the existing one is reused otherwise, and the
                    // setters run. Content then composes as the node's children before
                    // endGroup(true) closes it.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    // Measure policy, locals, key hash, the initialize check and modifier are
                    // applied to the current node in this order.
                    ComposerHelpers.update(composer, rowPolicy, NodeSetters.setMeasurePolicy)
                    ComposerHelpers.update(composer, localMap, NodeSetters.setLocals)
                    ComposerHelpers.updateKeyHash(composer, keyHash, NodeSetters.setKeyHash)
                    ComposerHelpers.applyNodeCheck(composer, NodeSetters.initialize)
                    ComposerHelpers.update(composer, materialized, NodeSetters.setModifier)
                    content.invoke(RowScopeHolder.INSTANCE, composer, 6)
                    composerImpl.endGroup(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            // Renders section.data, not the SectionState itself, with content.
            12 -> {
                val section = first as SectionState
                val content = second as ComposableLambda
                val composer = p1 as Composer
                val changed = p2 as Int
                val changedSignificantly = (changed and 3) != 2
                val flag = changed and 1
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(flag, changedSignificantly)) {
                    SectionContent.render(section.data, content, composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            13 -> {
                val state: MutableState<Any?> = first as MutableState<Any?>
                val content = second as ComposableLambda
                val composer = p1 as Composer
                val changed = p2 as Int
                val changedSignificantly = (changed and 3) != 2
                val flag = changed and 1
                val composerImpl = composer as CompositionComposer
                if (composerImpl.shouldExecute(flag, changedSignificantly)) {
                    // A state value that is not a Boolean throws ClassCastException here.
                    content.invoke(FocusState(state.value as Boolean), composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Reached by every variant number not matched above. Stores the preview with its
                // addon base URL in focused, then launches work for that item in the view model's
                // scope without waiting for it.
                val viewModel = first as BrowseViewModel
                val focused = second as MutableState<Any?>
                val preview = p1 as MetaPreview
                val addonBaseUrl = p2 as String
                focused.value = FocusedItem(preview, addonBaseUrl)
                // The item key is built from the preview's id and apiType and handed to the
                // launched task together with the view model and preview.
                val itemKey = CatalogIds.itemKey(preview.id, preview.apiType)
                viewModel.viewModelScope.launch(
                    block = ScopedTaskLambda(viewModel, preview, itemKey, null, 11) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
        }
    }
}
