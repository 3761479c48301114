/*
 * Writes a captured profile's id into a captured mutable state each time it is invoked, and
 * returns `Unit`.
 */
package app.profile;

import com.sysalin.tv.domain.model.UserProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileIdSetter implements Function0 {
    public final int mode;

    public final UserProfile profile;

    public final g1.i1_2 state;

    public ProfileIdSetter(UserProfile userProfile, g1.i1_2 mutableState, int i) {
        this.mode = i;
        this.profile = userProfile;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Both branches run the same assignment, so every mode sets `state` to `profile.getId()`.
        switch (mode) {
            case 0:
                state.setValue(profile.getId());
                return Unit.INSTANCE;
            default:
                state.setValue(profile.getId());
                return Unit.INSTANCE;
        }
    }
}
