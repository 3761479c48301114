/*
 * Builds the single DesignTokens instance, which pairs MotionDurations with a GradientSpec of four
 * easings, and derives a default tween from it.
 */
package app.design.tokens;

import app.playback3.AnimationSpecs;
import animation.BezierEasing;
import animation.Easings;
import androidx.compose.animation.core.TweenSpec;

public abstract class DesignTokenRegistry {
    public static final DesignTokens tokens = new DesignTokens(new MotionDurations(), new GradientSpec(Easings.standard, new BezierEasing(0.2f, 0.0f, 0.0f, 1.0f), Easings.emphasized, new BezierEasing(0.4f, 0.0f, 1.0f, 1.0f)));
    /**
     * current and INSTANCE are aliases of tokens, so all three names reach one object.
     */
    public static final DesignTokens current = tokens, INSTANCE = tokens;

    public static DesignTokens getTokens() {
        return tokens;
    }

    /**
     * Builds a new TweenSpec on each call from the fixed 350 duration and the standard easing held
     * in the shared tokens' GradientSpec.
     */
    public static TweenSpec createDefaultTween() {
        DesignTokens designTokens = tokens;
        MotionDurations motion = designTokens.motion;
        // 350 is the medium motion duration
        return AnimationSpecs.tweenSpec(350, 2, designTokens.gradientSpec.standardEasing);
    }
}
