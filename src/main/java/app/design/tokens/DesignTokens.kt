package app.design.tokens

/** The app's design tokens as one value: the motion durations and the easings of the gradient motion. */
class DesignTokens(
    @JvmField val motion: MotionDurations,
    @JvmField val gradientSpec: GradientSpec,
)
