/*
 * Zero-argument supplier that reads one value from a PlayerViewModel2, chosen by variant. Variant
 * 0 gives the overlay controller's state, 1 whether no addon subtitle is selected, 2 the result of
 * SubtitleBinder.resolve and 3 the video content rectangle; any other variant gives the playback
 * speed. Each call reads the view model afresh, so the result follows its current state. The
 * rectangle is given as fractions of the subtitle view's width and height, or is null when the
 * player view, the subtitle view or a usable size is missing.
 */
package app.player;

import android.graphics.RectF;
import android.view.View;

import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import kotlin.jvm.functions.Function0;

public final class PlayerStateProvider implements Function0 {
    public final int variant;
    public final PlayerViewModel2 viewModel;

    public PlayerStateProvider(PlayerViewModel2 playerViewModel, int variant) {
        this.variant = variant;
        this.viewModel = playerViewModel;
    }

    @Override 
    public final Object invoke() {
        Object value;
        switch (this.variant) {
            case 0:
                value = this.viewModel.overlayController.state.getValue();
                break;
            case 1:
                // Boxed to a Boolean that is true when no addon subtitle is selected.
                value = ((PlayerUiState) this.viewModel.getUiState().getValue()).getSelectedAddonSubtitle() == null;
                break;
            case 2:
                value = SubtitleBinder.resolve(this.viewModel);
                break;
            case 3:
                // Video content area inside the subtitle view, as fractions of its size.
                PlayerViewModel2 playerViewModel = this.viewModel;
                PlayerView playerView = playerViewModel.getPlayerView();
                RectF rectF = null;
                if (playerView != null) {
                    float aspectRatio = playerViewModel.videoAspectRatio;
                    View subtitleView = playerView.getSubtitleView();
                    if (subtitleView != null) {
                        float width = subtitleView.getWidth();
                        float height = subtitleView.getHeight();
                        // A zero width or height yields null, which keeps the divisions below from
                        // dividing by zero.
                        if (width > 0.0f && height > 0.0f) {
                            if (aspectRatio > 0.0f) {
                                // With a positive aspect ratio the video is fitted inside the
                                // view, and a relatively wider view gets side bars. Example: a
                                // 1920x1080 view with ratio 4/3 gives content width 1440 and inset
                                // 240, so left is 0.125 and right is 0.875.
                                if (width / height > aspectRatio) {
                                    float contentWidth = height * aspectRatio;
                                    float inset = (width - contentWidth) / 2.0f;
                                    rectF = new RectF(inset / width, 0.0f, (inset + contentWidth) / width, 1.0f);
                                } else {
                                    // Otherwise the view is relatively taller, so the bars go top
                                    // and bottom. Example: a 1000x1000 view with ratio 2 gives
                                    // content height 500 and inset 250, so top is 0.25 and bottom
                                    // is 0.75.
                                    float contentHeight = width / aspectRatio;
                                    float inset = (height - contentHeight) / 2.0f;
                                    rectF = new RectF(0.0f, inset / height, 1.0f, (inset + contentHeight) / height);
                                }
                            } else {
                                // Without a ratio, the layout's own content frame is measured
                                // instead; it is cached as a tag on the player view, so
                                // findViewById runs only until the frame is first found.
                                Object tag = playerView.getTag(androidx.media3.ui.R.id.exo_content_frame);
                                View contentFrame;
                                if (tag instanceof AspectRatioFrameLayout) {
                                    contentFrame = (AspectRatioFrameLayout) tag;
                                } else {
                                    contentFrame = null;
                                }
                                if (contentFrame == null && (contentFrame = (AspectRatioFrameLayout) playerView.findViewById(androidx.media3.ui.R.id.exo_content_frame)) != null) {
                                    playerView.setTag(androidx.media3.ui.R.id.exo_content_frame, contentFrame);
                                }
                                if (contentFrame != null) {
                                    float frameWidth = contentFrame.getWidth();
                                    float frameHeight = contentFrame.getHeight();
                                    // A frame larger than the subtitle view in either dimension,
                                    // or with zero size, leaves the result null.
                                    if (frameWidth > 0.0f && frameHeight > 0.0f && !(frameWidth > width) && !(frameHeight > height)) {
                                        float left = contentFrame.getX() / width;
                                        float top = contentFrame.getY() / height;
                                        rectF = new RectF(left, top, frameWidth / width + left, frameHeight / height + top);
                                    }
                                }
                            }
                        }
                    }
                }
                // Returned straight from the switch; null means no rectangle could be computed.
                return rectF;
            default:
                value = ((PlayerUiState) this.viewModel.getUiState().getValue()).getPlaybackSpeed();
                break;
        }
        return value;
    }
}
