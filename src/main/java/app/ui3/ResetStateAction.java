/*
 * Clears a pending state and publishes a result, as a no-argument function. pendingState is set to
 * null before resultState is written, in every branch.
 */
package app.ui3;

import app.livetv2.LiveChannel;

import g1.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
   public final int kind;
   public final MenuTarget source;
   public final MutableState pendingState;
   public final MutableState resultState;

   public ResetStateAction(MenuTarget source, MutableState pendingState, MutableState resultState, int i) {
      this.kind = i;
      this.source = source;
      this.pendingState=pendingState;
      this.resultState=resultState;
   }

   @Override
   public final Object invoke() {
      // Kinds 0, 1 and 2 publish the channel held by source. Any other kind publishes source
      // itself, so resultState then holds a MenuTarget rather than a LiveChannel, and readers must
      // handle both.
      switch(this.kind) {
      case 0:
         this.pendingState.setValue(null);
         LiveChannel channel = this.source.channel;
         this.resultState.setValue(channel);
         return Unit.INSTANCE;
      case 1:
         this.pendingState.setValue(null);
         LiveChannel channel1 = this.source.channel;
         this.resultState.setValue(channel1);
         return Unit.INSTANCE;
      case 2:
         this.pendingState.setValue(null);
         LiveChannel channel2 = this.source.channel;
         this.resultState.setValue(channel2);
         return Unit.INSTANCE;
      default:
         this.pendingState.setValue(null);
         this.resultState.setValue(this.source);
         return Unit.INSTANCE;
      }
   }
}
