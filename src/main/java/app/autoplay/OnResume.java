/*
 * A stateless singleton built on AppHelpers with argument 0, where every instance compares equal
 * and prints as OnResume.
 */
package app.autoplay;

import app.privavia.AppHelpers;

public final class OnResume extends AppHelpers {
    public static final OnResume INSTANCE = new OnResume();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnResume)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The fixed hash matches equals, so any two OnResume instances hash alike.
        return -951997153;
    }

    public final String toString() {
        return "OnResume";
    }

    public OnResume() {
        super(0);
    }
}
