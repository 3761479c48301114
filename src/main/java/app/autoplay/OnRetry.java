/*
 * A stateless singleton built on AppHelpers with argument 0, where every instance compares equal
 * and prints as OnRetry.
 */
package app.autoplay;

import app.privavia.AppHelpers;

public final class OnRetry extends AppHelpers {
    public static final OnRetry INSTANCE = new OnRetry();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any OnRetry instance equals INSTANCE, because no state is compared.
        if (!(obj instanceof OnRetry)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1277634698;
    }

    public final String toString() {
        return "OnRetry";
    }

    public OnRetry() {
        super(0);
    }
}
