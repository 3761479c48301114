/*
 * A stateless singleton built on AppHelpers with argument 0, where every instance compares equal
 * and prints as OnBackPress.
 */
package app.autoplay;

import app.privavia.AppHelpers;

public final class OnBackPress extends AppHelpers {
    public static final OnBackPress INSTANCE = new OnBackPress();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnBackPress)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The constant hash agrees with equals, which treats every OnBackPress as the same value.
        return 1862288746;
    }

    public final String toString() {
        return "OnBackPress";
    }

    public OnBackPress() {
        super(0);
    }
}
