/*
 * Item content for a lazy channel list. For each index it looks up the LiveChannel and provides
 * list settings derived from the current LiveTvSettings through ChannelScreen.LocalListSettings.
 * Inside that provider it renders a ChannelRowContent. Every row receives the same state holders
 * (drag, scroll, drop target, menu, dialogs, favorite, hidden) and the same program and progress
 * maps, so those states are shared across the whole list. The item scope and the index feed the
 * skip check before anything else is read.
 */
package app.ui3;

import app.lazylayout.MeasureRange;
import app.livetv2.LiveChannel;
import app.livetv2.LiveTvSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import lambdas.ComposableLambdas;
import runtime.Clock;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.MutableIntState;
import runtime.MutableState;
import runtime.ProvidableLocal;
import runtime.ProvidedLocalValue;
import runtime.StateHolder2;
import runtime.Updater;

import java.util.List;
import java.util.Map;

public final class PageListContent implements Function4 {
    public final List channels;
    public final MutableState settingsState;
    public final ChannelViewModel controller;
    public final Map programsByChannel;
    public final Map progressByChannel;
    public final float itemHeight;
    public final float itemSpacing;
    public final StateHolder2 listState;
    public final Clock dragClock;
    public final MutableState draggedItem;
    public final StateHolder2 scrollState;
    public final MutableState dropTarget;
    public final MutableIntState dragIndex;
    public final MutableState menuChannel;
    public final MutableState renameDialog;
    public final MutableState deleteDialog;
    public final MutableState moveDialog;
    public final MutableState infoSheet;
    public final MutableState favoriteState;
    public final MutableState hiddenState;

    public PageListContent(List channels, MutableState settingsState, ChannelViewModel controller, Map programsByChannel, Map progressByChannel, float itemHeight, float itemSpacing, StateHolder2 listState, Clock dragClock, MutableState draggedItem, StateHolder2 scrollState, MutableState dropTarget, MutableIntState dragIndex, MutableState menuChannel, MutableState renameDialog, MutableState deleteDialog, MutableState moveDialog, MutableState infoSheet, MutableState favoriteState, MutableState hiddenState) {
        this.channels = channels;
        this.settingsState = settingsState;
        this.controller = controller;
        this.programsByChannel = programsByChannel;
        this.progressByChannel = progressByChannel;
        this.itemHeight = itemHeight;
        this.itemSpacing = itemSpacing;
        this.listState = listState;
        this.dragClock = dragClock;
        this.draggedItem = draggedItem;
        this.scrollState = scrollState;
        this.dropTarget = dropTarget;
        this.dragIndex = dragIndex;
        this.menuChannel = menuChannel;
        this.renameDialog = renameDialog;
        this.deleteDialog = deleteDialog;
        this.moveDialog = moveDialog;
        this.infoSheet = infoSheet;
        this.favoriteState = favoriteState;
        this.hiddenState = hiddenState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        MeasureRange itemScope = (MeasureRange) obj;
        int index = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int changed = ((Number) obj4).intValue();
        int dirty;
        // If the caller left the item scope bits (mask 6) unset, they are filled from a
        // comparison: 4 when the scope changed, 2 when it is the same.
        if ((changed & 6) == 0) {
            dirty = (((ComposerImpl) composer).changed(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Index bits (mask 0x30) are filled the same way: 32 when the index changed, 16 when it
        // did not.
        if ((changed & 0x30) == 0) {
            dirty |= ((ComposerImpl) composer).changed(index) ? 32 : 16;
        }
        // Skipping needs bits 1, 4 and 7 set and bit 0 clear (146 within mask 0x93). For example,
        // changed = 0 with scope and index unchanged gives dirty = 18. Since 18 & 0x93 = 18, not
        // 146, the item still runs. Only a caller that sets bit 7 (128) lets it skip.
        boolean shouldRun = (dirty & 0x93) != 146;
        int forceFlag = dirty & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
            // The index must lie within channels; List.get throws IndexOutOfBoundsException
            // otherwise.
            LiveChannel channel = (LiveChannel) channels.get(index);
            // A replace group with a fixed key wraps the provider for this item. It is closed by
            // end(false) below.
            composerImpl.startReplaceGroup(-572420727);
            ProvidableLocal listSettings = ChannelScreen.LocalListSettings;
            // Settings are read from settingsState on each executed pass, so rows built in that
            // pass see the value current at that moment.
            ProvidedLocalValue provided = listSettings.provides(ChannelScreen.listSettingsOf((LiveTvSettings) settingsState.getValue()));
            // The row content is remembered under a fixed key with this composer and handed to the
            // provider, which runs it with LocalListSettings set.
            Updater.CompositionLocalProvider(provided,
                    ComposableLambdas.rememberLambda(1156103433,
                            new ChannelRowContent(channel, index, controller, programsByChannel, progressByChannel, itemHeight, itemSpacing, listState, settingsState, dragClock, draggedItem, scrollState, dropTarget, dragIndex, menuChannel, renameDialog, deleteDialog, moveDialog, infoSheet, favoriteState, hiddenState), composer),
                    composer, 56);
            composerImpl.end(false);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
