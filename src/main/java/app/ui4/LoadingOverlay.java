/*
 * Draws a loading indicator: a centred box holding a spacer whose behind-drawing function is
 * driven by an endlessly repeating float animation and a brush. showLoading resolves defaulted
 * parameters and works out which inputs changed. It then either skips or emits the layout node,
 * and finally registers a restart callback on its scope. The brush comes from the theme when the
 * color is unspecified; otherwise it is a solid brush of that color.
 */
package app.ui4;

import app.shadow.DrawModifiers;
import app.ui.helpers.ThemeBrushes;
import d2.Brush;
import d2.ColorUtils;
import d2.SolidBrush;
import app.timeline.BoxPolicies;
import app.timeline.LayoutHelpers;
import g1.Composer;
import g1.ComposerEmpty;
import g1.ComposerImpl;
import g1.CompositionLocalMap3;
import g1.ScopeUpdateScope;
import g1.Updater;
import app.design.tokens.AppColors;
import app.design.tokens.AppColorsLocal;
import app.design.tokens.ColorPalette;
import kotlin.ULong;
import kotlin.jvm.functions.Function1;
import app.dispatch2.SwitchingFunction;
import u2.MeasurePolicy2;
import app.playback3.AnimatedState;
import app.playback3.AnimationSpecs;
import app.playback3.CubicBezierEasing;
import app.playback3.EasingCurves;
import w1.Alignment;
import w1.Modifier2;
import w1.ModifierCompanion;
import w1.ModifierFactory;
import w2.ComposeNodeFactory;
import w2.ComposeUiNode;

public abstract class LoadingOverlay {
    private LoadingOverlay() {
    }

    /**
     * Cubic-bezier easing with control points (0.333, 0) and (0.667, 1); it starts and ends slowly
     * and is symmetric about its midpoint.
     */
    public static final CubicBezierEasing emphasizedEasing = new CubicBezierEasing(0.333f, 0.0f, 0.667f, 1.0f);

    public static final void showLoading(Modifier2 modifier, long color, Composer composer, int changed, int defaultMask) {
        ComposerImpl composerImplStartRestartGroup = (ComposerImpl) composer;
        composerImplStartRestartGroup.startRestartGroup(-602103616);
        // Value 1 in defaultMask means modifier was left at its default, and value 2 means the
        // same for color.
        int modifierDefault = defaultMask & 1;
        int dirty;
        Modifier2 modifierWhen;
        if (modifierDefault != 0) {
            // Modifier change bits sit in mask 6, where 4 means changed and 2 means unchanged. A
            // defaulted modifier sets both bits; if the caller left them at 0, they are computed
            // here with changed(modifier).
            dirty = changed | 6;
            modifierWhen = modifier;
        } else if ((changed & 6) == 0) {
            modifierWhen = modifier;
            dirty = changed | (composerImplStartRestartGroup.changed(modifier) ? 4 : 2);
        } else {
            modifierWhen = modifier;
            dirty = changed;
        }
        int colorDefault = defaultMask & 2;
        if (colorDefault != 0) {
            // Color uses the same scheme in mask 48, where 32 means changed and 16 means
            // unchanged.
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composerImplStartRestartGroup.changed(color) ? 32 : 16;
        }
        // A skip is possible only when (dirty & 19) equals 18. For example, with changed 0,
        // defaultMask 0 and both inputs unchanged, dirty is 2 | 16 = 18, so the body may be
        // skipped. If the color changed, dirty is 34 and 34 & 19 is 2, so the body runs.
        if (composerImplStartRestartGroup.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            ModifierCompanion companion = ModifierCompanion.companion;
            if (modifierDefault != 0) {
                modifierWhen = companion;
            }
            if (colorDefault != 0) {
                color = ColorUtils.UNSPECIFIED;
            }
            // An unspecified color falls back to the theme's brush
            Brush brush;
            if ((color == ColorUtils.UNSPECIFIED)) {
                // Each branch opens a replace group with its own key, so switching between the
                // theme brush and a solid brush replaces the group instead of reusing the other
                // branch's slots.
                composerImplStartRestartGroup.startReplaceGroup(1199015277);
                brush = ThemeBrushes.brushFor((AppColors) composerImplStartRestartGroup.consume(AppColorsLocal.local));
                composerImplStartRestartGroup.end(false);
            } else {
                composerImplStartRestartGroup.startReplaceGroup(1199015889);
                composerImplStartRestartGroup.end(false);
                brush = new SolidBrush(color);
            }
            // The animated value runs from 0 to 60 over 2000 ms with linear easing and repeats
            // without end; it is the first input to the draw function below.
            AnimatedState frameState = AnimationSpecs.animateFloat(AnimationSpecs.rememberInfiniteTransition(0, composerImplStartRestartGroup, "loading_indicator"), 0.0f, 60.0f,
                    AnimationSpecs.infiniteRepeatable(AnimationSpecs.tween(2000, 2, EasingCurves.linear), null, 0L, 6), "loading_frame", composerImplStartRestartGroup, 29112, 0);
            MeasurePolicy2 measurePolicyD = BoxPolicies.measurePolicy(Alignment.center, false);
            int iHashCode = Long.hashCode(composerImplStartRestartGroup.compositeKeyHash);
            CompositionLocalMap3 localMap = composerImplStartRestartGroup.currentCompositionLocalMap();
            Modifier2 modifierC = ModifierFactory.materialize(composerImplStartRestartGroup, modifierWhen);
            ComposeNodeFactory constructor = ComposeUiNode.constructor;
            // A new layout node is created only while the composer is inserting; otherwise the
            // existing node is reused, and the Updater calls below refresh its policy, locals, key
            // hash and modifier.
            composerImplStartRestartGroup.startNode();
            if (composerImplStartRestartGroup.inserting) {
                composerImplStartRestartGroup.createNode(constructor);
            } else {
                composerImplStartRestartGroup.useNode();
            }
            Updater.set(composerImplStartRestartGroup, measurePolicyD, ComposeUiNode.setMeasurePolicy);
            Updater.set(composerImplStartRestartGroup, localMap, ComposeUiNode.setResolvedCompositionLocals);
            Updater.set(composerImplStartRestartGroup, iHashCode, ComposeUiNode.setCompositeKeyHash);
            Updater.reconcile(composerImplStartRestartGroup, ComposeUiNode.setCompositionLocalMap);
            Updater.set(composerImplStartRestartGroup, modifierC, ComposeUiNode.setModifier);
            Modifier2 modifier2N = androidx.compose.foundation.layout.b_2.n(companion, ColorPalette.spacing.large);
            // The draw function is rebuilt when the animation state or the brush changes;
            // otherwise the one from the previous pass is reused.
            boolean zChangedInstance = composerImplStartRestartGroup.changed(frameState) | composerImplStartRestartGroup.changed(brush);
            Object objRememberedValue2 = composerImplStartRestartGroup.rememberedValue();
            if (zChangedInstance || objRememberedValue2 == ComposerEmpty.EMPTY) {
                objRememberedValue2 = new SwitchingFunction(frameState, brush, 3);
                composerImplStartRestartGroup.updateRememberedValue(objRememberedValue2);
            }
            LayoutHelpers.spacer(composerImplStartRestartGroup, DrawModifiers.drawBehind(modifier2N, (Function1) objRememberedValue2));
            composerImplStartRestartGroup.end(true);
        } else {
            composerImplStartRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerImplStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // Captures modifierWhen and color after any defaults applied in the executing branch,
            // together with the caller's original changed and defaultMask.
            scopeUpdateScopeEndRestartGroup.updateScope = new RowLambda(modifierWhen, color, changed, defaultMask);
        }
    }
}
