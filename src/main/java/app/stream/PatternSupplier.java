/*
 * Creates a matcher for the badge's pattern, bound to empty input; PoolThreadLocal kind 0 calls it
 * as its per-thread initial value.
 */
package app.stream;

import java.util.function.Supplier;

public final class PatternSupplier implements Supplier {
   public final CompiledBadge source;

   public PatternSupplier(CompiledBadge source) {
      this.source = source;
   }

   @Override
   public final Object get() {
      return this.source.getPattern().matcher("");
   }
}
