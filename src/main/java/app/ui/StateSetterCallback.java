/*
 * On invoke, builds a new object from the source of the held action and writes it into state
 * through setValue. mode picks the object: 0 gives EditEpg and 1 gives ConfirmDeleteEpg, both of
 * which need an EpgActions. Mode 2 gives ConfirmDeletePlaylist and every other mode gives
 * EditPlaylist, both of which need a PlaylistActions. A dialog of the wrong subtype makes the cast
 * throw ClassCastException when invoked, not when constructed.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetterCallback implements Function0 {
    public final int mode;
    public final ConfirmAction dialog;
    public final g1.i1_2 state;

    public StateSetterCallback(ConfirmAction dialog, g1.i1_2 state, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                EditEpg editEpg = new EditEpg(((EpgActions) this.dialog).source);
                this.state.setValue(editEpg);
                return Unit.INSTANCE;
            case 1:
                ConfirmDeleteEpg confirmDeleteEpg = new ConfirmDeleteEpg(((EpgActions) this.dialog).source);
                this.state.setValue(confirmDeleteEpg);
                return Unit.INSTANCE;
            case 2:
                ConfirmDeletePlaylist confirmDeletePlaylist = new ConfirmDeletePlaylist(((PlaylistActions) this.dialog).source);
                this.state.setValue(confirmDeletePlaylist);
                return Unit.INSTANCE;
            default:
                EditPlaylist editPlaylist = new EditPlaylist(((PlaylistActions) this.dialog).source);
                this.state.setValue(editPlaylist);
                return Unit.INSTANCE;
        }
    }
}
