/*
 * Captures the arguments of one recording-detail call so it can be run again later. invoke, given
 * a composer, forwards the seven stored values to RecordingUiKt.RecordingDetail, with flags built
 * from the constant 1.
 */
package app.recording;

import app.runtime.Composer;
import app.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.modifier.Modifier2;

public final class RecomposeBlock implements Function2 {
   public final LiveTvRecording owner;
   public final RecordingArt scope;
   public final long timeout;
   public final Modifier2 style;
   public final Function0 onClick;
   public final Function0 onLongClick;
   public final Function0 onFocus;

   /**
    * The trailing changed argument is accepted but not stored, and invoke does not use it.
    */
   public RecomposeBlock(LiveTvRecording owner, RecordingArt scope, long timeout, Modifier2 style, Function0 onClick, Function0 onLongClick, Function0 onFocus, int changed) {
      this.owner = owner;
      this.scope = scope;
      this.timeout = timeout;
      this.style = style;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.onFocus = onFocus;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).intValue();
      // The incoming change mask is unboxed and discarded. Flags come from Updater.updateFlags(1)
      // instead, so every replay passes the same flags.
      int changed = 1;
      int flags = Updater.updateFlags(changed);
      LiveTvRecording recording = this.owner;
      RecordingArt art = this.scope;
      long timeout = this.timeout;
      Modifier2 style = this.style;
      Function0 onClick = this.onClick;
      Function0 onLongClick = this.onLongClick;
      Function0 onFocus = this.onFocus;
      RecordingUiKt.RecordingDetail(recording, art, timeout, style, onClick, onLongClick, onFocus, composer, flags);
      return Unit.INSTANCE;
   }
}
