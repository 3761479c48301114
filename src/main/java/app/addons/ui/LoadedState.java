/*
 * Immutable UiState value that carries one ExperienceMode, with equality, hashing and text form
 * based on that mode alone.
 */
package app.addons.ui;

import com.sysalin.tv.domain.model.ExperienceMode;

public final class LoadedState implements UiState {
    public final ExperienceMode mode;

    public LoadedState(ExperienceMode experienceMode) {
        this.mode = experienceMode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadedState)) {
            return false;
        }
        // Modes are compared by reference with ==, not with equals.
        return this.mode == ((LoadedState) obj).mode;
    }

    public final int hashCode() {
        ExperienceMode experienceMode = this.mode;
        // A null mode hashes to 0, which matches equals, since two null modes compare equal.
        if (experienceMode == null) {
            return 0;
        }
        return experienceMode.hashCode();
    }

    public final String toString() {
        return "Loaded(mode=" + this.mode + ")";
    }
}
