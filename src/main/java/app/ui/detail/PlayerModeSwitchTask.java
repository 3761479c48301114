/*
 * Runs one of two behaviours for the channel screens, picked by the code in elementAt. Codes 0 to
 * 7 forward the same thirteen values to EpisodeUtils.runSequence, while every other code either
 * moves from the program tab to the channel tab or else confirms, starts or defers to action
 * during a channel switch. The two constructors store different concrete types in the Object-typed
 * fields: the second stores the types cases 0 to 7 cast back to, and the first, which fixes the
 * code at 8, stores the types the default branch casts to. All state lives in the holders passed
 * in; nothing is kept in the class between calls.
 */
package app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import app.ui3.ChannelComposables;
import app.ui3.ChannelTab;
import app.ui3.ChannelViewModel;
import app.livetv2.LiveTvSettings;

public final class PlayerModeSwitchTask implements Function0 {
    public final int elementAt;
    public final Function0 action;
    public final g1.i1_2 tabState;
    public final g1.i1_2 nowState;
    public final g1.i1_2 startState;
    public final g1.i1_2 selectedState;
    public final g1.i1_2 settingsState;
    public final g1.i1_2 confirmVisibleState;
    public final g1.i1_2 switchingState;
    /**
     * Typed as Object because the two constructors store different types here; viewModel,
     * listState and focusRequester work the same way, and invoke casts each back according to
     * elementAt.
     */
    public final Object scope;
    public final g1.i1_2 pendingState;
    public final Object viewModel;
    public final Object listState;
    public final Object focusRequester;

    /**
     * Goes with the default branch: start and selected arrive as g1.q1_2, scope as a
     * CoroutineScope, viewModel as a ChannelViewModel, listState as a g0.f0_2 and focusRequester
     * as a b2.z_2, which are exactly the casts made there.
     */
    public PlayerModeSwitchTask(Function0 action, g1.i1_2 tabState, g1.i1_2 nowState, g1.q1_2 startState,
            g1.q1_2 selectedState, g1.i1_2 settingsState, g1.i1_2 confirmVisibleState, g1.i1_2 switchingState,
            CoroutineScope scope, g1.i1_2 pendingState, ChannelViewModel viewModel, g0.f0_2 listState,
            b2.z_2 focusRequester) {
        // 8 selects the channel/program toggle branch
        this.elementAt = 8;
        this.action = action;
        this.tabState = tabState;
        this.nowState = nowState;
        this.startState = startState;
        this.selectedState = selectedState;
        this.settingsState = settingsState;
        this.confirmVisibleState = confirmVisibleState;
        this.switchingState = switchingState;
        this.scope = scope;
        this.pendingState = pendingState;
        this.viewModel = viewModel;
        this.listState = listState;
        this.focusRequester = focusRequester;
    }

    /**
     * Goes with codes 0 to 7. Its parameter names do not match what it carries, for example
     * listState is a g1.i1_2 and scope and viewModel are g1.p1_2 values. Pass an elementAt from 0
     * to 7, since any other code runs the default branch, whose casts expect the first
     * constructor's types.
     */
    public PlayerModeSwitchTask(Function0 action, g1.p1_2 startState, g1.p1_2 selectedState, g1.i1_2 tabState,
            g1.i1_2 nowState, g1.i1_2 settingsState, g1.i1_2 confirmVisibleState, g1.i1_2 switchingState,
            g1.i1_2 pendingState, g1.i1_2 listState, g1.p1_2 scope, g1.p1_2 viewModel, g1.i1_2 focusRequester,
            int elementAt) {
        this.elementAt = elementAt;
        this.action = action;
        this.startState = startState;
        this.selectedState = selectedState;
        this.tabState = tabState;
        this.nowState = nowState;
        this.settingsState = settingsState;
        this.confirmVisibleState = confirmVisibleState;
        this.switchingState = switchingState;
        this.pendingState = pendingState;
        this.listState = listState;
        this.scope = scope;
        this.viewModel = viewModel;
        this.focusRequester = focusRequester;
    }

    @Override
    public final Object invoke() {
        switch (this.elementAt) {
            case 0:
                {
                    // These casts only restore the types the second constructor accepted and
                    // convert nothing; cases 1 to 7 repeat this body exactly.
                    g1.p1_2 start = (g1.p1_2) this.startState;
                    g1.p1_2 selected = (g1.p1_2) this.selectedState;
                    g1.i1_2 list = (g1.i1_2) this.listState;
                    g1.p1_2 scopeValue = (g1.p1_2) this.scope;
                    g1.p1_2 model = (g1.p1_2) this.viewModel;
                    g1.i1_2 focus = (g1.i1_2) this.focusRequester;
                    // action goes first and pendingState sits between switchingState and the list
                    // holder, the same argument order SequencedRefreshAction passes to
                    // runSequence.
                    EpisodeUtils.runSequence(action, start, selected, this.tabState, this.nowState, this.settingsState, this.confirmVisibleState, this.switchingState, pendingState, list, scopeValue, model, focus);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    g1.p1_2 start = (g1.p1_2) this.startState;
                    g1.p1_2 selected = (g1.p1_2) this.selectedState;
                    g1.i1_2 list = (g1.i1_2) this.listState;
                    g1.p1_2 scopeValue = (g1.p1_2) this.scope;
                    g1.p1_2 model = (g1.p1_2) this.viewModel;
                    g1.i1_2 focus = (g1.i1_2) this.focusRequester;
                    EpisodeUtils.runSequence(action, start, selected, this.tabState, this.nowState, this.settingsState, this.confirmVisibleState, this.switchingState, pendingState, list, scopeValue, model, focus);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    g1.p1_2 start = (g1.p1_2) this.startState;
                    g1.p1_2 selected = (g1.p1_2) this.selectedState;
                    g1.i1_2 list = (g1.i1_2) this.listState;
                    g1.p1_2 scopeValue = (g1.p1_2) this.scope;
                    g1.p1_2 model = (g1.p1_2) this.viewModel;
                    g1.i1_2 focus = (g1.i1_2) this.focusRequester;
                    EpisodeUtils.runSequence(action, start, selected, this.tabState, this.nowState, this.settingsState, this.confirmVisibleState, this.switchingState, pendingState, list, scopeValue, model, focus);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    g1.p1_2 start = (g1.p1_2) this.startState;
                    g1.p1_2 selected = (g1.p1_2) this.selectedState;
                    g1.i1_2 list = (g1.i1_2) this.listState;
                    g1.p1_2 scopeValue = (g1.p1_2) this.scope;
                    g1.p1_2 model = (g1.p1_2) this.viewModel;
                    g1.i1_2 focus = (g1.i1_2) this.focusRequester;
                    EpisodeUtils.runSequence(action, start, selected, this.tabState, this.nowState, this.settingsState, this.confirmVisibleState, this.switchingState, pendingState, list, scopeValue, model, focus);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    g1.p1_2 start = (g1.p1_2) this.startState;
                    g1.p1_2 selected = (g1.p1_2) this.selectedState;
                    g1.i1_2 list = (g1.i1_2) this.listState;
                    g1.p1_2 scopeValue = (g1.p1_2) this.scope;
                    g1.p1_2 model = (g1.p1_2) this.viewModel;
                    g1.i1_2 focus = (g1.i1_2) this.focusRequester;
                    EpisodeUtils.runSequence(action, start, selected, this.tabState, this.nowState, this.settingsState, this.confirmVisibleState, this.switchingState, pendingState, list, scopeValue, model, focus);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    g1.p1_2 start = (g1.p1_2) this.startState;
                    g1.p1_2 selected = (g1.p1_2) this.selectedState;
                    g1.i1_2 list = (g1.i1_2) this.listState;
                    g1.p1_2 scopeValue = (g1.p1_2) this.scope;
                    g1.p1_2 model = (g1.p1_2) this.viewModel;
                    g1.i1_2 focus = (g1.i1_2) this.focusRequester;
                    EpisodeUtils.runSequence(action, start, selected, this.tabState, this.nowState, this.settingsState, this.confirmVisibleState, this.switchingState, pendingState, list, scopeValue, model, focus);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    g1.p1_2 start = (g1.p1_2) this.startState;
                    g1.p1_2 selected = (g1.p1_2) this.selectedState;
                    g1.i1_2 list = (g1.i1_2) this.listState;
                    g1.p1_2 scopeValue = (g1.p1_2) this.scope;
                    g1.p1_2 model = (g1.p1_2) this.viewModel;
                    g1.i1_2 focus = (g1.i1_2) this.focusRequester;
                    EpisodeUtils.runSequence(action, start, selected, this.tabState, this.nowState, this.settingsState, this.confirmVisibleState, this.switchingState, pendingState, list, scopeValue, model, focus);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    g1.p1_2 start = (g1.p1_2) this.startState;
                    g1.p1_2 selected = (g1.p1_2) this.selectedState;
                    g1.i1_2 list = (g1.i1_2) this.listState;
                    g1.p1_2 scopeValue = (g1.p1_2) this.scope;
                    g1.p1_2 model = (g1.p1_2) this.viewModel;
                    g1.i1_2 focus = (g1.i1_2) this.focusRequester;
                    EpisodeUtils.runSequence(action, start, selected, this.tabState, this.nowState, this.settingsState, this.confirmVisibleState, this.switchingState, pendingState, list, scopeValue, model, focus);
                    return Unit.INSTANCE;
                }
            default:
                {
                    g1.q1_2 start = (g1.q1_2) this.startState;
                    g1.q1_2 selected = (g1.q1_2) this.selectedState;
                    CoroutineScope scopeValue = (CoroutineScope) this.scope;
                    ChannelViewModel model = (ChannelViewModel) this.viewModel;
                    g0.f0_2 list = (g0.f0_2) this.listState;
                    b2.z_2 focus = (b2.z_2) this.focusRequester;
                    g1.i1_2 tab = this.tabState;
                    // From the program view switch to the channel view; otherwise confirm, start or finish the switch
                    if ((ChannelTab) tab.getValue() == ChannelTab.PROGRAM) {
                        tab.setValue(ChannelTab.CHANNEL);
                        g1.d3_2 now = this.nowState;
                        // Moving to the channel tab sets start to the current value of nowState
                        // passed through floorToHalfHour and sets selected to that value
                        // unchanged, so both are read from the same holder.
                        ChannelComposables.setDurationState(start, app.ui3.ContentStateUtils.floorToHalfHour(((Number) now.getValue()).longValue()));
                        ChannelComposables.setLongState(selected, ((Number) now.getValue()).longValue());
                    } else {
                        g1.d3_2 settings = this.settingsState;
                        // Whether a confirmation step is wanted is read from the settings holder
                        // on every call, so a settings change applies to the next press.
                        boolean confirm = ((LiveTvSettings) settings.getValue()).confirmChannelSwitch;
                        g1.i1_2 switching = this.switchingState;
                        g1.i1_2 confirmVisible;
                        // With confirm on, no dialog shown and no switch running, the dialog is
                        // shown and nothing else happens; otherwise, with no switch running, the
                        // switch is launched; with one running, action is invoked. For example,
                        // with confirm on, a first call sets confirmVisibleState true, and a
                        // second call while it is still true and switching is false launches the
                        // switch. confirmVisible is assigned inside the condition, and
                        // short-circuiting means it is read only when confirm is on.
                        if (confirm && !(Boolean) (confirmVisible = this.confirmVisibleState).getValue() && !(Boolean) switching.getValue()) {
                            confirmVisible.setValue(Boolean.TRUE);
                        } else if (!(Boolean) switching.getValue()) {
                            // This branch does not set the switching flag itself; it passes the
                            // flag, pendingState, the list and focus holders and the settings
                            // holder to launchChannelSwitch.
                            ChannelComposables.launchChannelSwitch(scopeValue, switching, pendingState, model, list, settings, focus);
                        } else {
                            // A press while a switch is running never launches a second one; it
                            // only runs action.
                            action.invoke();
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
