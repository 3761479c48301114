/*
 * No-argument actions for a channel's group dialog, chosen by variant. Variants 0 and 1 clear
 * loadState, then place a TextPrompt that asks for a new group name in dialogState; each wires up
 * a NameAction that carries its own variant. Variant 2, which only the four-argument constructor
 * sets, unsubscribes the channel through the view model, sets loadState to LoadState.NONE and
 * passes the view model and dialogState to ModuleIds.updateDialogState with 1.
 */
package app.ui3;

import app.livetv2.LiveChannel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GroupDialogAction implements Function0 {
    public final int variant;
    public final g1.i1_2 loadState;
    public final ChannelViewModel viewModel;
    public final LiveChannel channel;
    public final g1.i1_2 dialogState;

    public GroupDialogAction(g1.i1_2 loadState, ChannelViewModel viewModel, LiveChannel channel, g1.i1_2 dialogState, int variant) {
        this.variant = variant;
        this.loadState = loadState;
        this.viewModel = viewModel;
        this.channel = channel;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // loadState is cleared before dialogState gets the prompt, in both prompt
                // branches.
                this.loadState.setValue(null);
                // The prompt starts with an empty text; only the NameAction's first argument
                // differs between variants 0 and 1.
                TextPrompt dialog = new TextPrompt("New group", "", "Group name", false, new NameAction(0, this.viewModel, this.channel));
                this.dialogState.setValue(dialog);
                return Unit.INSTANCE;
            }
            case 1: {
                this.loadState.setValue(null);
                TextPrompt dialog = new TextPrompt("New group", "", "Group name", false, new NameAction(1, this.viewModel, this.channel));
                this.dialogState.setValue(dialog);
                return Unit.INSTANCE;
            }
            default: {
                ChannelViewModel viewModel = this.viewModel;
                viewModel.unsubscribeChannel(this.channel);
                LoadState none = LoadState.NONE;
                this.loadState.setValue(none);
                ModuleIds.updateDialogState(viewModel, this.dialogState, 1);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * This constructor fixes variant at 2, so invoke takes the default branch; its argument order
     * differs from the five-argument constructor.
     */
    public GroupDialogAction(ChannelViewModel viewModel, LiveChannel channel, g1.i1_2 loadState, g1.i1_2 dialogState) {
        this.variant = 2;
        this.viewModel = viewModel;
        this.channel = channel;
        this.loadState = loadState;
        this.dialogState = dialogState;
    }
}
