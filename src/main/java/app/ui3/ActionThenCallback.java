/*
 * Wraps one channel and a completion callback as a no-argument function that subscribes or
 * unsubscribes that channel through the view model and then calls the callback.
 */
package app.ui3;

import app.livetv2.LiveChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionThenCallback implements Function0 {
   public final int kind;
   public final ChannelViewModel viewModel;
   public final LiveChannel item;
   public final Function0 onComplete;

   public ActionThenCallback(ChannelViewModel viewModel, LiveChannel item, Function0 onComplete, int i) {
      this.kind = i;
      this.viewModel = viewModel;
      this.item=item;
      this.onComplete=onComplete;
   }

   @Override
   public final Object invoke() {
      // Only kind 0 subscribes; every other value, negative ones included, unsubscribes.
      // onComplete runs after the view-model call returns, so an exception there skips it.
      switch(this.kind) {
      case 0:
         this.viewModel.subscribeChannel(this.item);
         this.onComplete.invoke();
         return Unit.INSTANCE;
      default:
         this.viewModel.unsubscribeChannel(this.item);
         this.onComplete.invoke();
         return Unit.INSTANCE;
      }
   }
}
