/*
 * Turns a one-argument callback into a no-argument one. The constructor pairs a Function1 with a
 * ContentItem, and invoke hands that item to the function and returns Unit.
 */
package app.home3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredInvoke implements Function0 {
   // Lambda variant; both variants pass the argument to the action.
   public final int kind;
   public final Function1 action;
   public final ContentItem argument;

   public DeferredInvoke(Function1 action, ContentItem argument, int kind) {
      this.kind = kind;
      this.action = action;
      this.argument = argument;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         // Whatever the action returns is dropped; callers always receive Unit.
         this.action.invoke(this.argument);
         return Unit.INSTANCE;
      default:
         this.action.invoke(this.argument);
         return Unit.INSTANCE;
      }
   }
}
