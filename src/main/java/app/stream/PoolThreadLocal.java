package app.stream;

import java.lang.ref.SoftReference;
import java.util.Stack;
import java.util.WeakHashMap;
import java.util.function.Supplier;

public final class PoolThreadLocal extends ThreadLocal {
   public final int kind;
   public final Supplier factory;

   public PoolThreadLocal(Supplier factory, int kind) {
      super();
      this.kind = kind;
      this.factory = factory;
   }

   @Override
   public final Object initialValue() {
      // The kind picks each thread's first value, and the factory must have the type that kind
      // casts to. Any kind other than 0 to 2 gives a new WeakHashMap per thread.
      switch (this.kind){
         case 0:
         // Each thread gets its own Matcher, so reset() calls on different threads never
         // interfere.
         return ((PatternSupplier)this.factory).get();
         case 1:
         ((org.jsoup.internal.e_2)this.factory).getClass();
         // jsoup's SoftPool thread-local initial value (its private lambda; the field is package-private).
         return new SoftReference<>(new Stack<>());
         case 2:
          ((com.fasterxml.jackson.core.util.b_2)this.factory).getClass();
         // jsoup's Entities char-buffer thread-local initial value (its private lambda).
         return new char[2];
         default:
            ((org.jsoup.select.f_2)this.factory).getClass();
            return new WeakHashMap();
      }
   }
}
