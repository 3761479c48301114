/*
 * A stateless singleton built on AppHelpers with argument 0, compared by class, with one fixed
 * hash code, printing as OnAutoPlayConsumed.
 */
package app.autoplay;

import app.privavia.AppHelpers;

public final class OnAutoPlayConsumed extends AppHelpers {
    public static final OnAutoPlayConsumed INSTANCE = new OnAutoPlayConsumed();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any other OnAutoPlayConsumed instance, including one made through the public
        // constructor, equals INSTANCE.
        if (!(obj instanceof OnAutoPlayConsumed)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1516109571;
    }

    public final String toString() {
        return "OnAutoPlayConsumed";
    }

    public OnAutoPlayConsumed() {
        super(0);
    }
}
