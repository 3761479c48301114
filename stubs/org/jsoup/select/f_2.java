// Stand-in for jsoup's shortened name org.jsoup.select.f_2, written for this project: the compiled lambda class
// that supplies each thread's first map (a WeakHashMap); callers only cast to it.
package org.jsoup.select;

import java.util.function.Supplier;

public interface f_2 extends Supplier {
}
