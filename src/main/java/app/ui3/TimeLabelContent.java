/*
 * Composable lambda with two variants that share the untyped content and items fields. Variant 0
 * passes a LiveChannel, a list, the position and isPlaying to Constants.timeLabel. Variant 1
 * treats position as a packed x/y offset. When the offset is set, it emits a row node built with
 * those coordinates and places a clickable box inside; when position holds the unset value, it
 * draws the clickable box directly on the given modifier. In both cases the click action is a
 * ContinuationAction on the controller, remembered across recompositions.
 */
package app.ui3;

import androidx.compose.foundation.layout.b_2;

import app.continuation.ContinuationAction;
import app.continuation.ContinuationController;
import app.livetv2.LiveChannel;
import app.timeline.ArrangementHelper;
import app.timeline.BoxMeasurePolicy;
import app.timeline.RowLayout;
import app.timeline.Spacer;
import app.ui4.AppHelpers;
import node.ComposeNodeFactory;
import node.ComposeUiNode;
import node.ComposeUiNodeCompanion;
import runtime.ComposerEmpty;
import runtime.ComposerImpl;
import runtime.Composer;
import runtime.DebridSettingsUiState;
import runtime.EmptyMarker;
import runtime.Updater;
import ui.Alignment;
import ui.ModifierCompanion;
import ui.ModifierFactory;
import ui.Modifier2;
import unit.PackedOffset;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TimeLabelContent implements Function2 {
    public final long position;
    public final boolean isPlaying;
    /**
     * Holds a Modifier2 in variant 1 and a LiveChannel in variant 0, and invoke casts it to match.
     */
    public final Object content;
    /**
     * Holds a ContinuationController in variant 1 and a List in variant 0.
     */
    public final Object items;
    public final int variant;

    /**
     * Variant 1 constructor. Here position is a packed offset, not a time.
     */
    public TimeLabelContent(long j, boolean z, Modifier2 modifier2, ContinuationController continuationController) {
        this.variant = 1;
        this.position = j;
        this.isPlaying = z;
        this.content = modifier2;
        this.items = continuationController;
    }

    /**
     * Variant 0 constructor, and the final int is not stored.
     */
    public TimeLabelContent(LiveChannel liveChannel, List list, long j, boolean z, int i) {
        this.variant = 0;
        this.content = liveChannel;
        this.items = list;
        this.position = j;
        this.isPlaying = z;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                ((Integer) obj2).intValue();
                Constants.timeLabel((LiveChannel) this.content, (List) this.items, this.position, this.isPlaying, (Composer) obj, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Modifier2 modifier2 = (Modifier2) this.content;
                ContinuationController controller = (ContinuationController) this.items;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // When shouldExecute returns false for the incoming flags, the else branch skips
                // the whole group.
                if (composerImpl.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    long j = this.position;
                    boolean z = this.isPlaying;
                    EmptyMarker emptyMarker = ComposerEmpty.EMPTY;
                    // Both packed halves hold NaN bits when no offset is set
                    if (j != 9205357640488583168L) {
                        // The offset branch opens a replace group with a key different from the
                        // unset branch. Switching between an offset and no offset therefore
                        // replaces the content instead of reusing mismatched slots.
                        composerImpl.startReplaceGroup(3458246);
                        // isPlaying picks between the two arrangements exposed by Spacer.
                        ArrangementHelper arrangementHelper = z ? Spacer.activeArrangement : Spacer.defaultArrangement;
                        // The x and y halves are unpacked from position and passed along with the
                        // caller's modifier, together with fixed remaining arguments.
                        Modifier2 paddedModifier = b_2.l(modifier2, PackedOffset.x(j), PackedOffset.y(j), 0.0f, 0.0f, 12);
                        BoxMeasurePolicy boxMeasurePolicy = RowLayout.measurePolicy(arrangementHelper, Alignment.rowAlignment, composer, 0);
                        int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
                        DebridSettingsUiState locals = composerImpl.currentLocals();
                        Modifier2 materialized = ModifierFactory.materialize(composer, paddedModifier);
                        ComposeUiNodeCompanion.INSTANCE.getClass();
                        ComposeNodeFactory composeNodeFactory = ComposeUiNode.factory;
                        // A new row node is created only while inserting; otherwise the existing
                        // one is reused. The measure policy, locals, key hash, attach callback and
                        // modifier are then written to it.
                        composerImpl.startNode();
                        if (composerImpl.inserting) {
                            composerImpl.createNode(composeNodeFactory);
                        } else {
                            composerImpl.useNode();
                        }
                        Updater.set(composer, boxMeasurePolicy, ComposeUiNode.setMeasurePolicy);
                        Updater.set(composer, locals, ComposeUiNode.setLocals);
                        Updater.set(composer, Integer.valueOf(keyHash), ComposeUiNode.setKeyHash);
                        Updater.update(composer, ComposeUiNode.onAttach);
                        Updater.set(composer, materialized, ComposeUiNode.setModifier);
                        // The action is remembered per controller. A new ContinuationAction is
                        // made only when the controller changed or the slot holds the EMPTY
                        // marker.
                        boolean changed = composerImpl.changedInstance(controller);
                        Object rememberedValue = composerImpl.rememberedValue();
                        if (changed || rememberedValue == emptyMarker) {
                            // The offset case builds the action with 0, while the unset case uses
                            // 1.
                            rememberedValue = new ContinuationAction(controller, 0);
                            composerImpl.updateRememberedValue(rememberedValue);
                        }
                        // The box gets the bare companion modifier because the row already carries
                        // the caller's modifier and offset.
                        AppHelpers.ClickableBox(ModifierCompanion.INSTANCE, (Function0) rememberedValue, z, composer, 6);
                        // The first end closes the row node and the second closes the replace
                        // group, matching the order in which they were opened.
                        composerImpl.end(true);
                        composerImpl.end(false);
                    } else {
                        composerImpl.startReplaceGroup(4389176);
                        boolean changed = composerImpl.changedInstance(controller);
                        Object rememberedValue = composerImpl.rememberedValue();
                        if (changed || rememberedValue == emptyMarker) {
                            rememberedValue = new ContinuationAction(controller, 1);
                            composerImpl.updateRememberedValue(rememberedValue);
                        }
                        // Without an offset, the caller's modifier goes straight onto the box and
                        // no row node is emitted.
                        AppHelpers.ClickableBox(modifier2, (Function0) rememberedValue, z, composer, 0);
                        composerImpl.end(false);
                    }
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
