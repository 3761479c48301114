/*
 * Puts one of ten Live TV confirmation dialogs into a shared state holder, or for any other kind
 * asks the view model to update that holder. Kinds 0 to 9 each build a ConfirmDialogData from a
 * heading, an explanation, a button label and a confirm action, then write it with state.setValue.
 * The confirm action is a DriveSyncAction, LaunchAction or ActionDispatcher built around the same
 * owner with a fixed code, and it is only constructed here, never run. The default branch wraps
 * the state in StateUpdater and passes it to ViewModelActions.dispatch with owner.
 */
package app.ui;

import app.ui3.LibraryViewModel;
import kotlin.Unit;

/**
 * Shows one of the Live TV confirmation dialogs; any other kind hands a state updater to the view model.
 */
public final class ConfirmDialogAction implements kotlin.jvm.functions.Function0 {
    public final LibraryViewModel owner;
    public final g1.i1_2 state;
    public final int kind;
    
    /**
     * kind is taken as given; 0 to 9 select a dialog and every other value, negatives included,
     * goes to the default branch.
     */
    public ConfirmDialogAction(LibraryViewModel owner, g1.i1_2 state, int pr) {
        kind=pr;
    	this.owner = owner;
    this.state=state;
    }
    
    
    /**
     * Fixes kind at 10, which no case matches, so invoke on an object built here always dispatches
     * the StateUpdater and never shows a dialog.
     */
    public ConfirmDialogAction(g1.i1_2 state, LibraryViewModel owner) {
        this.state = state;
        kind=10;
        this.owner=owner;
    }
    
    @Override
    public final Object invoke() {
        ConfirmDialogData action;
    	switch (kind) {
    	    case 0:
                // Cases 0 and 1 attach DriveSyncAction with the code first, while the other cases
                // attach LaunchAction or ActionDispatcher with owner first and the code second.
                action =new ConfirmDialogData("Back up now?",
               	 "The copy in your Google Drive is replaced with this TV's Live TV setup.",
                "Back Up",   new DriveSyncAction (   3,  owner));
            state.setValue( action);
            return Unit.INSTANCE;
    	    case 1:
                action =new ConfirmDialogData("Disconnect Google Drive?",
               	 "This TV stops syncing. Your backup stays in your Google Drive.",
                "Disconnect",   new DriveSyncAction (   24,  owner));
            state.setValue( action);
            return Unit.INSTANCE;
    	    case 2:
                action =new ConfirmDialogData("Show hidden categories?",
               	 "Every On Demand category you hid comes back.",
                "Show",   new LaunchAction (   owner,  2));
            state.setValue( action);
            return Unit.INSTANCE;
    	    case 3:
    		  		 action =new ConfirmDialogData("Remove copied channels?",
        			 "Every channel you copied into another group is taken out of it. The originals stay where they are.",
        			  "Remove",   new ActionDispatcher(   owner,  27));
    			state.setValue(action);
           	return Unit.INSTANCE;
    	    case 4:
                action =new ConfirmDialogData("Reset EPG assignments?",
               	 "Every channel you assigned a guide to, or unassigned, goes back to automatic matching.",
                "Reset",   new ActionDispatcher (   owner,  29));
            state.setValue( action);
            return Unit.INSTANCE;
    	    case 5:
                action =new ConfirmDialogData("Clear favorites?",
               	 "Every channel is taken out of Favorites.",
                "Clear",   new LaunchAction (   owner,  0));
            state.setValue( action);
            return Unit.INSTANCE;
    	    case 6:
                action =new ConfirmDialogData("Clear recently watched?",
               	 "The Recently Watched group is emptied.",
                "Clear",   new ActionDispatcher (   owner,  28));
            state.setValue( action);
            return Unit.INSTANCE;
    	    case 7:
                action =new ConfirmDialogData("Reset channel names and numbers?",
               	 "Every channel you renamed or renumbered goes back to its name and number from the playlist.",
                "Reset",   new ActionDispatcher (   owner,  25));
            state.setValue( action);
            return Unit.INSTANCE;
    		  case 8:
                action =new ConfirmDialogData("Reset group names and order?",
               	 "Renamed groups get their playlist names back, and the groups go back to the playlist's order.",
                "Reset",   new LaunchAction (   owner,  1));
            state.setValue( action);
            return Unit.INSTANCE;
    	    case 9:
                action =new ConfirmDialogData("Reset channel order?",
               	 "Every group goes back to its normal channel order.",
                "Reset",   new LaunchAction (   owner,  3));
            state.setValue( action);
            return Unit.INSTANCE;
    	    default:
    	        // StateUpdater is built with code 7 and this state, and the update is left to
    	        // ViewModelActions.dispatch with owner, so this branch writes nothing to state
    	        // directly.
    	        StateUpdater update=new StateUpdater(7, state);
    	        ViewModelActions.dispatch(owner,update);
    	        return Unit.INSTANCE;
    }
}}
