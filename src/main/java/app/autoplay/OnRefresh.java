/*
 * A stateless singleton built on AppHelpers with argument 0, where every instance compares equal
 * and prints as OnRefresh.
 */
package app.autoplay;

import app.privavia.AppHelpers;

public final class OnRefresh extends AppHelpers {
    public static final OnRefresh INSTANCE = new OnRefresh();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality is decided by class alone, since no fields are compared.
        if (!(obj instanceof OnRefresh)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 540757033;
    }

    public final String toString() {
        return "OnRefresh";
    }

    public OnRefresh() {
        super(0);
    }
}
