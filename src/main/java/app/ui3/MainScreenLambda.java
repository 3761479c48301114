/*
 * Builds the main channel screen inside a composition pass. invoke reads the changed mask and asks
 * U whether to build. If U says yes, it picks up a MainActivity through j, makes or reuses three
 * holders, builds two FlagProvider loaders tied to the view model, and provides them through
 * HomeUiUtils.posterLocal and HomeUiUtils.metaFetchLocal around a call to
 * ChannelComposables.ChannelScreen. Nearly all state comes in through the constructor and is
 * passed on unchanged; the only extra values are the three holders, the activity and the local
 * view model. When U says no, X is called and nothing is built.
 */
package app.ui3;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.sysalin.tv.MainActivity;

import java.util.List;
import java.util.Map;

import app.livetv2.LiveChannel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class MainScreenLambda implements Function2 {
    /**
     * The view model is used twice: as the input that h checks before each loader is rebuilt, and
     * as an argument to ChannelScreen.
     */
    public final ChannelViewModel viewModel;
    public final g1.i1_2 selectedGroupState;
    public final g1.i1_2 selectedChannelState;
    /**
     * currentChannel and focusedChannel are plain LiveChannel values, not holders, so a different
     * channel needs a new instance of this class.
     */
    public final LiveChannel currentChannel;
    /**
     * The scope is only passed on to ChannelScreen; nothing here launches work on it.
     */
    public final CoroutineScope scope;
    public final g1.i1_2 showGuideState;
    public final g1.i1_2 showMenuState;
    public final bc.r_2 hazeState;
    public final g1.i1_2 overlayState;
    /**
     * onBack, onOpenSettings and onRefresh are never invoked by this class; they are only
     * forwarded.
     */
    public final Function0 onBack;
    public final g1.i1_2 searchQueryState;
    public final g0.f0_2 channelListState;
    /**
     * groupsState, channelsState, favoritesState, hiddenGroupsState, playbackState, epgState,
     * settingsState, nowPlayingState, upNextState, catchupState and archiveState arrive as g1.i1_2
     * but are stored as g1.d3_2, so g1.i1_2 must be assignable to g1.d3_2.
     */
    public final g1.d3_2 groupsState;
    public final LiveChannel focusedChannel;
    public final GuideBlock guideBlock;
    public final g1.d3_2 channelsState;
    public final g1.d3_2 favoritesState;
    public final g1.d3_2 hiddenGroupsState;
    public final g1.i1_2 renameDialogState;
    /**
     * listFocusRequester, guideFocusRequester and playerFocusRequester share the type b2.z_2 and
     * are only forwarded.
     */
    public final b2.z_2 listFocusRequester;
    public final Function0 onOpenSettings;
    public final g1.i1_2 sidebarVisibleState;
    public final g1.i1_2 groupPanelState;
    public final g1.i1_2 infoPanelState;
    public final g1.i1_2 playerErrorState;
    public final g1.d3_2 playbackState;
    public final g1.i1_2 audioTrackState;
    public final g1.i1_2 subtitleTrackState;
    public final g1.i1_2 aspectRatioState;
    /**
     * focusedIndexState, seekIndexState and retryCountState are g1.p1_2, and lastInteractionState
     * and overlayTimerState are g1.q1_2; each keeps that type when passed to ChannelScreen.
     */
    public final g1.p1_2 focusedIndexState;
    public final g1.i1_2 channelNumberState;
    public final g1.q1_2 lastInteractionState;
    public final g1.q1_2 overlayTimerState;
    public final g1.i1_2 zapInputState;
    public final b2.z_2 guideFocusRequester;
    public final g1.i1_2 guideVisibleState;
    public final b2.z_2 playerFocusRequester;
    public final g0.f0_2 guideListState;
    /**
     * guideDays, logoCache and programCache are held by reference with no copy made here, so later
     * changes to those collections are visible when ChannelScreen receives them.
     */
    public final List guideDays;
    public final GuideBlock selectedBlock;
    public final Function0 onRefresh;
    public final g1.d3_2 epgState;
    public final g1.i1_2 recordingState;
    public final g1.i1_2 reminderState;
    public final g1.i1_2 sortModeState;
    public final g1.i1_2 filterState;
    public final g1.i1_2 layoutState;
    public final g1.i1_2 previewState;
    public final g1.i1_2 fullscreenState;
    public final g1.i1_2 miniPlayerState;
    public final g1.i1_2 volumeState;
    public final g1.i1_2 muteState;
    public final g1.i1_2 qualityState;
    public final g1.i1_2 speedState;
    public final g1.p1_2 seekIndexState;
    public final g1.i1_2 confirmDialogState;
    public final g1.i1_2 deleteDialogState;
    public final g1.i1_2 exportDialogState;
    public final g1.i1_2 importDialogState;
    public final g1.i1_2 moveDialogState;
    public final g1.i1_2 colorDialogState;
    public final g1.i1_2 iconDialogState;
    public final g1.i1_2 detailsDialogState;
    public final g1.i1_2 toastState;
    public final g1.d3_2 settingsState;
    public final Map logoCache;
    public final Map programCache;
    public final g1.d3_2 nowPlayingState;
    public final g1.d3_2 upNextState;
    public final g1.d3_2 catchupState;
    public final g1.d3_2 archiveState;
    public final g1.i1_2 pinDialogState;
    public final g1.i1_2 lockedState;
    public final g1.i1_2 parentalState;
    public final g1.i1_2 sleepTimerState;
    public final g1.i1_2 clockVisibleState;
    public final g1.p1_2 retryCountState;

    /**
     * Each parameter is stored unchanged in the field of the same name and none is checked, so a
     * null reaches ChannelScreen as it is.
     */
    public MainScreenLambda(ChannelViewModel viewModel, g1.i1_2 selectedGroupState, g1.i1_2 selectedChannelState, LiveChannel currentChannel, CoroutineScope scope,
            g1.i1_2 showGuideState, g1.i1_2 showMenuState, bc.r_2 hazeState, g1.i1_2 overlayState, Function0 onBack, g1.i1_2 searchQueryState,
            g0.f0_2 channelListState, g1.i1_2 groupsState, LiveChannel focusedChannel, GuideBlock guideBlock, g1.i1_2 channelsState,
            g1.i1_2 favoritesState, g1.i1_2 hiddenGroupsState, g1.i1_2 renameDialogState, b2.z_2 listFocusRequester, Function0 onOpenSettings,
            g1.i1_2 sidebarVisibleState, g1.i1_2 groupPanelState, g1.i1_2 infoPanelState, g1.i1_2 playerErrorState, g1.i1_2 playbackState,
            g1.i1_2 audioTrackState, g1.i1_2 subtitleTrackState, g1.i1_2 aspectRatioState, g1.p1_2 focusedIndexState, g1.i1_2 channelNumberState,
            g1.q1_2 lastInteractionState, g1.q1_2 overlayTimerState, g1.i1_2 zapInputState, b2.z_2 guideFocusRequester, g1.i1_2 guideVisibleState,
            b2.z_2 playerFocusRequester, g0.f0_2 guideListState, List guideDays, GuideBlock selectedBlock, Function0 onRefresh, g1.i1_2 epgState,
            g1.i1_2 recordingState, g1.i1_2 reminderState, g1.i1_2 sortModeState, g1.i1_2 filterState, g1.i1_2 layoutState, g1.i1_2 previewState,
            g1.i1_2 fullscreenState, g1.i1_2 miniPlayerState, g1.i1_2 volumeState, g1.i1_2 muteState, g1.i1_2 qualityState, g1.i1_2 speedState,
            g1.p1_2 seekIndexState, g1.i1_2 confirmDialogState, g1.i1_2 deleteDialogState, g1.i1_2 exportDialogState, g1.i1_2 importDialogState,
            g1.i1_2 moveDialogState, g1.i1_2 colorDialogState, g1.i1_2 iconDialogState, g1.i1_2 detailsDialogState, g1.i1_2 toastState,
            g1.i1_2 settingsState, Map logoCache, Map programCache, g1.i1_2 nowPlayingState, g1.i1_2 upNextState, g1.i1_2 catchupState,
            g1.i1_2 archiveState, g1.i1_2 pinDialogState, g1.i1_2 lockedState, g1.i1_2 parentalState, g1.i1_2 sleepTimerState,
            g1.i1_2 clockVisibleState, g1.p1_2 retryCountState) {
        this.viewModel = viewModel;
        this.selectedGroupState = selectedGroupState;
        this.selectedChannelState = selectedChannelState;
        this.currentChannel = currentChannel;
        this.scope = scope;
        this.showGuideState = showGuideState;
        this.showMenuState = showMenuState;
        this.hazeState = hazeState;
        this.overlayState = overlayState;
        this.onBack = onBack;
        this.searchQueryState = searchQueryState;
        this.channelListState = channelListState;
        this.groupsState = groupsState;
        this.focusedChannel = focusedChannel;
        this.guideBlock = guideBlock;
        this.channelsState = channelsState;
        this.favoritesState = favoritesState;
        this.hiddenGroupsState = hiddenGroupsState;
        this.renameDialogState = renameDialogState;
        this.listFocusRequester = listFocusRequester;
        this.onOpenSettings = onOpenSettings;
        this.sidebarVisibleState = sidebarVisibleState;
        this.groupPanelState = groupPanelState;
        this.infoPanelState = infoPanelState;
        this.playerErrorState = playerErrorState;
        this.playbackState = playbackState;
        this.audioTrackState = audioTrackState;
        this.subtitleTrackState = subtitleTrackState;
        this.aspectRatioState = aspectRatioState;
        this.focusedIndexState = focusedIndexState;
        this.channelNumberState = channelNumberState;
        this.lastInteractionState = lastInteractionState;
        this.overlayTimerState = overlayTimerState;
        this.zapInputState = zapInputState;
        this.guideFocusRequester = guideFocusRequester;
        this.guideVisibleState = guideVisibleState;
        this.playerFocusRequester = playerFocusRequester;
        this.guideListState = guideListState;
        this.guideDays = guideDays;
        this.selectedBlock = selectedBlock;
        this.onRefresh = onRefresh;
        this.epgState = epgState;
        this.recordingState = recordingState;
        this.reminderState = reminderState;
        this.sortModeState = sortModeState;
        this.filterState = filterState;
        this.layoutState = layoutState;
        this.previewState = previewState;
        this.fullscreenState = fullscreenState;
        this.miniPlayerState = miniPlayerState;
        this.volumeState = volumeState;
        this.muteState = muteState;
        this.qualityState = qualityState;
        this.speedState = speedState;
        this.seekIndexState = seekIndexState;
        this.confirmDialogState = confirmDialogState;
        this.deleteDialogState = deleteDialogState;
        this.exportDialogState = exportDialogState;
        this.importDialogState = importDialogState;
        this.moveDialogState = moveDialogState;
        this.colorDialogState = colorDialogState;
        this.iconDialogState = iconDialogState;
        this.detailsDialogState = detailsDialogState;
        this.toastState = toastState;
        this.settingsState = settingsState;
        this.logoCache = logoCache;
        this.programCache = programCache;
        this.nowPlayingState = nowPlayingState;
        this.upNextState = upNextState;
        this.catchupState = catchupState;
        this.archiveState = archiveState;
        this.pinDialogState = pinDialogState;
        this.lockedState = lockedState;
        this.parentalState = parentalState;
        this.sleepTimerState = sleepTimerState;
        this.clockVisibleState = clockVisibleState;
        this.retryCountState = retryCountState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        g1.n_2 composer = (g1.n_2) obj;
        // Unboxing throws NullPointerException if obj2 is null.
        int changed = (Integer) obj2;
        // shouldCompose is false only when the low two bits equal 2: changed 2 or 6 gives false,
        // and changed 0, 1, 3 or 7 gives true.
        boolean shouldCompose = (changed & 3) != 2;
        // forceFlag keeps only bit 0, so it is 0 or 1; changed 5 gives 1 and changed 6 gives 0.
        int forceFlag = changed & 1;
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        // Both derived values go to U. Everything up to the else branch runs only when U returns
        // true.
        if (composerImpl.U(forceFlag, shouldCompose)) {
            Object context = composerImpl.j(AndroidCompositionLocals_androidKt.b);
            // The object from j is kept only if it is a MainActivity; any other object, or null,
            // leaves activity null, and ChannelScreen gets that null.
            MainActivity activity = context instanceof MainActivity ? (MainActivity) context : null;
            Object remembered = composerImpl.R();
            g1.d_2 empty = g1.m_2.a;
            // Each holder follows the same pattern. If R returns the very object g1.m_2.a (an
            // identity comparison), a new holder is made with g1.h_2.s and passed to o0; otherwise
            // the object R returned is cast and used.
            if (remembered == empty) {
                remembered = g1.h_2.s(null);
                composerImpl.o0(remembered);
            }
            // pendingChannelState starts at null and is made here rather than passed in; it goes
            // to ChannelScreen next to the constructor states.
            g1.i1_2 pendingChannelState = (g1.i1_2) remembered;
            Object remembered2 = composerImpl.R();
            if (remembered2 == empty) {
                remembered2 = g1.h_2.s(null);
                composerImpl.o0(remembered2);
            }
            // pendingGroupState follows the same pattern with a null start and is also passed to
            // ChannelScreen.
            g1.i1_2 pendingGroupState = (g1.i1_2) remembered2;
            Object remembered3 = composerImpl.R();
            if (remembered3 == empty) {
                // dialogOpenState starts at Boolean.FALSE instead of null, unlike the other two
                // holders.
                remembered3 = g1.h_2.s(Boolean.FALSE);
                composerImpl.o0(remembered3);
            }
            g1.i1_2 dialogOpenState = (g1.i1_2) remembered3;
            // Loaders bound to the view model, re-created when it changes
            g1.b2_2 posterLocal = HomeUiUtils.posterLocal;
            ChannelViewModel viewModel = this.viewModel;
            // The poster loader is rebuilt when h reports true for viewModel or when R returns the
            // g1.m_2.a object; in every other case the earlier loader object is reused.
            boolean viewModelChanged = composerImpl.h(viewModel);
            Object posterLoader = composerImpl.R();
            if (viewModelChanged || posterLoader == empty) {
                // The two loaders differ only in the last FlagProvider argument, 0 here and 1
                // below; both get viewModel and null.
                posterLoader = new FlagProvider(viewModel, null, 0);
                composerImpl.o0(posterLoader);
            }
            // The loader is cast to Function3 and given to posterLocal.a, which returns the
            // g1.c2_2 value placed first in the provided array.
            g1.c2_2 posterValue = posterLocal.a((Function3) posterLoader);
            g1.b2_2 metaFetchLocal = HomeUiUtils.metaFetchLocal;
            // h is called again on the same view model instead of reusing viewModelChanged, so
            // each loader makes its own check in sequence.
            boolean viewModelChangedAgain = composerImpl.h(viewModel);
            Object metaLoader = composerImpl.R();
            if (viewModelChangedAgain || metaLoader == empty) {
                metaLoader = new FlagProvider(viewModel, null, 1);
                composerImpl.o0(metaLoader);
            }
            // The array order is fixed: the poster value first, then the meta-fetch value.
            g1.c2_2[] providedValues = {posterValue, metaFetchLocal.a((Function3) metaLoader)};
            // g1.h_2.b receives the provided values, a content function that q1.x_2.d builds with
            // the fixed key -479570598, the composer and 56. The lambda reads the fields through
            // this when it runs. It forwards them together with pendingChannelState,
            // pendingGroupState, dialogOpenState, activity and the local viewModel, then appends
            // its own two arguments given0 and given1 to the ChannelScreen call.
            g1.h_2.b(providedValues,
                    q1.x_2.d(-479570598,
                    (Function2<g1.n_2, Integer, Unit>) (given0, given1) -> ChannelComposables.ChannelScreen(selectedGroupState,
                    selectedChannelState, currentChannel, scope, viewModel, activity, pendingChannelState, showGuideState,
                    showMenuState, dialogOpenState, hazeState, overlayState, onBack, searchQueryState, channelListState,
                    groupsState, focusedChannel, guideBlock, channelsState, favoritesState, hiddenGroupsState,
                    pendingGroupState, renameDialogState, listFocusRequester, onOpenSettings, sidebarVisibleState,
                    groupPanelState, infoPanelState, playerErrorState, playbackState, audioTrackState, subtitleTrackState,
                    aspectRatioState, focusedIndexState, channelNumberState, lastInteractionState, overlayTimerState,
                    zapInputState, guideFocusRequester, guideVisibleState, playerFocusRequester, guideListState, guideDays,
                    selectedBlock, onRefresh, epgState, recordingState, reminderState, sortModeState, filterState,
                    layoutState, previewState, fullscreenState, miniPlayerState, volumeState, muteState, qualityState,
                    speedState, seekIndexState, confirmDialogState, deleteDialogState, exportDialogState, importDialogState,
                    moveDialogState, colorDialogState, iconDialogState, detailsDialogState, toastState, settingsState,
                    logoCache, programCache, nowPlayingState, upNextState, catchupState, archiveState, pinDialogState,
                    lockedState, parentalState, sleepTimerState, clockVisibleState, retryCountState, given0, given1),
                    composer), composer, 56);
        } else {
            // This branch is reached only when U returned false; no loaders are provided and
            // ChannelScreen is not called.
            composerImpl.X();
        }
        // Both paths return Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
