/*
 * Composes playback time displays in two modes. Mode 0, from the three-argument constructor, draws
 * a seek bar for the stored start and end with do-nothing callbacks, then a spacer, then a row
 * whose text shows the formatted start and end. Mode 1, from the four-argument constructor, passes
 * the three stored values to PlaybackOverlay.showColorRow. In mode 0 the composer's changed bits
 * decide whether the content is recomposed or skipped.
 */
package app.player;

import app.design.tokens.LayoutTokens;
import app.graphics.ColorUtils;
import app.modifier.Alignment;
import app.modifier.Modifier2;
import app.modifier.ModifierCompanion;
import app.modifier.ModifierFactory;
import app.node.ComposeNodeFactory;
import app.node.ComposeUiNode;
import app.node.ComposeUiNodeCompanion;
import app.runtime.Composer;
import app.runtime.ComposerEmpty;
import app.runtime.ComposerImpl;
import app.runtime.CompositionLocal;
import app.runtime.CompositionLocalMap3;
import app.runtime.EmptyMarker;
import app.runtime.Updater;
import app.text.TextStyle;
import app.timeline.Arrangement2;
import app.timeline.BoxMeasurePolicy;
import app.timeline.RowLayout;
import app.timeline.Spacer;
import app.ui.theme2.Text;
import app.ui.theme2.TextStyleHolder;
import app.ui.theme2.TextStyleKey;
import app.util.StringUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlaybackTimeLabel implements Function2 {
    public final int mode;
    public final long startMs;
    public final long endMs;
    public final long durationMs;

    /**
     * The four-argument form selects mode 1 whatever marker holds.
     */
    public PlaybackTimeLabel(long startMs, long endMs, long durationMs, int marker) {
        this.mode = 1;
        this.startMs = startMs;
        this.endMs = endMs;
        this.durationMs = durationMs;
    }

    public PlaybackTimeLabel(long startMs, long endMs, long durationMs) {
        this.mode = 0;
        this.startMs = startMs;
        this.endMs = endMs;
        this.durationMs = durationMs;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // Skips only when the low two bits are exactly 2; for example changed 2 skips,
                // while 0, 1 or 3 render.
                boolean shouldRender = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forceFlag, shouldRender)) {
                    // Two remembered slots are read in a fixed order, the seek callback and then
                    // the action, so that order must stay the same across compositions; each no-op
                    // lambda is created only on the first pass.
                    Object remembered = composerImpl.rememberedValue();
                    EmptyMarker emptyMarker = ComposerEmpty.empty;
                    if (remembered == emptyMarker) {
                        remembered = (Function1) position -> Unit.INSTANCE;
                        composerImpl.updateRememberedValue(remembered);
                    }
                    Function1 onSeek = (Function1) remembered;
                    Object rememberedAction = composerImpl.rememberedValue();
                    if (rememberedAction == emptyMarker) {
                        rememberedAction = (Function0) () -> Unit.INSTANCE;
                        composerImpl.updateRememberedValue(rememberedAction);
                    }
                    Function0 onAction = (Function0) rememberedAction;
                    long start = this.startMs;
                    long end = this.endMs;
                    // The remembered no-op lambdas keep the seek bar's callbacks identical across
                    // recompositions.
                    PlaybackOverlay.SeekBar(start, end, onSeek, onAction, null, null, null, null, null, this.durationMs, composer, 3456, 496);
                    float spacing = LayoutTokens.defaults.spacing.value;
                    ModifierCompanion modifierCompanion = ModifierCompanion.instance;
                    Spacer.render(composer, androidx.compose.foundation.layout.b_2.h(modifierCompanion, spacing));
                    Modifier2 rowModifier = androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f);
                    BoxMeasurePolicy measurePolicy = RowLayout.measurePolicy(Arrangement2.start, Alignment.centerVertically, composer, 54);
                    // The key hash, the local map and the materialized modifier are captured
                    // before the node starts so they can be written into it below.
                    int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
                    CompositionLocalMap3 localMap = composerImpl.currentCompositionLocalMap();
                    Modifier2 materializedModifier = ModifierFactory.materialize(composer, rowModifier);
                    ComposeUiNode.companion.getClass();
                    ComposeNodeFactory composeNodeFactory = ComposeUiNodeCompanion.constructor;
                    // Creates the layout node on first insertion and reuses the existing one on
                    // later compositions; the Updater.set calls after it write to that current
                    // node.
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(composeNodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    Updater.set(composer, measurePolicy, ComposeUiNodeCompanion.setMeasurePolicy);
                    Updater.set(composer, localMap, ComposeUiNodeCompanion.setCompositionLocalMap);
                    Updater.set(composer, keyHash, ComposeUiNodeCompanion.setCompositeKeyHash);
                    Updater.applyUpdate(composer, ComposeUiNodeCompanion.updateNode);
                    Updater.set(composer, materializedModifier, ComposeUiNodeCompanion.setModifier);
                    // The label joins the formatPlaybackTime results for start and end with " / "
                    // between them.
                    String timeRange = StringUtils.formatRange(PlaybackOverlay.formatPlaybackTime(start), " / ", PlaybackOverlay.formatPlaybackTime(end));
                    CompositionLocal textStyleLocal = TextStyleKey.local;
                    TextStyle textStyle = ((TextStyleHolder) ((ComposerImpl) composer).consume(textStyleLocal)).getTextStyle();
                    // Drawn in white at 0.9 alpha, with the text style read from the TextStyleKey
                    // composition local.
                    Text.text(timeRange, null, ColorUtils.copyWithAlpha(ColorUtils.white, 0.9f), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 384, 0, 65530);
                    // end(true) closes the node opened by startReusableNode.
                    composerImpl.end(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer rowComposer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                PlaybackOverlay.showColorRow(this.startMs, this.endMs, this.durationMs, rowComposer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
