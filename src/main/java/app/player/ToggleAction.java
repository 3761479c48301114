/*
 * No-argument callback pairing a MutableState with another callback, with behaviour chosen by
 * kind. Many kinds are dismiss-or-run toggles: a true state is set false, and otherwise the action
 * runs. Others set the state to a fixed value before running the action, or run the action only
 * while the state is false. Kinds 22 and 23 instead call the action for a StreamSelection and
 * return a preview or a locked flag gated by the state. The two constructors differ only in
 * argument order.
 */
package app.player;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.home3.HeroPreview;
import app.home3.StreamSelection;
import app.runtime.MutableState;
import app.ui.detail.StateToggler;
import app.ui3.PlayerSettingsFlow;

public final class ToggleAction implements Function0 {
    public final int kind;
    public final MutableState state;
    public final Function0 action;

    public ToggleAction(MutableState mutableState, Function0 function0, int i) {
        this.kind = i;
        this.state = mutableState;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Dismiss-or-run: a true state is cleared without running the action, so the
                // action runs only from the false state. The state must hold a Boolean or the cast
                // fails.
                if ((Boolean)this.state.getValue()) {
                    this.state.setValue(Boolean.FALSE);
                } else {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                // The state is set before the action runs, so the action already sees true.
                this.state.setValue(Boolean.TRUE);
                this.action.invoke();
                return Unit.INSTANCE;
            case 2:
                // In this kind state holds a TimingPhase, not a Boolean.
                this.state.setValue(TimingPhase.PICK_LINE);
                this.action.invoke();
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.TRUE);
                this.action.invoke();
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;
            case 5:
                // Order matters: the state is cleared first, then the shared settings flow is set
                // true, then the action runs.
                this.state.setValue(null);
                PlayerSettingsFlow.flow.setValue(Boolean.TRUE);
                this.action.invoke();
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(null);
                this.action.invoke();
                return Unit.INSTANCE;
            case 7:
                if ((Boolean)this.state.getValue()) {
                    this.state.setValue(Boolean.FALSE);
                } else {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.TRUE);
                this.action.invoke();
                return Unit.INSTANCE;
            case 9:
                if ((Boolean)this.state.getValue()) {
                    this.state.setValue(Boolean.FALSE);
                } else {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 10:
                if ((Boolean)this.state.getValue()) {
                    this.state.setValue(Boolean.FALSE);
                } else {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.TRUE);
                this.action.invoke();
                return Unit.INSTANCE;
            case 12:
                // Neither branch touches the state; the action runs only while the state is false.
                if ((Boolean)this.state.getValue()) {
                } else {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 13:
                if ((Boolean)this.state.getValue()) {
                } else {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 14:
                if ((Boolean)this.state.getValue()) {
                } else {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 15:
                if ((Boolean)this.state.getValue()) {
                } else {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 16:
                if ((Boolean)this.state.getValue()) {
                    this.state.setValue(Boolean.FALSE);
                } else {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(Boolean.TRUE);
                this.action.invoke();
                return Unit.INSTANCE;
            case 18:
                if ((Boolean)this.state.getValue()) {
                    this.state.setValue(Boolean.FALSE);
                } else {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 19:
                StateToggler.update(this.state, true);
                this.action.invoke();
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                return Unit.INSTANCE;
            case 22:
                // The action must return a StreamSelection here. It is called on every invocation,
                // before the state is read.
                StreamSelection selection = (StreamSelection)this.action.invoke();
                // A preview is returned only when the state is false and the selection is not
                // locked. For example, a true state gives null whatever the selection holds.
                HeroPreview preview2 = !((Boolean)this.state.getValue()) && !selection.locked ? selection.preview : null;
                return preview2;
            case 23:
                // A true state returns false without calling the action. Otherwise the result is
                // the selection's locked flag.
                return ((Boolean)this.state.getValue()) ? false : ((StreamSelection)this.action.invoke()).locked;
            default:
                // Any kind not listed, including values above 23, behaves as dismiss-or-run.
                if ((Boolean)this.state.getValue()) {
                    this.state.setValue(Boolean.FALSE);
                } else {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Fills the same fields as the first constructor, taking the callback first.
     */
    public ToggleAction(Function0 function0, MutableState mutableState, int i) {
        this.kind = i;
        this.action = function0;
        this.state = mutableState;
    }
}
