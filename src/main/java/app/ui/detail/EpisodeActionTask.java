/*
 * Packs two unrelated no-argument actions into one class, chosen by branch. In branches 0 to 2,
 * built by the fourteen-argument constructor, invoke may first refresh a group of holders through
 * EpisodeUtils.updateStates, then opens the given Video or, when that is null, the Meta by its id.
 * The PlayerHost constructor fixes branch to 3, which falls to the default branch. That branch
 * reads the current SubtitleUiState and PlayerUiState and picks one outcome by priority, from
 * hiding a panel or cancelling a seek down to the onDismiss fallback. The Object-typed fields mean
 * different things in each branch, so each constructor must be paired with its branch.
 */
package app.ui.detail;

import app.player.AutoPlayState;
import player.CancelSeek;
import player.ClearSourceFilter;
import player.CollapseDetails;
import player.DismissAutoPlay;
import player.DismissStillWatching;
import player.HideAudioTracks;
import player.HideDetails;
import player.HideEpisodes;
import player.HideInfo;
import player.HideSpeed;
import player.HideSubtitles;
import player.PlaybackOverlay;
import player.PlayerHost;
import player.PlayerUiState;
import player.ShowControls;
import app.player.StillWatchingState;
import player.SubtitleUiState;

import com.sysalin.tv.domain.model.Meta;
import com.sysalin.tv.domain.model.Video;

import kotlin.Function;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class EpisodeActionTask implements Function0 {

    /**
     * Values 0, 1 and 2 select the open-item path. Any other value, including the 3 set by the
     * PlayerHost constructor, selects the default handler.
     */
    public final int branch;

    /**
     * In branches 0 to 2 this is a nullable Video. In the default branch it is the Function0 that
     * runs when playerState reports isOpen and the player is not locked.
     */
    public final Object video;

    /**
     * A Function1 that receives the Video in branches 0 to 2. The PlayerHost in the default
     * branch.
     */
    public final Object onVideoSelected;

    /**
     * A Function1 that receives the meta id in branches 0 to 2. In the default branch, the
     * Function0 used for every dismissal outcome.
     */
    public final Function onMetaSelected;

    public final boolean isEnabled;

    /**
     * In branches 0 to 2, the Meta whose id is used when video is null, so it must then be
     * non-null. In the default branch, the Function0 run when isEnabled is true.
     */
    public final Object meta;

    /**
     * The LifecycleOwner handed to updateStates. In the default branch, the Function0 run when a
     * pendingDialog is present.
     */
    public final Object lifecycleOwner;

    /**
     * A g1.i1_2 handed to updateStates. In the default branch, the Function0 run when showPrompt
     * is set.
     */
    public final Object onCompleted;

    /**
     * In the default branch, a true Boolean in this holder makes invoke return at once without
     * acting.
     */
    public final g1.i1_2 isLoading;

    /**
     * In the default branch its value must be a SubtitleUiState. Branches 0 to 2 cast it to
     * g1.i1_2 for updateStates.
     */
    public final g1.d3_2 playerState;

    /**
     * In the default branch its value must be a PlayerUiState. The value is fetched again for each
     * check, not cached once.
     */
    public final g1.i1_2 detailState;

    /**
     * Set to Boolean.TRUE when showEpisodes is set, just before HideEpisodes is sent.
     */
    public final g1.i1_2 flagState;

    /**
     * Passed to PlaybackOverlay.isShown, which decides both whether focusRequester.a() is called
     * and whether ShowControls is sent.
     */
    public final g1.i1_2 playbackState;

    /**
     * A g1.i1_2 handed to updateStates. In the default branch, a b2.z_2 whose a() is called after
     * DismissAutoPlay when the overlay is shown.
     */
    public final Object resultSaver;

    /**
     * Fixes branch to 3, so every invoke takes the default branch. The parameter names follow the
     * open-item fields, but here video holds onPlay, onVideoSelected holds the PlayerHost and so
     * on, as the casts at the top of that branch show.
     */
    public EpisodeActionTask(Function0 video, PlayerHost onVideoSelected, Function0 onMetaSelected, boolean isEnabled, Function0 meta, Function0 lifecycleOwner, Function0 onCompleted, g1.i1_2 isLoading, g1.i1_2 playerState, g1.i1_2 detailState, g1.i1_2 flagState, g1.i1_2 playbackState, b2.z_2 resultSaver) {
        this.branch = 3;
        this.video = video;
        this.onVideoSelected = onVideoSelected;
        this.onMetaSelected = onMetaSelected;
        this.isEnabled = isEnabled;
        this.meta = meta;
        this.lifecycleOwner = lifecycleOwner;
        this.onCompleted = onCompleted;
        this.isLoading = isLoading;
        this.playerState = playerState;
        this.detailState = detailState;
        this.flagState = flagState;
        this.playbackState = playbackState;
        this.resultSaver = resultSaver;
    }

    @Override
    public final Object invoke() {
        int branch = this.branch;
        Object resultSaver = this.resultSaver;
        g1.d3_2 playerState = this.playerState;
        Object onCompleted = this.onCompleted;
        Object lifecycleOwner = this.lifecycleOwner;
        Object meta = this.meta;
        boolean isEnabled = this.isEnabled;
        Function onMetaSelected = this.onMetaSelected;
        Object onVideoSelected = this.onVideoSelected;
        Object video = this.video;
        switch (branch) {
            case 0:
                {
                    Video selectedVideo = (Video) video;
                    Function1 onVideoClick = (Function1) onVideoSelected;
                    Function1 onMetaClick = (Function1) onMetaSelected;
                    Meta selectedMeta = (Meta) meta;
                    androidx.lifecycle.LifecycleOwner owner = (androidx.lifecycle.LifecycleOwner) lifecycleOwner;
                    g1.i1_2 completed = (g1.i1_2) onCompleted;
                    g1.i1_2 playerHolder = (g1.i1_2) playerState;
                    g1.i1_2 resultHolder = (g1.i1_2) resultSaver;
                    // updateStates runs before the open callback, so the holders already hold
                    // their new values when onVideoClick or onMetaClick runs. When isEnabled is
                    // false, none of the holders is touched.
                    if (isEnabled) {
                        EpisodeUtils.updateStates(owner, isLoading, this.detailState, flagState, this.playbackState, completed, playerHolder, resultHolder);
                    }
                    // A non-null video is opened directly. Only when it is null is the meta id
                    // used instead.
                    if (selectedVideo != null) {
                        onVideoClick.invoke(selectedVideo);
                    } else {
                        onMetaClick.invoke(selectedMeta.getId());
                    }
                    return Unit.INSTANCE;
                }
            // Branches 1 and 2 repeat branch 0 step for step.
            case 1:
                {
                    Video selectedVideo = (Video) video;
                    Function1 onVideoClick = (Function1) onVideoSelected;
                    Function1 onMetaClick = (Function1) onMetaSelected;
                    Meta selectedMeta = (Meta) meta;
                    androidx.lifecycle.LifecycleOwner owner = (androidx.lifecycle.LifecycleOwner) lifecycleOwner;
                    g1.i1_2 completed = (g1.i1_2) onCompleted;
                    g1.i1_2 playerHolder = (g1.i1_2) playerState;
                    g1.i1_2 resultHolder = (g1.i1_2) resultSaver;
                    if (isEnabled) {
                        EpisodeUtils.updateStates(owner, isLoading, this.detailState, flagState, this.playbackState, completed, playerHolder, resultHolder);
                    }
                    if (selectedVideo != null) {
                        onVideoClick.invoke(selectedVideo);
                    } else {
                        onMetaClick.invoke(selectedMeta.getId());
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Video selectedVideo = (Video) video;
                    Function1 onVideoClick = (Function1) onVideoSelected;
                    Function1 onMetaClick = (Function1) onMetaSelected;
                    Meta selectedMeta = (Meta) meta;
                    androidx.lifecycle.LifecycleOwner owner = (androidx.lifecycle.LifecycleOwner) lifecycleOwner;
                    g1.i1_2 completed = (g1.i1_2) onCompleted;
                    g1.i1_2 playerHolder = (g1.i1_2) playerState;
                    g1.i1_2 resultHolder = (g1.i1_2) resultSaver;
                    if (isEnabled) {
                        EpisodeUtils.updateStates(owner, isLoading, this.detailState, flagState, this.playbackState, completed, playerHolder, resultHolder);
                    }
                    if (selectedVideo != null) {
                        onVideoClick.invoke(selectedVideo);
                    } else {
                        onMetaClick.invoke(selectedMeta.getId());
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // These casts assume the PlayerHost constructor's argument types. With the
                    // other constructor and a branch above 2, they do not match.
                    Function0 onPlay = (Function0) video;
                    PlayerHost host = (PlayerHost) onVideoSelected;
                    Function0 onDismiss = (Function0) onMetaSelected;
                    Function0 onSecondary = (Function0) meta;
                    Function0 onOpen = (Function0) lifecycleOwner;
                    Function0 onSeek = (Function0) onCompleted;
                    b2.z_2 focusRequester = (b2.z_2) resultSaver;
                    Unit unit;
                    // While isLoading holds true, nothing below runs.
                    if ((Boolean) isLoading.getValue()) {
                        unit = Unit.INSTANCE;
                    } else {
                        // The first matching state decides the action; onDismiss is the fallback.
                        boolean shouldAutoPlay = ((SubtitleUiState) playerState.getValue()).isOpen();
                        g1.d3_2 detail = this.detailState;
                        // An open state wins only while the player is not locked. For example,
                        // isOpen true with isLocked true skips onPlay and goes on to the loading
                        // and editing test.
                        if (shouldAutoPlay && !((PlayerUiState) detail.getValue()).isLocked) {
                            onPlay.invoke();
                            host.hideControls();
                        } else if (!((SubtitleUiState) playerState.getValue()).loading && !((SubtitleUiState) playerState.getValue()).editing) {
                            // isEnabled outranks every PlayerUiState check below it.
                            if (isEnabled) {
                                onSecondary.invoke();
                            } else if (((PlayerUiState) detail.getValue()).pendingDialog != null) {
                                onOpen.invoke();
                            } else if (!((PlayerUiState) detail.getValue()).isSeeking && !((PlayerUiState) detail.getValue()).isScrubbing) {
                                // Panels are checked in a fixed order: prompt, info, episodes,
                                // audio tracks, subtitles, speed, sources, details. Only the first
                                // one that is set gets handled, so with showInfo and showSpeed
                                // both true, only HideInfo is sent.
                                if (((PlayerUiState) detail.getValue()).showPrompt) {
                                    onSeek.invoke();
                                } else if (((PlayerUiState) detail.getValue()).showInfo) {
                                    host.onEvent(HideInfo.INSTANCE);
                                } else if (((PlayerUiState) detail.getValue()).showEpisodes) {
                                    Boolean b = Boolean.TRUE;
                                    // The flag is written before HideEpisodes is sent, so it
                                    // already reads TRUE by the time the event goes out.
                                    flagState.setValue(b);
                                    host.onEvent(HideEpisodes.INSTANCE);
                                } else if (((PlayerUiState) detail.getValue()).showAudioTracks) {
                                    host.onEvent(HideAudioTracks.INSTANCE);
                                } else if (((PlayerUiState) detail.getValue()).showSubtitles) {
                                    host.onEvent(HideSubtitles.INSTANCE);
                                } else if (((PlayerUiState) detail.getValue()).showSpeed) {
                                    host.onEvent(HideSpeed.INSTANCE);
                                } else if (((PlayerUiState) detail.getValue()).showSources) {
                                    String url = ((PlayerUiState) detail.getValue()).sourceFilter;
                                    // A source filter with visible text is cleared first. A null,
                                    // empty or whitespace-only filter leads to onDismiss instead.
                                    if (url != null && !StringsKt.isBlank(url)) {
                                        host.onEvent(ClearSourceFilter.INSTANCE);
                                    } else {
                                        onDismiss.invoke();
                                    }
                                } else if (((PlayerUiState) detail.getValue()).showDetails) {
                                    // Expanded details are only collapsed. Details that are not
                                    // expanded are hidden.
                                    if (((PlayerUiState) detail.getValue()).detailsExpanded) {
                                        host.onEvent(CollapseDetails.INSTANCE);
                                    } else {
                                        host.onEvent(HideDetails.INSTANCE);
                                    }
                                } else {
                                    // Overlay rules apply only when none of the panel flags above
                                    // is set.
                                    boolean isNextEpisode = ((PlayerUiState) detail.getValue()).overlay instanceof AutoPlayState;
                                    g1.i1_2 overlay = this.playbackState;
                                    // Auto-play is dismissed only while the SubtitleUiState has no
                                    // selection. With a selection, control goes on to the later
                                    // overlay checks.
                                    if (isNextEpisode && ((SubtitleUiState) playerState.getValue()).selection == null) {
                                        host.onEvent(DismissAutoPlay.INSTANCE);
                                        if (PlaybackOverlay.isShown(overlay)) {
                                            // Any Throwable from a() is caught and wrapped by
                                            // createFailure, whose result is discarded. A failure
                                            // here therefore does not stop invoke from returning
                                            // Unit.
                                            try {
                                                Result.Companion companion = Result.Companion;
                                                b2.z_2 b = b2.z_2.b;
                                                focusRequester.a();
                                            } catch (Throwable e1) {
                                                Result.Companion companion = Result.Companion;
                                                ResultKt.createFailure(e1);
                                            }
                                        }
                                    } else if (PlaybackOverlay.isShown(overlay) && !((PlayerUiState) detail.getValue()).controlsVisible) {
                                        // Sent when the overlay is shown but the controls are
                                        // hidden. With the controls visible, control goes on to
                                        // the still-watching check and then hides the controls.
                                        host.onEvent(ShowControls.INSTANCE);
                                    } else if (((PlayerUiState) detail.getValue()).overlay instanceof StillWatchingState) {
                                        host.onEvent(DismissStillWatching.INSTANCE);
                                    } else if (((PlayerUiState) detail.getValue()).controlsVisible) {
                                        // Hiding visible controls takes priority over the final
                                        // onDismiss.
                                        host.hideControls();
                                    } else {
                                        onDismiss.invoke();
                                    }
                                }
                            } else {
                                // Reached while isSeeking or isScrubbing is set. The seek is
                                // cancelled and no panel is touched.
                                host.onEvent(CancelSeek.INSTANCE);
                            }
                        } else {
                            // Reached when the SubtitleUiState reports loading or editing, which
                            // skips isEnabled, pendingDialog and every panel check.
                            onDismiss.invoke();
                        }
                        unit = Unit.INSTANCE;
                    }
                    return unit;
                }
        }
    }

    /**
     * Stores branch as given. Only 0, 1 and 2 give the open-item path; higher values lead to the
     * default branch, which expects the field types of the PlayerHost constructor.
     */
    public EpisodeActionTask(boolean isEnabled, Video video, Function1 onVideoSelected, Function1 onMetaSelected, Meta meta, androidx.lifecycle.LifecycleOwner lifecycleOwner, g1.i1_2 isLoading, g1.i1_2 detailState, g1.i1_2 flagState, g1.i1_2 playbackState, g1.i1_2 onCompleted, g1.i1_2 playerState, g1.i1_2 resultSaver, int branch) {
        this.branch = branch;
        this.isEnabled = isEnabled;
        this.video = video;
        this.onVideoSelected = onVideoSelected;
        this.onMetaSelected = onMetaSelected;
        this.meta = meta;
        this.lifecycleOwner = lifecycleOwner;
        this.isLoading = isLoading;
        this.detailState = detailState;
        this.flagState = flagState;
        this.playbackState = playbackState;
        this.onCompleted = onCompleted;
        this.playerState = playerState;
        this.resultSaver = resultSaver;
    }
}
