/*
 * Draws a header row for a LiveChannel: a logo badge, a spacer, then a column holding the channel
 * name above its group in smaller, theme-colored text. It is a composable lambda that takes a
 * composer and change flags. Both variants build the same tree and differ only in sizes. Each
 * layout node is opened with startNode, then created or reused. Updater gives it a measure policy,
 * composition locals, a key hash and a modifier. It is then filled with children and closed with
 * end(true), so the row node encloses the column node.
 */
package app.ui3;

import app.design.tokens.AppColorsLocal;
import app.design.tokens.ColorScheme;
import app.livetv2.LiveChannel;
import app.timeline.Arrangement2;
import app.timeline.BoxLayout;
import app.timeline.BoxMeasurePolicy;
import app.timeline.MeasurePolicy;
import app.timeline.RowLayout;
import app.timeline.Spacer;
import app.ui4.AppUtils;
import com.ui.runtime.ComposeHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.CompositionLocalKey;
import runtime.LocalValueMap;
import runtime.Updater;
import androidx.compose.runtime.CompositionContext;
import typography.ButtonTextStyle;
import ui.Alignment;
import ui.Modifier2;
import ui.ModifierCompanion;
import ui.ModifierFactory;
import uinode.ComposeNodeBlock;
import uinode.ComposeNodeFactory;
import uinode.ComposeNodeSetter;
import uinode.ComposeUiNode;
import uinode.ComposeUiNodeCompanion;

public final class GroupHeaderContent implements Function2 {
    /**
     * Chooses the sizes: 0 gives a 28 badge and a 16 name, and any other value gives a 26 badge
     * and a 15 name.
     */
    public final int variant;
    /**
     * Channel whose logo, name and group are read on every pass that executes.
     */
    public final LiveChannel playlist;

    public GroupHeaderContent(LiveChannel playlist, int variant) {
        this.variant = variant;
        this.playlist = playlist;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int variant = this.variant;
        Composer $composer = (Composer) composer;
        switch (variant) {
            case 0: {
                int $changed = (Integer) changed;
                // Bits 0 and 1 of the change flags decide whether to run. With $changed = 2,
                // shouldRun is false; with 0, 1 or 3 it is true. Bit 0 is also passed on
                // separately as the force flag.
                boolean shouldRun = ($changed & 3) != 2;
                int forceFlag = $changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) $composer;
                CompositionContext compositionContext = composerImpl.compositionContext;
                // When shouldExecute returns false, the else branch skips to the group end and
                // leaves the tree from the last pass as it was.
                if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
                    // Row: badge, spacer, then a column with name and group
                    BoxMeasurePolicy rowMeasurePolicy = RowLayout.rowMeasure(Arrangement2.start, Alignment.centerVertically, $composer, 48);
                    // The composer's long key is folded to an int here, because the node's
                    // key-hash setter takes an int.
                    int compoundKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
                    LocalValueMap localScope = composerImpl.currentCompositionLocalScope();
                    ModifierCompanion modifierCompanion = ModifierCompanion.Companion;
                    Modifier2 rowModifier = ModifierFactory.materialize($composer, modifierCompanion);
                    ComposeUiNode.Companion.getClass();
                    ComposeNodeFactory constructor = ComposeUiNodeCompanion.constructor;
                    composerImpl.startNode();
                    // On a first pass the node is built from the constructor factory; on later
                    // passes the node already at this position is reused.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposeNodeSetter setMeasurePolicy = ComposeUiNodeCompanion.setMeasurePolicy;
                    // Row node properties are applied in this order: measure policy, resolved
                    // locals, key hash, the skippable block, then the modifier. The column below
                    // keeps the same order.
                    Updater.set($composer, rowMeasurePolicy, setMeasurePolicy);
                    ComposeNodeSetter setResolvedCompositionLocals = ComposeUiNodeCompanion.setResolvedCompositionLocals;
                    Updater.set($composer, localScope, setResolvedCompositionLocals);
                    Integer keyHash = compoundKeyHash;
                    ComposeNodeSetter setCompositeKeyHash = ComposeUiNodeCompanion.setCompositeKeyHash;
                    Updater.set($composer, keyHash, setCompositeKeyHash);
                    ComposeNodeBlock skippableBlock = ComposeUiNodeCompanion.skippableBlock;
                    Updater.init($composer, skippableBlock);
                    ComposeNodeSetter setModifier = ComposeUiNodeCompanion.setModifier;
                    Updater.set($composer, rowModifier, setModifier);
                    LiveChannel channel = this.playlist;
                    // The badge is drawn at 28 in this variant; the default branch uses 26.
                    HomeUiUtils.renderBadge(channel.getLogo(), 28, null, $composer, 48);
                    // Gap between the badge and the text column, built from the modifier companion
                    // with 10.
                    Spacer.Spacer($composer, androidx.compose.foundation.layout.b_2.q(modifierCompanion, 10));
                    // The column stacks children from the top and aligns them to the start edge.
                    // It reuses the row's node factory and setters.
                    MeasurePolicy columnMeasure = BoxLayout.measureColumn(Arrangement2.top, Alignment.start, $composer, 0);
                    int columnKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
                    LocalValueMap columnScope = composerImpl.currentCompositionLocalScope();
                    Modifier2 columnModifier = ModifierFactory.materialize($composer, modifierCompanion);
                    composerImpl.startNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    Updater.set($composer, columnMeasure, setMeasurePolicy);
                    Updater.set($composer, columnScope, setResolvedCompositionLocals);
                    // For the column, ComposeHelpers.setCompositeKeyHash sets the key hash and
                    // passes the skippable block in one call, where the row used Updater.set
                    // followed by Updater.init.
                    ComposeHelpers.setCompositeKeyHash(columnKeyHash, $composer, setCompositeKeyHash, $composer, skippableBlock);
                    Updater.set($composer, columnModifier, setModifier);
                    // Channel name at text size 16 in the label style.
                    HomeUiUtils.StyledText(channel.getName(), null, 0L, AppUtils.packInt(16), ButtonTextStyle.labelStyle, 0, null, false, $composer, 27648, 230);
                    String group = channel.getGroup();
                    CompositionLocalKey colorsLocal = AppColorsLocal.LocalColors;
                    // Group name at size 12. Its color is the textVariant of the ColorScheme read
                    // from LocalColors, so it takes whatever scheme that local holds at this
                    // point.
                    HomeUiUtils.StyledText(group, null, ((ColorScheme) ((ComposerImpl) $composer).consume(colorsLocal)).getTextVariant().a, AppUtils.packInt(12), null, 0, null, false, $composer,
                            3072, 242);
                    // The first end closes the column and the second closes the row. Dropping
                    // either would leave a node open around whatever the caller emits next.
                    composerImpl.end(true);
                    composerImpl.end(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Builds the same tree as variant 0 with a 26 badge and a 15 name. A structural change
            // in one branch has to be copied to the other.
            default: {
                int $changed2 = (Integer) changed;
                boolean shouldRun2 = ($changed2 & 3) != 2;
                int forceFlag2 = $changed2 & 1;
                ComposerImpl composerImpl2 = (ComposerImpl) $composer;
                CompositionContext compositionContext2 = composerImpl2.compositionContext;
                if (composerImpl2.shouldExecute(forceFlag2, shouldRun2)) {
                    BoxMeasurePolicy rowMeasurePolicy2 = RowLayout.rowMeasure(Arrangement2.start, Alignment.centerVertically, $composer, 48);
                    int compoundKeyHash2 = Long.hashCode(composerImpl2.compoundKeyHash);
                    LocalValueMap localScope2 = composerImpl2.currentCompositionLocalScope();
                    ModifierCompanion modifierCompanion2 = ModifierCompanion.Companion;
                    Modifier2 rowModifier2 = ModifierFactory.materialize($composer, modifierCompanion2);
                    ComposeUiNode.Companion.getClass();
                    ComposeNodeFactory constructor2 = ComposeUiNodeCompanion.constructor;
                    composerImpl2.startNode();
                    if (composerImpl2.inserting) {
                        composerImpl2.createNode(constructor2);
                    } else {
                        composerImpl2.useNode();
                    }
                    ComposeNodeSetter setMeasurePolicy2 = ComposeUiNodeCompanion.setMeasurePolicy;
                    Updater.set($composer, rowMeasurePolicy2, setMeasurePolicy2);
                    ComposeNodeSetter setResolvedCompositionLocals2 = ComposeUiNodeCompanion.setResolvedCompositionLocals;
                    Updater.set($composer, localScope2, setResolvedCompositionLocals2);
                    Integer keyHash2 = compoundKeyHash2;
                    ComposeNodeSetter setCompositeKeyHash2 = ComposeUiNodeCompanion.setCompositeKeyHash;
                    Updater.set($composer, keyHash2, setCompositeKeyHash2);
                    ComposeNodeBlock skippableBlock2 = ComposeUiNodeCompanion.skippableBlock;
                    Updater.init($composer, skippableBlock2);
                    ComposeNodeSetter setModifier2 = ComposeUiNodeCompanion.setModifier;
                    Updater.set($composer, rowModifier2, setModifier2);
                    LiveChannel channel2 = this.playlist;
                    // Badge at 26 in this variant, against 28 in variant 0.
                    HomeUiUtils.renderBadge(channel2.getLogo(), 26, null, $composer, 48);
                    Spacer.Spacer($composer, androidx.compose.foundation.layout.b_2.q(modifierCompanion2, 10));
                    MeasurePolicy columnMeasure2 = BoxLayout.measureColumn(Arrangement2.top, Alignment.start, $composer, 0);
                    int columnKeyHash2 = Long.hashCode(composerImpl2.compoundKeyHash);
                    LocalValueMap columnScope2 = composerImpl2.currentCompositionLocalScope();
                    Modifier2 columnModifier2 = ModifierFactory.materialize($composer, modifierCompanion2);
                    composerImpl2.startNode();
                    if (composerImpl2.inserting) {
                        composerImpl2.createNode(constructor2);
                    } else {
                        composerImpl2.useNode();
                    }
                    Updater.set($composer, columnMeasure2, setMeasurePolicy2);
                    Updater.set($composer, columnScope2, setResolvedCompositionLocals2);
                    ComposeHelpers.setCompositeKeyHash(columnKeyHash2, $composer, setCompositeKeyHash2, $composer, skippableBlock2);
                    Updater.set($composer, columnModifier2, setModifier2);
                    // Channel name at 15 here; the group line below stays at 12 in both variants.
                    HomeUiUtils.StyledText(channel2.getName(), null, 0L, AppUtils.packInt(15), ButtonTextStyle.labelStyle, 0, null, false, $composer, 27648, 230);
                    String group2 = channel2.getGroup();
                    CompositionLocalKey colorsLocal2 = AppColorsLocal.LocalColors;
                    HomeUiUtils.StyledText(group2, null, ((ColorScheme) ((ComposerImpl) $composer).consume(colorsLocal2)).getTextVariant().a, AppUtils.packInt(12), null, 0, null, false, $composer,
                            3072, 242);
                    composerImpl2.end(true);
                    composerImpl2.end(true);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
