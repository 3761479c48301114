/*
 * Builds chip UI in a Compose-style runtime: renderToggleChip emits a clickable row whose optional
 * leading icon and label take their colors from a LazyItemMarker according to the selected flag.
 * renderChipDefaults fills in a default modifier and DefaultChipStyle, then delegates to
 * renderChipFrame, which wraps the content lambda in a bordered, backgrounded, scrollable column
 * node. Each method opens a restart group under a fixed key and folds per-argument change bits
 * into a mask. When that mask shows nothing changed, it skips its body, then registers a restart
 * callback holding its arguments so the runtime can call it again. Each node emitted here follows
 * one order: start the node, create or reuse it, set the measure policy, composition locals and
 * key hash, run the init block, then set the modifier.
 */
package app.compose2;

import app.player.ComposableCallback;
import app.player.ComposeContentLambda;
import app.player.ConditionalInvoke;
import app.profile.MultiActionLambda;
import app.shadow.ClickableModifiers;
import text.TextAppearance;
import app.timeline.ArrangementHelper;
import app.timeline.Arrangement2;
import layout.BoxPolicies;
import app.timeline.CardScope;
import layout.ColumnLayout;
import layout.ColumnPolicy;
import layout.IntrinsicMode;
import app.timeline.RowLayout;
import layout.RowPolicy;
import layout.SpacedArrangement;
import app.timeline.Spacer;
import app.timeline.WeightModifier;

import androidx.compose.foundation.layout.b_2;

import graphics.BrushProvider;
import graphics.ColorValue;

import checks.Checks;

import runtime.ComposerEmpty;
import runtime.ComposerCore;
import runtime.ComposeContext;
import runtime.CompositionLocal2;
import runtime.CompositionLocalMap3;
import runtime.RestartScope;
import runtime.NodeUpdater;

import shape.RoundedShapes;

import font.ButtonTextStyle;

import lambdas.RestartableLambda;
import lambdas.RestartableLambdas;

import measure.MeasurePolicy2;

import material.TextRenderer;

import ui.Alignments;
import ui.AlignmentKey;
import ui.Modifier2;
import ui.ModifierCompanion;
import ui.ModifierFactory;

import node.ComposeNodeBlock;
import node.ComposeNodeFactory;
import node.ComposeNodeSetter;
import node.ComposeUiNodeCompanion;
import node.UiNodeSetters;

import modes.CompanySource;
import modes.ProfileScreenMode;

import foundation.BackgroundModifiers;
import foundation.ScheduledRecording;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

public abstract class ChipKt {

    /**
     * Style used by renderChipDefaults when bit 2 of its defaults mask is set, that is, when the
     * caller passes no marker.
     */
    public static final LazyItemMarker DefaultChipStyle;

    static {
        CompanySource companySource = CompanySource.Inherit;
        CompositionLocal2 localValue = ProfileScreenMode.localValue;
        CompanySource companySource1 = CompanySource.Inherit;
        CompanySource companySource3 = CompanySource.Inherit;
        long baseColor = ColorValue.baseColor;
        // The last two colors are the base color at 0.38 alpha, dimmer variants beside the two
        // full-strength copies of the base color.
        DefaultChipStyle = new LazyItemMarker(ColorValue.defaultColor, baseColor, baseColor, ColorValue.withAlpha(baseColor, 0.38f), ColorValue.withAlpha(baseColor, 0.38f));
    }

    /**
     * Mask layout in i: two bits per argument in three-bit slots, with 2 or 4 for the marker, 16
     * or 32 for the modifier and 128 or 256 for the lambda. The lower value of each pair means
     * unchanged and the higher means changed. A slot the caller has already filled is taken as
     * given and not compared again.
     */
    public static final void renderChipFrame(final LazyItemMarker lazyItemMarker, final Modifier2 modifier2, final RestartableLambda composableLambda, ComposeContext composer, final int i) {
        final ComposerCore composerImplG = (ComposerCore) composer;
        composerImplG.startRestartGroup(-527864079);
        int i2;
        // When the caller filled neither bit of slot 0, the marker is compared here: a changed
        // marker contributes 4 and an equal one contributes 2.
        if ((i & 6) == 0) {
            i2 = (composerImplG.changed(lazyItemMarker) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composerImplG.changed(modifier2) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composerImplG.changedInstance(composableLambda) ? 256 : 128;
        }
        // 146 is 2|16|128, meaning all three arguments reported unchanged. With bit 0 clear, that
        // exact value lets the composer skip the body.
        if (composerImplG.shouldExecute(i2 & 1, (i2 & 147) != 146)) {
            // Each modifier wraps the one before it, so the border sits outside the background
            // painted in the marker's containerColor. The intrinsic-height, offset and scroll
            // modifiers are then added around that.
            Modifier2 roundedBorder = ClickableModifiers.roundedBorder(modifier2,
                    ItemStyle.backgroundColor,
                    RoundedShapes.roundedShape(ItemStyle.cornerRadius),
                    0L,
                    28);
            long j = lazyItemMarker.containerColor;
            Modifier2 background = BackgroundModifiers.background(roundedBorder, j, BrushProvider.defaultBrush);
            IntrinsicMode intrinsicMode = IntrinsicMode.Min;
            Modifier2 scrolled = BackgroundModifiers.scroll(
                    Spacer.offset(Spacer.minIntrinsicHeight(background), 0.0f,
                            ItemStyle.spacerHeight, 1),
                    BackgroundModifiers.rememberScrollState(composerImplG), true);
            // Moves the lambda's slot up three bits: a changed lambda's 256 becomes 2048, and the
            // & 7168 keeps only that slot.
            int i6 = (i2 << 3) & 7168;
            // Emits the column layout node that hosts the chip content.
            ColumnPolicy arrangement = ColumnLayout.columnMeasurePolicy(Arrangement2.start, Alignments.start, composerImplG, 0);
            // The compound key hash identifies this node's position for the key-hash setter below.
            int key = Long.hashCode(composerImplG.compoundKey);
            CompositionLocalMap3 compositionLocalMap = composerImplG.currentCompositionLocals();
            Modifier2 materialized = ModifierFactory.materialize(composerImplG, scrolled);
            ComposeUiNodeCompanion.instance.getClass();
            ComposeNodeFactory kProperty0 = UiNodeSetters.constructor;
            composerImplG.startNode();
            // During insertion a new node is built from the constructor; on recomposition the
            // existing node at this position is reused.
            if (composerImplG.inserting) {
                composerImplG.createNode(kProperty0);
            } else {
                composerImplG.useNode();
            }
            ComposeNodeSetter function2 = UiNodeSetters.setMeasurePolicy;
            NodeUpdater.set(composerImplG, arrangement, function2);
            ComposeNodeSetter function22 = UiNodeSetters.setCompositionLocals;
            NodeUpdater.set(composerImplG, compositionLocalMap, function22);
            ComposeNodeSetter keyHashSetter = UiNodeSetters.setCompositeKeyHash;
            NodeUpdater.set(composerImplG, key, keyHashSetter);
            ComposeNodeBlock function23 = UiNodeSetters.initBlock;
            NodeUpdater.init(composerImplG, function23);
            ComposeNodeSetter function24 = UiNodeSetters.setModifier;
            NodeUpdater.set(composerImplG, materialized, function24);
            // (i6 >> 6) & 112 brings the lambda's bits back down, so 2048 becomes 32, into the
            // second slot. The 6 marks the CardScope argument as static.
            composableLambda.invoke(CardScope.instance, composerImplG, (i6 >> 6 & 112) | 6);
            // Closes the node started above; the content emitted by the lambda becomes its
            // children.
            composerImplG.endGroup(true);
        } else {
            composerImplG.skipToGroupEnd();
        }
        RestartScope restartScope = composerImplG.endRestartGroup();
        // Only a non-null scope receives a callback, which re-runs this method with the same
        // arguments and caller mask.
        if (restartScope != null) {
            restartScope.updateBlock = new ComposableCallback(lazyItemMarker, modifier2, composableLambda, i, 28);
        }
    }

    /**
     * i2 is a defaults mask: bit 1 means use the default modifier and bit 2 means use
     * DefaultChipStyle. function1 has no default bit.
     */
    public static final void renderChipDefaults(Modifier2 modifier, LazyItemMarker lazyItemMarker, Function1 function1, ComposeContext composer, final int i, final int i2) {
        ComposerCore composerImplG = (ComposerCore) composer;
        composerImplG.startRestartGroup(-625529233);
        int i3;
        int i4 = i2 & 1;
        // A defaulted argument is marked as static with 6, so it is never compared.
        if (i4 != 0) {
            i3 = i | 6;
        } else {
            i3 = (composerImplG.changed(modifier) ? 4 : 2) | i;
        }
        int i5 = i2 & 2;
        if (i5 != 0) {
            i3 |= 48;
        } else {
            i3 |= composerImplG.changed(lazyItemMarker) ? 32 : 16;
        }
        // function1 is always compared, since no caller slot is consulted for it.
        int i6 = (composerImplG.changedInstance(function1) ? 256 : 128) | i3;
        if (composerImplG.shouldExecute(i6 & 1, (i6 & 147) != 146)) {
            // Defaults are substituted only when the body runs. The restart callback below
            // receives the resolved values together with the original i and i2.
            if (i4 != 0) {
                modifier = ModifierCompanion.instance;
            }
            if (i5 != 0) {
                lazyItemMarker = DefaultChipStyle;
            }
            // ((i6 >> 3) & 14) moves the marker bits from slot 1 into renderChipFrame's slot 0, so
            // a defaulted 48 becomes 6. (i6 << 3) & 112 moves the modifier bits from slot 0 into
            // slot 1, so 4 becomes 32. 384 marks the remembered lambda as static.
            renderChipFrame(lazyItemMarker, modifier, RestartableLambdas.composableLambda(
                    -250345048, new ComposeContentLambda(function1, lazyItemMarker, 20), composerImplG),
                    composerImplG, ((i6 >> 3) & 14) | 384 | ((i6 << 3) & 112));
        } else {
            composerImplG.skipToGroupEnd();
        }
        Modifier2 modifier2 = modifier;
        LazyItemMarker lazyItemMarker2 = lazyItemMarker;
        RestartScope restartScope = composerImplG.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new ComposableCallback(modifier2, lazyItemMarker2, function1, i, i2);
        }
    }

    /**
     * Six argument slots, each three bits wide: str at 6, z at 48, marker at 384, modifier at
     * 3072, function3 at 24576 and function0 at 196608.
     */
    public static final void renderToggleChip(final String str, final boolean z, final LazyItemMarker lazyItemMarker, final Modifier2 modifier2, final Function3 function3, final Function0 function0, ComposeContext composer, final int i) {
        ComposerCore composerImplG = (ComposerCore) composer;
        composerImplG.startRestartGroup(-2001167027);
        int i2;
        if ((i & 6) == 0) {
            i2 = (composerImplG.changed(str) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composerImplG.changedFlag(z) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composerImplG.changed(lazyItemMarker) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= composerImplG.changed(modifier2) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            i2 |= composerImplG.changedInstance(function3) ? 16384 : 8192;
        }
        if ((i & 196608) == 0) {
            i2 |= composerImplG.changedInstance(function0) ? 131072 : 65536;
        }
        // 74898 is the sum of the "unchanged" bit of every slot (2+16+128+1024+8192+65536). With
        // bit 0 clear, that value allows the skip.
        if (composerImplG.shouldExecute(i2 & 1, (i2 & 74899) != 74898)) {
            AlignmentKey alignmentKey = ItemStyle.alignment;
            ArrangementHelper arrangementHelper = Arrangement2.defaultArrangement;
            SpacedArrangement spacedArrangement = Arrangement2.spacedBy(ItemStyle.spacing);
            // The click handler must be rebuilt when z or function0 reported a change, checked as
            // 32 in the 112 slot and 131072 in the 458752 slot.
            boolean z2 = ((i2 & 112) == 32) | ((i2 & 458752) == 131072);
            Object objRememberedValue = composerImplG.rememberedValue();
            // ComposerEmpty.empty means nothing is remembered yet (first composition), so a
            // handler is created even if no change was reported.
            if (z2 || objRememberedValue == ComposerEmpty.empty) {
                objRememberedValue = new ConditionalInvoke(z, function0, 14);
                composerImplG.updateRememberedValue(objRememberedValue);
            }
            // The remembered handler, not function0 directly, is passed to clickable together with
            // z and str. That keeps the handler instance stable across recompositions.
            Modifier2 modifier2FillMaxWidth = b_2.f(ScheduledRecording.clickable(modifier2, z, str, (Function0) objRememberedValue, 12), 1.0f);
            float f = ItemStyle.paddingStart;
            float f2 = ItemStyle.paddingVertical;
            Modifier2 modifier2Padding = b_2.p(modifier2FillMaxWidth, f, f2, ItemStyle.paddingEnd, f2);
            float f3 = ItemStyle.spacing;
            Modifier2 modifier2Offset = Spacer.offset(modifier2Padding, f3, 0.0f, 2);
            // The row spaces its children by ItemStyle.spacing and aligns them with
            // ItemStyle.alignment.
            RowPolicy rowPolicy = RowLayout.rowMeasurePolicy(spacedArrangement, alignmentKey, composerImplG, 54);
            int i12 = Long.hashCode(composerImplG.compoundKey);
            CompositionLocalMap3 compositionLocalMapCurrentCompositionLocals = composerImplG.currentCompositionLocals();
            Modifier2 materialize = ModifierFactory.materialize(composerImplG, modifier2Offset);
            ComposeUiNodeCompanion.instance.getClass();
            ComposeNodeFactory kProperty0 = UiNodeSetters.constructor;
            composerImplG.startNode();
            if (composerImplG.inserting) {
                composerImplG.createNode(kProperty0);
            } else {
                composerImplG.useNode();
            }
            ComposeNodeSetter function2 = UiNodeSetters.setMeasurePolicy;
            NodeUpdater.set(composerImplG, rowPolicy, function2);
            ComposeNodeSetter function22 = UiNodeSetters.setCompositionLocals;
            NodeUpdater.set(composerImplG, compositionLocalMapCurrentCompositionLocals, function22);
            ComposeNodeSetter keyHashSetter = UiNodeSetters.setCompositeKeyHash;
            NodeUpdater.set(composerImplG, i12, keyHashSetter);
            ComposeNodeBlock initBlock = UiNodeSetters.initBlock;
            NodeUpdater.init(composerImplG, initBlock);
            ComposeNodeSetter modifierSetter = UiNodeSetters.setModifier;
            NodeUpdater.set(composerImplG, materialize, modifierSetter);
            // Without an icon, an empty group under its own key keeps the group structure apart
            // from the icon branch's key. This lets the composer tell an added or removed icon
            // from a changed one.
            if (function3 == null) {
                composerImplG.startGroup(-1597947094);
                composerImplG.endGroup(false);
            } else {
                // Optional leading icon, tinted by the selection state.
                composerImplG.startGroup(-1597947093);
                float f4 = ItemStyle.iconPadding;
                // The box reuses the constructor and setters fetched for the row, and emits them
                // in the same order.
                Modifier2 modifier2PaddingWithMask = b_2.l(ModifierCompanion.instance, f4, 0.0f, f4, f4, 2);
                MeasurePolicy2 maybeCacheBoxMeasurePolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false);
                int i13 = Long.hashCode(composerImplG.compoundKey);
                CompositionLocalMap3 compositionLocalMapCurrentCompositionLocals2 = composerImplG.currentCompositionLocals();
                Modifier2 materialize2 = ModifierFactory.materialize(composerImplG, modifier2PaddingWithMask);
                composerImplG.startNode();
                if (composerImplG.inserting) {
                    composerImplG.createNode(kProperty0);
                } else {
                    composerImplG.useNode();
                }
                NodeUpdater.set(composerImplG, maybeCacheBoxMeasurePolicy, function2);
                NodeUpdater.set(composerImplG, compositionLocalMapCurrentCompositionLocals2, function22);
                NodeKeyHelper.setKeyHash(i13, composerImplG, keyHashSetter, composerImplG, initBlock);
                NodeUpdater.set(composerImplG, materialize2, modifierSetter);
                // The icon tint follows z: selectedIcon when true, unselectedIcon when false.
                long j = z ? lazyItemMarker.selectedIcon : lazyItemMarker.unselectedIcon;
                // The slot is passed a ColorValue wrapping the chosen color, with a change mask of
                // 0.
                function3.invoke(new ColorValue(j), composerImplG, 0);
                composerImplG.endGroup(true);
                // The first endGroup closes the box node and the second closes the icon group.
                composerImplG.endGroup(false);
            }
            // The label color follows the same selection rule as the icon.
            long j2 = z ? lazyItemMarker.selectedText : lazyItemMarker.unselectedText;
            int i14 = ItemStyle.textAlignment;
            long j3 = ItemStyle.fontSize;
            ButtonTextStyle buttonTextStyle = ItemStyle.labelStyle;
            long j4 = ItemStyle.letterSpacing;
            long j5 = ItemStyle.lineHeight;
            TextAppearance textAppearance = new TextAppearance(
                    j2, j3, buttonTextStyle, null, j5, i14, 0, j4, 16613240);
            if (!(1.0f > 0.0)) {
                Checks.fail("invalid weight; must be greater than zero");
            }
            // Label text fills the remaining row width.
            WeightModifier weightModifier = new WeightModifier(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true);
            // (i2 & 14) forwards str's change bits into the renderer's first slot.
            TextRenderer.renderText(str, weightModifier, textAppearance, null, 0, false, 1, 0, null, null, composerImplG, (i2 & 14) | 1572864, 952);
            // Closes the row node opened before the icon.
            composerImplG.endGroup(true);
        } else {
            composerImplG.skipToGroupEnd();
        }
        RestartScope restartScope = composerImplG.endRestartGroup();
        if (restartScope != null) {
            // The callback holds all six arguments and the caller mask so the chip can be
            // recomposed on its own.
            restartScope.updateBlock = new MultiActionLambda(
                    str,
                    z,
                    lazyItemMarker,
                    modifier2,
                    function3,
                    function0,
                    i);
        }
    }
}
