// Stand-in for the shortened name com.fasterxml.jackson.core.util.b_2, written for this project: the compiled
// lambda class that supplies each thread's first jsoup Entities char buffer; callers only cast to it.
package com.fasterxml.jackson.core.util;

import java.util.function.Supplier;

public interface b_2 extends Supplier {
}
