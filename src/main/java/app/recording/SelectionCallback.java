/*
 * Runs when a recording is picked. It clears the given state, then hands the recording's playback
 * URL, title, map entry and id to the five-argument callback, together with a boolean chosen by
 * branch. Both branches take the same steps and differ only in that boolean: true for branch 0,
 * false for any other value.
 */
package app.recording;

import app.runtime.MutableState;
import app.runtime.StateHolder2;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

public final class SelectionCallback implements Function0 {
   public final int branch;
   public final Function5 onResult;
   public final LiveRecordingArtViewModel owner;
   public final LiveTvRecording key;
   public final MutableState state;
   public final MutableState valueState;

   public SelectionCallback(Function5 onResult, LiveRecordingArtViewModel owner, LiveTvRecording key, MutableState state, MutableState valueState, int branch) {
      this.branch = branch;
      this.onResult = onResult;
      this.owner = owner;
      this.key = key;
      this.state = state;
      this.valueState = valueState;
   }

   @Override
   public final Object invoke() {
      switch (this.branch){
         case 0:
         // The state is cleared before the callback runs, so the callback already sees it as null.
         this.state.setValue((Object)null);
         LiveRecordingArtViewModel viewModel = this.owner;
         LiveTvRecording recording = this.key;
         // The URL is fetched from the view model on each call rather than kept from construction.
         String playbackUrl = viewModel.getPlaybackUrl(recording);
         String title = recording.title;
         // Looks up the recording's id in the map held by valueState at call time. A missing id
         // yields null as the callback's third argument.
         Object value = ((Map)this.valueState.getValue()).get(recording.id);
         String id = recording.id;
         Boolean flag = true;
         this.onResult.invoke(playbackUrl, title, value, id, flag);
         return Unit.INSTANCE;
         default:
            this.state.setValue((Object)null);
         LiveRecordingArtViewModel otherViewModel = this.owner;
         LiveTvRecording otherRecording = this.key;
         String otherPlaybackUrl = otherViewModel.getPlaybackUrl(otherRecording);
         String otherTitle = otherRecording.title;
         Object otherValue = ((Map)this.valueState.getValue()).get(otherRecording.id);
         String otherId = otherRecording.id;
         Boolean otherFlag = false;
         this.onResult.invoke(otherPlaybackUrl, otherTitle, otherValue, otherId, otherFlag);
         return Unit.INSTANCE;
      }
   }
}
