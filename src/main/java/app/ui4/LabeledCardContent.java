/*
 * Draws a clipped, bordered card. An outer box holds the caller's box content, followed by a
 * column with an optional title, an optional subtitle and trailing content, aligned to the
 * top-start corner. A remembered StateCallback built from the selected state is attached as the
 * focus-change handler. The box node opens first and the column node opens inside it, so every
 * emit between them becomes a child of the column.
 */
package app.ui4;

import app.profile.StateCallback;
import app.compose.NodeHelpers;
import app.design.tokens.AppColorsLocal;
import app.design.tokens.ColorScheme;
import app.draw.ClipModifiers;
import app.graphics.BoxedColor;
import app.lambda.ContentLambda;
import app.layout.NodeMeasurePolicy;
import app.livetv.util.AppHelpers;
import app.node.NodeApplier;
import app.node.NodeFactory;
import app.node.NodeSetter;
import app.node.NodeUpdate;
import app.node.UiNodeCompanion;
import app.node.UiNodeOps;
import app.player.KeyEventHandler3;
import app.runtime.Composer;
import app.runtime.ComposerConstants;
import app.runtime.ComposerImpl;
import app.runtime.CompositionLocal;
import app.runtime.CompositionLocalMap;
import app.runtime.MutableState;
import app.runtime.Updater;
import app.shadow.ClickableModifiers;
import app.shape.RoundedShape;
import app.text.TextStyle;
import app.text.style.TextAlignment;
import app.timeline.Arrangement2;
import app.timeline.BoxContentScope;
import app.timeline.BoxLayout;
import app.timeline.CardScope;
import app.timeline.ColumnLayout;
import app.timeline.ColumnMeasurePolicy;
import app.timeline.Spacer;
import app.ui.Alignments;
import app.ui.EmptyModifier;
import app.ui.Modifier;
import app.ui.ModifierMaterializer;
import app.ui.theme2.Text;
import app.ui.theme2.TextStyleHolder;
import app.ui.theme2.TextStyleKey;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class LabeledCardContent implements Function2 {
    public final float $horizontalPadding;
    public final float $verticalPadding;
    public final RoundedShape $shape;
    public final Modifier $modifier;
    public final float $borderWidth;
    public final BoxedColor $borderBrush;
    public final MutableState $selectedState;
    public final Function3 $boxContent;
    public final float $titleStartPadding;
    public final float $contentSpacing;
    public final String $title;
    public final int $titleAlign;
    public final String $subtitle;
    public final ContentLambda $trailingContent;

    public LabeledCardContent(float horizontalPadding, float verticalPadding, RoundedShape shape, Modifier modifier, float borderWidth,
            BoxedColor borderBrush, MutableState selectedState, Function3 boxContent, float titleStartPadding, float contentSpacing,
            String title, int titleAlign, String subtitle, ContentLambda trailingContent) {
        this.$horizontalPadding = horizontalPadding;
        this.$verticalPadding = verticalPadding;
        this.$shape = shape;
        this.$modifier = modifier;
        this.$borderWidth = borderWidth;
        this.$borderBrush = borderBrush;
        this.$selectedState = selectedState;
        this.$boxContent = boxContent;
        this.$titleStartPadding = titleStartPadding;
        this.$contentSpacing = contentSpacing;
        this.$title = title;
        this.$titleAlign = titleAlign;
        this.$subtitle = subtitle;
        this.$trailingContent = trailingContent;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int changed = (Integer) o1;
        Integer flags = 6;
        boolean shouldRun = (changed & 3) != 2;
        int forceBit = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        NodeApplier applier = composerImpl.getApplier();
        if (composerImpl.shouldExecute(forceBit, shouldRun)) {
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            Modifier padded = androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.layout.b_2.q(emptyModifier, this.$horizontalPadding),
                    0.0F, this.$verticalPadding, 1);
            RoundedShape shape = $shape;
            // Padding and clip are applied before the caller's modifier is chained on, and the
            // border is added after all three.
            Modifier clipped = ClipModifiers.clip(padded, shape).then($modifier);
            BoxedColor borderColor = $borderBrush;
            long color;
            // With no border brush, the color comes from the border entry of the current color
            // scheme. Each branch sits in its own replace group with its own key, so the theme
            // read in one branch does not shift the composer's slots when the chosen branch
            // changes between runs.
            if (borderColor == null) {
                composerImpl.startReplaceGroup(816423546);
                color = ((ColorScheme) composerImpl.consume(AppColorsLocal.LOCAL)).getBorder().a;
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(816422244);
                composerImpl.end(false);
                color = borderColor.value;
            }
            Modifier bordered = ClickableModifiers.border(clipped, this.$borderWidth, color, shape);
            Object callback = composerImpl.rememberedValue();
            // The callback has no keys, so it is created on the first run only. Later runs reuse
            // it together with the state object it captured then.
            if (callback == ComposerConstants.EMPTY) {
                callback = new StateCallback(5, this.$selectedState);
                composerImpl.updateRememberedValue(callback);
            }
            Modifier focusAware = focus.FocusModifiers.onFocusChanged(bordered, (Function1) callback);
            NodeMeasurePolicy boxPolicy = BoxLayout.measurePolicy(Alignments.TOP_START, false);
            // Node setup follows a fixed order: create or reuse the node, then set the measure
            // policy, the composition locals and the key hash, run the update hook, and finally
            // set the materialized modifier.
            int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
            Modifier boxModifier = ModifierMaterializer.materialize(composer, focusAware);
            UiNodeCompanion.INSTANCE.getClass();
            NodeFactory constructor = UiNodeOps.CONSTRUCTOR;
            composerImpl.startReusableNode();
            // While inserting, a new node is built with the shared constructor. On later runs the
            // existing node is reused and only the setters update it.
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            NodeSetter setMeasurePolicy = UiNodeOps.SET_MEASURE_POLICY;
            Updater.set(composer, boxPolicy, setMeasurePolicy);
            NodeSetter setLocalMap = UiNodeOps.SET_LOCAL_MAP;
            Updater.set(composer, localMap, setLocalMap);
            Integer boxKeyHash = keyHash;
            NodeSetter setKeyHash = UiNodeOps.SET_KEY_HASH;
            Updater.set(composer, boxKeyHash, setKeyHash);
            NodeUpdate applyUpdate = UiNodeOps.APPLY_UPDATE;
            Updater.applyUpdate(composer, applyUpdate);
            NodeSetter setModifier = UiNodeOps.SET_MODIFIER;
            Updater.set(composer, boxModifier, setModifier);
            BoxContentScope boxScope = BoxContentScope.INSTANCE;
            // The box content runs before the column opens, so its emits become children of the
            // box placed ahead of the column. The same flags value 6 is also passed to the
            // trailing content.
            $boxContent.invoke(boxScope, composer, flags);
            Modifier columnModifier = Spacer.padding(androidx.compose.foundation.layout.b_2.f(emptyModifier, 1.0F), $titleStartPadding);
            ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(Arrangement2.spacedBy($contentSpacing), Alignments.START, composer, 0);
            int columnKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap columnLocalMap = composerImpl.currentCompositionLocalMap();
            Modifier columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            Updater.set(composer, columnPolicy, setMeasurePolicy);
            Updater.set(composer, columnLocalMap, setLocalMap);
            // NodeHelpers.setKeyHash takes the place of the separate key-hash set and update-hook
            // pair used for the box.
            NodeHelpers.setKeyHash(columnKeyHash, composer, setKeyHash, composer, applyUpdate);
            Updater.set(composer, columnMaterialized, setModifier);
            String title = $title;
            // A blank title, whether empty or only spaces, emits only an empty replace group. A
            // non-blank title is drawn with the theme's title style, changed in one field by
            // AppHelpers.forText applied to the title, using the primary text color and the given
            // alignment.
            if (!StringsKt.isBlank(title)) {
                composerImpl.startReplaceGroup(-922136947);
                CompositionLocal styleLocal = TextStyleKey.LOCAL;
                ComposerImpl titleComposer = (ComposerImpl) composer;
                TextStyle titleStyle = TextStyle.copy(((TextStyleHolder) titleComposer.consume(styleLocal)).getTitleStyle(), 0L, 0L, null, null, 0L, 0L, null, 0,
                        AppHelpers.forText(title), 0L, null, null, 16711679);
                long titleColor = ((app.design.tokens.AppColors) titleComposer.consume(AppColorsLocal.LOCAL)).getTextPrimary().a;
                Text.text(title, androidx.compose.foundation.layout.b_2.f(emptyModifier, 1.0F), titleColor, 0L, null, null, 0L,
                        new TextAlignment($titleAlign), 0L, 2, false, 1, 0, null, titleStyle, composer, 48, 3120, 54776);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(-921629942);
                composerImpl.end(false);
            }
            String subtitle = this.$subtitle;
            // The subtitle is only checked for null, so an empty string still emits a Text call.
            // It uses the body style and the secondary text color.
            if (subtitle != null) {
                composerImpl.startReplaceGroup(-921562207);
                CompositionLocal styleLocal = TextStyleKey.LOCAL;
                ComposerImpl subtitleComposer = (ComposerImpl) composer;
                TextStyle bodyStyle = (TextStyle) ((TextStyleHolder) subtitleComposer.consume(styleLocal)).getBodyStyle();
                Text.text(subtitle, null, ((app.design.tokens.AppColors) subtitleComposer.consume(AppColorsLocal.LOCAL)).getTextSecondary().a, 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65530);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(-921351190);
                composerImpl.end(false);
            }
            // Trailing content is emitted last inside the column, after the subtitle.
            $trailingContent.invoke(CardScope.INSTANCE, composer, flags);
            // The first end closes the column node and the second closes the box node. Dropping
            // either would leave later emits attached to the wrong parent.
            composerImpl.end(true);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
