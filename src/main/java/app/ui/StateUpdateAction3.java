/*
 * Performs one write on a g1.i1_2 state holder each time it is invoked, with the write fixed by
 * kind at construction. Kinds 0 and 1 flip a Boolean held there, and 2-10 and 12 go through
 * LoadingIndicator.setSection with a string key. Kinds 16-19, 25 and 27 store a fixed Boolean, and
 * the rest store a singleton INSTANCE object, EditDialog for kind 29 and beyond. Kinds 0 and 1
 * need the holder to already hold a Boolean, while the other kinds overwrite whatever it holds.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateUpdateAction3 implements Function0 {
    public final int kind;
    public final g1.i1_2 state;

    public StateUpdateAction3(int kind, g1.i1_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Reads, then writes, so two invocations restore the starting value, for example
                // false to true to false. A null value throws NullPointerException on unboxing and
                // a non-Boolean value throws ClassCastException, both before the write.
                boolean current = ((Boolean) this.state.getValue()).booleanValue();
                this.state.setValue(Boolean.valueOf(!current));
                return Unit.INSTANCE;
            case 1:
                // Kind 1 does exactly what kind 0 does.
                boolean current2 = ((Boolean) this.state.getValue()).booleanValue();
                this.state.setValue(Boolean.valueOf(!current2));
                return Unit.INSTANCE;
            // Cases 2-10 and 12 switch to the section with the given key.
            case 2:
                LoadingIndicator.setSection(this.state, "recordings");
                return Unit.INSTANCE;
            case 3:
                LoadingIndicator.setSection(this.state, "sources");
                return Unit.INSTANCE;
            case 4:
                LoadingIndicator.setSection(this.state, "listings");
                return Unit.INSTANCE;
            case 5:
                LoadingIndicator.setSection(this.state, "watching");
                return Unit.INSTANCE;
            case 6:
                LoadingIndicator.setSection(this.state, "reminders");
                return Unit.INSTANCE;
            case 7:
                LoadingIndicator.setSection(this.state, "on_demand");
                return Unit.INSTANCE;
            case 8:
                LoadingIndicator.setSection(this.state, "groups");
                return Unit.INSTANCE;
            case 9:
                LoadingIndicator.setSection(this.state, "layout");
                return Unit.INSTANCE;
            case 10:
                LoadingIndicator.setSection(this.state, "drive");
                return Unit.INSTANCE;
            case 11:
                // Kind 11 writes the AddSourceDialog object straight into the holder, not through
                // setSection, even though the kinds around it are section switches.
                this.state.setValue(AddSourceDialog.INSTANCE);
                return Unit.INSTANCE;
            case 12:
                LoadingIndicator.setSection(this.state, "parental");
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(ClearHistoryDialog.INSTANCE);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(ResetSettingsDialog.INSTANCE);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(ClearCacheDialog.INSTANCE);
                return Unit.INSTANCE;
            case 16:
                // Kinds 16-19, 25 and 27 assign a constant and do not toggle, so repeating the
                // call leaves the same value: kind 16 after kind 16 still holds TRUE.
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(ImportPanel.INSTANCE);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(ExportPanel.INSTANCE);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(BackupPanel.INSTANCE);
                return Unit.INSTANCE;
            case 23:
                this.state.setValue(SignOutDialog.INSTANCE);
                return Unit.INSTANCE;
            case 24:
                this.state.setValue(AboutDialog.INSTANCE);
                return Unit.INSTANCE;
            case 25:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 26:
                this.state.setValue(DeleteDialog.INSTANCE);
                return Unit.INSTANCE;
            case 27:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 28:
                this.state.setValue(PinDialog.INSTANCE);
                return Unit.INSTANCE;
            default:
                // Taken by kind 29 and by any other value outside 0-28, negatives too, so an
                // unknown kind stores EditDialog and does not fail.
                this.state.setValue(EditDialog.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
