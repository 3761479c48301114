package app.ui4

/** The networks section a loading button belongs to ([AppUtils.LoadingButton]); callers only pass it. */
class NetworksSection
