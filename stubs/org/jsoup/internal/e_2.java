// Stand-in for jsoup's shortened name org.jsoup.internal.e_2, written for this project: the compiled lambda class
// that supplies each thread's first SoftPool stack (SoftPool's ThreadLocal initial value); callers only cast to it.
package org.jsoup.internal;

import java.util.function.Supplier;

public interface e_2 extends Supplier {
}
