/*
 * Click action for a group's rename entry. It clears the menu state, then opens a TextPrompt
 * prefilled with the group's current title. The entered name goes to the view model under that
 * group's id.
 */
package app.ui3;

import app.livetv2.ChannelGroup;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import runtime.MutableState;

public final class RenameDialogAction implements Function0 {
    public final ChannelGroup group;
    public final boolean isCustomGroup;
    public final MutableState menuState;
    public final ChannelViewModel viewModel;
    public final MutableState dialogState;

    public RenameDialogAction(ChannelGroup group, boolean isCustomGroup, MutableState menuState, ChannelViewModel viewModel, MutableState dialogState) {
        this.group = group;
        this.isCustomGroup = isCustomGroup;
        this.menuState = menuState;
        this.viewModel = viewModel;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        // The menu state is cleared before the dialog state is set, so the two are never both set
        // by this action.
        menuState.setValue(null);
        // Opens the text input dialog; the callback applies the new name to the group (a blank
        // name goes back to the playlist's)
        TextPrompt dialog = new TextPrompt("Rename group", group.getTitle(),
                isCustomGroup ? "Group name" : "Leave empty to use the playlist name", false,
                name -> {
                    // The name is passed exactly as entered; no trimming or blank check happens
                    // here.
                    viewModel.setGroupName(group.getId(), name);
                    return Unit.INSTANCE;
                });
        // Storing the prompt in dialogState is the only step that hands it on; the action then
        // returns.
        dialogState.setValue(dialog);
        return Unit.INSTANCE;
    }
}
