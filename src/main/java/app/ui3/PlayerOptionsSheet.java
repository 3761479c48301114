/*
 * Options menu for the channel player, built in one of two ways. Variant 0 composes the menu
 * itself: a title line with the channel number and name, a spacer, then a scrollable column of
 * label buttons. Which buttons appear, and their text, depend on isLive, canWatchFromStart,
 * isRecording, streamName, isFavorite and the screen-size and sleep-timer strings. Variant 1
 * forwards the same fields to ModuleIds.optionsSheet. The theme field is shared between the two:
 * it holds a FocusRequester2 in variant 0 and a Function0 in variant 1, and invoke casts it to
 * match.
 */
package app.ui3;

import androidx.compose.foundation.layout.b_2;

import app.livetv2.LiveChannel;
import app.search.StringValueCallback;
import app.timeline.Arrangement2;
import app.timeline.BoxLayout;
import app.timeline.MeasurePolicy;
import app.timeline.Spacer;
import app.ui4.AppUtils;
import app.util.StringUtils;
import foundation.BackgroundKt;
import node.ComposeNodeFactory;
import node.ComposeUiNode;
import node.ComposeUiNodeCompanion;
import retry.BackgroundModifiers;
import retry.FocusRequester2;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerImpl;
import runtime.DebridSettingsUiState;
import runtime.Updater;
import text.ButtonTextStyle;
import ui.Alignment;
import ui.ModifierCompanion;
import ui.ModifierFactory;
import ui.Modifier2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerOptionsSheet implements Function2 {
    /**
     * Typed as Object because its content depends on variant. Reading it with the other variant's
     * cast throws ClassCastException.
     */
    public final Object theme;
    public final LiveChannel session;
    public final boolean isLive;
    public final String streamName;
    public final boolean canWatchFromStart;
    public final boolean isRecording;
    public final Function0 onBackToLive;
    public final boolean isFavorite;
    public final Function0 onWatchFromBeginning;
    public final Function0 onRecord;
    public final Function0 onAudioTrack;
    public final Function0 onSubtitles;
    public final Function0 onScreenSize;
    public final Function0 onFavorite;
    public final Function0 onPreviousChannel;
    public final Function0 onStreamInfo;
    public final Function0 onSleepTimer;
    public final Function0 onReloadStream;
    public final String screenSize;
    public final Function1 onStreamSearch;
    public final Function0 onHideChannel;
    public final String sleepTimerText;
    public final int variant;

    /**
     * Variant 0 constructor. The focus requester goes into theme and is later attached to one of
     * the first buttons in the menu.
     */
    public PlayerOptionsSheet(LiveChannel liveChannel, boolean z, FocusRequester2 focusRequester2, Function0 function0, boolean z2, Function0 function02, boolean z3, Function0 function03, Function0 function04, String str, Function0 function05, String str2, Function0 function06, boolean z4, Function0 function07, Function0 function08, Function0 function09, String str3, Function0 function010, Function0 function011, Function0 function012, Function1 function1) {
        this.variant = 0;
        this.session = liveChannel;
        this.isLive = z;
        this.theme = focusRequester2;
        this.onBackToLive = function0;
        this.canWatchFromStart = z2;
        this.onWatchFromBeginning = function02;
        this.isRecording = z3;
        this.onRecord = function03;
        this.onAudioTrack = function04;
        this.streamName = str;
        this.onSubtitles = function05;
        this.screenSize = str2;
        this.onScreenSize = function06;
        this.isFavorite = z4;
        this.onFavorite = function07;
        this.onPreviousChannel = function08;
        this.onStreamInfo = function09;
        this.sleepTimerText = str3;
        this.onSleepTimer = function010;
        this.onReloadStream = function011;
        this.onHideChannel = function012;
        this.onStreamSearch = function1;
    }

    /**
     * Variant 1 constructor. The trailing Function0 is stored in theme, and the final int is not
     * kept.
     */
    public PlayerOptionsSheet(LiveChannel liveChannel, boolean z, String str, boolean z2, boolean z3, Function0 function0, boolean z4, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, Function0 function09, Function0 function010, Function0 function011, String str2, Function1 function1, Function0 function012, String str3, Function0 function013, int i) {
        this.variant = 1;
        this.session = liveChannel;
        this.isLive = z;
        this.streamName = str;
        this.canWatchFromStart = z2;
        this.isRecording = z3;
        this.onBackToLive = function0;
        this.isFavorite = z4;
        this.onWatchFromBeginning = function02;
        this.onRecord = function03;
        this.onAudioTrack = function04;
        this.onSubtitles = function05;
        this.onScreenSize = function06;
        this.onFavorite = function07;
        this.onPreviousChannel = function08;
        this.onStreamInfo = function09;
        this.onSleepTimer = function010;
        this.onReloadStream = function011;
        this.screenSize = str2;
        this.onStreamSearch = function1;
        this.onHideChannel = function012;
        this.sleepTimerText = str3;
        this.theme = function013;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                FocusRequester2 focusRequester2 = (FocusRequester2) this.theme;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // shouldExecute uses the low bits of the incoming flags to decide whether this
                // call must compose. When it returns false, the whole group is skipped in the else
                // branch.
                if (composerImpl.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The title is the channel number, two spaces, then the name. For example,
                    // number 5 and name "News" give "5  News".
                    HomeUiUtils.StyledText(this.session.getNumber() + "  " + this.session.getName(), null, 0L, AppUtils.packInt(20), ButtonTextStyle.title, 0, null, false, composer, 27648, 230);
                    Spacer.place(composer, b_2.h(ModifierCompanion.INSTANCE, 12));
                    // The column's modifier is made scrollable with a scroll state remembered by
                    // the composer, so the scroll position is kept across recompositions.
                    Modifier2 scrollModifier = BackgroundKt.scroll(b_2.i(ModifierCompanion.INSTANCE, 0.0f, 380, 1), BackgroundKt.rememberScrollState(composer), true);
                    // Children are stacked with a spacing of 4 under the column alignment.
                    MeasurePolicy measurePolicy = BoxLayout.measurePolicy(Arrangement2.spaced(4), Alignment.columnAlignment, composer, 6);
                    int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
                    DebridSettingsUiState locals = composerImpl.currentLocals();
                    Modifier2 materialized = ModifierFactory.materialize(composer, scrollModifier);
                    ComposeUiNodeCompanion.INSTANCE.getClass();
                    ComposeNodeFactory composeNodeFactory = ComposeUiNode.factory;
                    // Emits the column layout node. A new node is created only while the composer
                    // is inserting; otherwise the existing node is reused. After that, the measure
                    // policy, locals, key hash, attach callback and modifier are written to it in
                    // this order.
                    composerImpl.startNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(composeNodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    Updater.set(composer, measurePolicy, ComposeUiNode.setMeasurePolicy);
                    Updater.set(composer, locals, ComposeUiNode.setLocals);
                    Updater.set(composer, Integer.valueOf(keyHash), ComposeUiNode.setKeyHash);
                    Updater.update(composer, ComposeUiNode.onAttach);
                    Updater.set(composer, materialized, ComposeUiNode.setModifier);
                    // Each optional button sits in a replace group that is opened in both branches
                    // with a different key and closed right after. This keeps the group structure
                    // balanced and lets the composer tell which branch ran on the previous pass.
                    if (this.isLive) {
                        composerImpl.startReplaceGroup(-146187870);
                        // The back-to-live button appears only while watching live, and it carries
                        // the focus requester.
                        ChannelComposables.LabelButton("Back to live", BackgroundModifiers.withFocusRequester(ModifierCompanion.INSTANCE, focusRequester2), this.onBackToLive, composer, 6, 0);
                    } else {
                        composerImpl.startReplaceGroup(-236789402);
                    }
                    composerImpl.end(false);
                    // The watch-from-start button also takes the focus requester when it is shown.
                    if (this.canWatchFromStart) {
                        composerImpl.startReplaceGroup(-146184693);
                        ChannelComposables.LabelButton("Watch from the beginning", BackgroundModifiers.withFocusRequester(ModifierCompanion.INSTANCE, focusRequester2), this.onWatchFromBeginning, composer, 6, 0);
                    } else {
                        composerImpl.startReplaceGroup(-236682266);
                    }
                    composerImpl.end(false);
                    // Recording is offered only when not live, and its label flips between stop
                    // and record with isRecording.
                    if (!this.isLive) {
                        composerImpl.startReplaceGroup(-146178799);
                        ChannelComposables.LabelButton(this.isRecording ? "Stop recording" : "Record this show", null, this.onRecord, composer, 0, 2);
                    } else {
                        composerImpl.startReplaceGroup(-236493786);
                    }
                    composerImpl.end(false);
                    // Audio track takes the focus requester only when neither of the first two
                    // buttons was shown. As a result, in every combination of isLive and
                    // canWatchFromStart at least one button carries the requester.
                    ChannelComposables.LabelButton("Audio track", (this.isLive || this.canWatchFromStart) ? ModifierCompanion.INSTANCE : BackgroundModifiers.withFocusRequester(ModifierCompanion.INSTANCE, focusRequester2), this.onAudioTrack, composer, 6, 0);
                    final String str = this.streamName;
                    // No stream-search button is drawn when streamName is null.
                    if (str == null) {
                        composerImpl.startReplaceGroup(-236347498);
                    } else {
                        composerImpl.startReplaceGroup(-236347497);
                        Function1 function1 = this.onStreamSearch;
                        // The callback wrapping streamName and onStreamSearch is remembered. It is
                        // rebuilt only when either of them changed, or when the slot still holds
                        // the EMPTY marker on first composition.
                        boolean changed = composerImpl.changed(function1) | composerImpl.changed(str);
                        Object rememberedValue = composerImpl.rememberedValue();
                        if (changed || rememberedValue == ComposerEmpty.EMPTY) {
                            rememberedValue = new StringValueCallback(str, 3, function1);
                            composerImpl.updateRememberedValue(rememberedValue);
                        }
                        ChannelComposables.LabelButton("Find & stream \"" + str + "\" in Sysalin", null, (Function0) rememberedValue, composer, 0, 2);
                    }
                    composerImpl.end(false);
                    ChannelComposables.LabelButton("Subtitles", null, this.onSubtitles, composer, 6, 2);
                    ChannelComposables.LabelButton(StringUtils.concat("Screen size: ", this.screenSize), null, this.onScreenSize, composer, 0, 2);
                    ChannelComposables.LabelButton(this.isFavorite ? "Remove from favorites" : "Add to favorites", null, this.onFavorite, composer, 0, 2);
                    ChannelComposables.LabelButton("Previous channel", null, this.onPreviousChannel, composer, 6, 2);
                    ChannelComposables.LabelButton("Stream info", null, this.onStreamInfo, composer, 6, 2);
                    // String.concat throws NullPointerException on a null argument, so
                    // sleepTimerText must be non-null in variant 0.
                    ChannelComposables.LabelButton("Sleep timer: ".concat(this.sleepTimerText), null, this.onSleepTimer, composer, 0, 2);
                    ChannelComposables.LabelButton("Reload stream", null, this.onReloadStream, composer, 6, 2);
                    ChannelComposables.LabelButton("Hide channel", null, this.onHideChannel, composer, 6, 2);
                    // end(true) closes the node group opened by startNode, while the end(false)
                    // calls above close only the replace groups.
                    composerImpl.end(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Variant 1 relies on theme holding the Function0 set by the second constructor.
                Function0 function0 = (Function0) this.theme;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The caller's flags are ignored, and the delegate receives a fixed changed value.
                ModuleIds.optionsSheet(this.session, this.isLive, this.streamName, this.canWatchFromStart, this.isRecording, this.onBackToLive, this.isFavorite, this.onWatchFromBeginning, this.onRecord, this.onAudioTrack, this.onSubtitles, this.onScreenSize, this.onFavorite, this.onPreviousChannel, this.onStreamInfo, this.onSleepTimer, this.onReloadStream, this.screenSize, this.onStreamSearch, this.onHideChannel, this.sleepTimerText, function0, composer2, Updater.updateChangedFlags(805306369));
                return Unit.INSTANCE;
        }
    }
}
